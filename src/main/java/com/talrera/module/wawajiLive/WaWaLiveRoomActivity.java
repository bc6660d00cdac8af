/*
 * Runs a live room screen: it builds the room's video fragment (tag "wawa") in a scrollable page,
 * a detail tab fragment added through addFooter, and a chat bar with tappable hot-word tags. The
 * room comes from a data URI, the "info" extra or saved state, and onNewIntent can switch the
 * running fragment to another room. Chat text flows from the edit box into chatText, is checked
 * against a cached sensitive-word list, then goes to IMUtils and is also posted locally on
 * EventBus. The keyboard and the hot-word panel share the height of scHotWord. The room is left
 * only through exitRoom, which release, the server call and finish follow.
 */
package com.talrera.module.wawajiLive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.talrera.bean.Account;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.EventTypes;
import com.talrera.bean.SoftBean;
import com.talrera.bean.WaWaListInfo;
import com.talrera.bean.im.Message;
import com.talrera.common.share.core.ShareRespond;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.module.dolls.DollsTabFragment;
import com.talrera.module.wawajiLive.WaWaLiveContract.WaWaApi;
import com.talrera.net.Tcallback;
import com.talrera.net.im.IMUtils;
import com.talrera.service.LogService;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.KeyboardWatcher;
import com.talrera.util.RoomManager;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.dialog.EasyDialog;
import com.talrera.voicebroadcast.R;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WaWaLiveRoomActivity extends BaseActivity {

    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    @BindView(R.id.et_chat)
    EditText etChat;

    @BindView(R.id.tv_send)
    TextView tvSend;

    @BindView(R.id.chat_frame)
    LinearLayout llChatBottom;

    @BindView(R.id.obScrollView)
    NestedScrollView obScrollView;

    @BindView(R.id.tagLayout)
    TagFlowLayout tagLayout;

    @BindView(R.id.sc_hotWord)
    ScrollView scHotWord;

    @BindView(R.id.hotword_frame)
    View hotwordFrame;

    /**
     * Set true in initData and false in release, so other code can test whether a room screen is
     * open.
     */
    public static boolean isHasWaWaLiveRoomActivity = false;



    private RoomManager roomManager;
    /**
     * Puts the room under the "info" key, which initData and onNewIntent read back.
     */
    public static void start(Context activity, WaWaListInfo info) {
        final Intent intent = new Intent(activity, WaWaLiveRoomActivity.class);
        intent.putExtra("info", info);
        activity.startActivity(intent);
    }

    /**
     * Static, so it outlives this activity; while false, touches on the page are consumed and it
     * cannot scroll. exitRoom sets it back to true.
     */
    public static boolean canScroll = true;

    public WaWaListInfo info;
    /**
     * Holds the trimmed edit text, or the tapped hot word, until sendChat clears it.
     */
    private String chatText;
    /**
     * Becomes true when a SoftBean event opens the chat bar and false when the bar is closed or a
     * message is sent.
     */
    public boolean isChatClose;
    private KeyboardWatcher keyboardWatcher;
    /**
     * Stays null when nothing is cached, in which case sendChat does no word check.
     */
    private String[] sensitiveWords;
    public long startBajiTime = 0L;
    /**
     * Posts to the thread that builds the activity; release removes every pending callback.
     */
    private Handler handler = new Handler();
    @Override
    protected int getLayoutId() {
        return R.layout.ac_wwlive_room;
    }

    @Override
    protected void initData() {
        // A data URI is parsed first, and the extra is read only if info is still null afterwards,
        // so a URI wins over the extra.
        if(getIntent().getData() != null){
            parseIntent(getIntent());
        }
        if(info == null) {
            info = (WaWaListInfo) getIntent().getSerializableExtra("info");

        }
        // Without a room there is nothing to show, so the screen closes before any fragment is
        // added or the room manager is started.
        if(info == null){
            finish();
            return;
        }
        WaWaFragment waWaFragment = WaWaFragment.newInstance(info);
        findViewById(R.id.video_container).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, APPUtils.getHeight(this)));

        // The "wawa" tag is how onSaveInstanceState and onNewIntent find this fragment again;
        // commitAllowingStateLoss does not throw if state has already been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.video_container, waWaFragment, "wawa")
                .commitAllowingStateLoss();

        // While scrolling is allowed, any touch closes the chat input and returns false so the
        // scroll still happens; otherwise returning true swallows the touch.
        obScrollView.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (canScroll) {
                    isChatClose = false;
                    APPUtils.hideInputMethod(WaWaLiveRoomActivity.this);
                    llChatBottom.setVisibility(View.GONE);
                    return false;
                } else {
                    return true;
                }
            }
        });

        showGuide();
        loadSensitiveWords();

        // Paired with release, which clears the flag and stops the room manager.
        isHasWaWaLiveRoomActivity = true;
        roomManager = RoomManager.create(this);
        roomManager.start();

        APPUtils.checkAccount();
        loadHotWords();


    }

    /**
     * Reads a JSON string array cached under "chat_hot_word". When the cache is empty no adapter
     * or listener is set, so no tags appear. A tap sends the tag text at once and bypasses the
     * edit box: for a cache of ["hi","gg"], tapping position 1 sends "gg".
     */
    private void loadHotWords() {
        ACache aCaches = ACache.get(App.mContext);
        String hotStr = aCaches.getAsString("chat_hot_word");
        if (!TextUtils.isEmpty(hotStr)) {
            List<String> hotList = JSON.parseArray(hotStr, String.class);
            if (hotList == null) {
                hotList = new ArrayList<>();
            }
            tagLayout.setAdapter(new HotWordTagAdapter(hotList));

            tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    HotWordTagAdapter adapter= (HotWordTagAdapter) tagLayout.getAdapter();
                    chatText = adapter.getItem(position);
                    sendChat();
                    return true;
                }
            });
        }
    }

    /**
     * The cache holds one comma-separated string, so "a,b" gives the two words "a" and "b".
     */
    private void loadSensitiveWords() {
        ACache aCache = ACache.get(App.mContext);
        String mword = aCache.getAsString("save_sensitive_world");
        if (!TextUtils.isEmpty(mword)) {
            sensitiveWords = mword.split(",");
        }
    }

    private void showGuide() {
        // The flag is kept per user (user id plus "is_show_guide") and defaults to true, so each
        // account sees the guide once, laid over the whole content view.
        if ((boolean) SPUtils.get(App.mContext, App.myAccount.data.user_id + "is_show_guide", true)) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GuideFragment()).commitAllowingStateLoss();
            SPUtils.put(App.mContext, App.myAccount.data.user_id + "is_show_guide", false);
        }
        // Posted on every entry, and sticky, so a subscriber that registers later still receives
        // it.
        EventBus.getDefault().postSticky(new EventTypes.WaWaJiGuide());
    }
    /**
     * Fills detail_container with the tab fragment. The negative top margin pulls it up over the
     * bottom of the video container by the amount APPUtils.getWidth(this, 5.6f) returns.
     */
    public void addFooter(WaWaListInfo info){

        DollsTabFragment dollsTabFragment = DollsTabFragment.newInstance("" + info.getDollId(), "" + info.getRoomId());
        LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, APPUtils.getHeight(this));
        flp.topMargin = -APPUtils.getWidth(this, 5.6f);
        findViewById(R.id.detail_container).setLayoutParams(flp);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.detail_container, dollsTabFragment,"tab")
                .commitAllowingStateLoss();
    }
    /**
     * Both views reach here through debounced listeners from the binding class; the view id picks
     * the action.
     */
    @OnClick({R.id.tv_send, R.id.iv_hotWord})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                sendChat();
                if (AppConfig.ENABLE_DATA_DOT) {
                    MobclickAgent.onEvent(this, "room_news");
                }
                break;
            case R.id.iv_hotWord:
                // A height of 0 means the keyboard listener has not sized the panel yet or
                // collapsed it after the keyboard closed. The panel is then given the largest
                // keyboard height seen. Otherwise the panel and the keyboard take turns in the
                // same space.
                if (scHotWord.getHeight() == 0) {
                    showView(hotwordFrame);
                    scHotWord.getLayoutParams().height = keyboardWatcher.getMaxKeyboardHeight();
                    scHotWord.setLayoutParams(scHotWord.getLayoutParams());
                } else if (hotwordFrame.getVisibility() == View.GONE) {
                    showView(hotwordFrame);
                    APPUtils.closeKeyBoardForResult(this, etChat, null);
                } else {
                    hideView(hotwordFrame);
                    APPUtils.showKeyBoardForResult(this, etChat, null);
                }

                break;

            default:

                break;
        }
    }

    private void sendChat() {
        // chatText is trimmed on every change, so input of only spaces counts as empty here.
        if (TextUtils.isEmpty(chatText)) {
            ToastUtil.showToastById(this, R.string.cannot_send_empty);
            return;
        }

        String nick = App.myAccount.data.getNick();
        if (null == nick) {
            nick = "";
        }
        // For each word the nickname is tested before the message. With the words ["x"] and the
        // nick "ax", every message is refused with the nickname toast, whatever its text.
        if (sensitiveWords != null && sensitiveWords.length > 0) {
            for (int i = 0; i < sensitiveWords.length; i++) {
                if (nick.contains(sensitiveWords[i])) {
                    ToastUtil.showToast(this, getString(R.string.nick_sensitive));
                    return;
                } else if (chatText.contains(sensitiveWords[i])) {
                    ToastUtil.showToast(this, "聊天内容包含垃圾信息");
                    return;
                }
            }
        }

        Message msg = new Message();
        msg.from = App.myAccount.data.user_id + "@mk";
        msg.to = "live_route.mk";
        // Each message gets a random 8-character id, and roomid is the room id turned into a
        // string.
        msg.message_id = APPUtils.getRandomCharAndNumr(8);
        msg.body = chatText;
        msg.nick = App.myAccount.data.nick;
        msg.newstype = "text";
        msg.type = "groupchat";
        msg.roomid = info.getRoomId() + "";
        msg.exceptUser = App.myAccount.data.user_id;

        //试试上传道服务器中
        IMUtils.sendMessage(msg);
        //发送给自己
        EventBus.getDefault().post(msg);

        // setText("") fires the text watcher again; chatText is then cleared directly as well, and
        // the chat bar and hot-word panel are hidden.
        etChat.setText("");
        chatText = "";
        isChatClose = false;
        APPUtils.hideInputMethod(this);
        hideView(llChatBottom, hotwordFrame);

    }

    @OnTextChanged(R.id.et_chat)
    void afterTextChanged(Editable s) {
        chatText = s.toString().trim();
    }

    /**
     * Detaches any earlier watcher so only one listener is active. While the keyboard is shown,
     * the listener keeps scHotWord as tall as the keyboard and hides the panel. When the keyboard
     * hides with the panel gone, it resets the height to 0, which is the state onViewClicked
     * tests.
     */
    private void openChatInput(EditText edittext) {
        edittext.requestFocus();
        if (keyboardWatcher != null)
            keyboardWatcher.detach();
        keyboardWatcher = new KeyboardWatcher(this);
        keyboardWatcher.setListener(new KeyboardWatcher.KeyboardListener() {

            @Override
            public void onKeyboardChanged(boolean isShow, int keyboardHeight) {
                if (isShow) {
                    if (scHotWord.getLayoutParams().height != keyboardHeight) {
                        scHotWord.getLayoutParams().height = keyboardHeight;
                        scHotWord.setLayoutParams(scHotWord.getLayoutParams());
                    }
                    hideView(hotwordFrame);
                } else if (hotwordFrame.getVisibility() == View.GONE && scHotWord.getLayoutParams().height != 0) {
                    scHotWord.getLayoutParams().height = 0;
                    scHotWord.setLayoutParams(scHotWord.getLayoutParams());
                }
            }
        });
        APPUtils.showKeyBoardForResult(this, etChat, null);
    }

    /**
     * isShow false opens the chat bar and the keyboard; true hides both.
     */
    public void onEventMainThread(SoftBean bean) {
        if (bean == null) {
            return;
        }
        boolean isShow = bean.isShow();
        if (!isShow) {
            llChatBottom.setVisibility(View.VISIBLE);
            openChatInput(etChat);
            isChatClose = !isShow;
        } else {
            isChatClose = !isShow;
            APPUtils.hideInputMethod(this);
            llChatBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Only code 1005 is handled. Posting to the handler lets the scroll run after pending layout
     * passes; 130 is View.FOCUS_DOWN, so the page scrolls to its bottom.
     */
    public void onEventMainThread(Integer code) {
        if (code == 1005) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    obScrollView.fullScroll(130);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }

    /**
     * Runs from exitRoom and then again from onDestroy after finish, so each step must tolerate a
     * repeat call.
     */
    private void release() {
        if (keyboardWatcher != null)
            keyboardWatcher.detach();
        isHasWaWaLiveRoomActivity = false;
        handler.removeCallbacksAndMessages(null);

        if (roomManager != null)
            roomManager.stop();
    }

    @Override
    public void onBackPressed() {

        boolean isPlay = MyContext.gameState.isPlaying();
        if (!isPlay) {

            exitRoom();
            return;
        }
        DialogUtils.showTwoBtnSimpleDialog(WaWaLiveRoomActivity.this, "游戏中退出会直接下爪哦", "退出", "取消"
                , new DialogUtils.SelectListener() {
                    @Override
                    public void onSelected(EasyDialog easyDialog, int i) {
                        easyDialog.dismissDialog();
                        String text = "";
                        if (i == 0) {
                            text = "游戏中退出房间提示弹窗" + "：点击退出";
                            exitRoom();
                        } else if (i == 1) {
                            text = "游戏中退出房间提示弹窗" + "：点击取消";
                        } else if (i == 2) {
                            text = "游戏中退出房间提示弹窗" + "：点击关闭";
                        }
                        LogService.writeLog(App.mContext, text);
                    }
                });
        LogService.writeLog(App.mContext, "弹出" + ("游戏中退出房间提示弹窗"));
    }

    /**
     * The exit request carries the session id and the room id. Its response is ignored, and null
     * data is accepted, so the screen finishes without waiting for the server. The static scroll
     * flag and the entered room id are reset because they outlive this activity; 1003 is then
     * posted on EventBus.
     */
    private void exitRoom() {
        release();
        APPUtils.checkAccount();
        App.retrofit.create(WaWaApi.class).exitRoom(App.myAccount.data.sid, info.getRoomId() + "")
                .enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                    @Override
                    public void onCallback(BaseEntity<JSONObject> response, int code) {

                    }
                }.acceptNullData(true));

        canScroll = true;

        MyConstants.MY_ENTER_ROOMID = "";
        EventBus.getDefault().post(1003);
        finish();
    }

    /**
     * Codes 1 to 5 each map to a toast, with 4 and 5 sharing one; any other code shows nothing.
     */
    public void onEventMainThread(ShareRespond ce){
        if(ce!= null){
            switch (ce.code){
                case 1:
                    ToastUtil.showToast(this, "分享成功");
                    break;
                case 2:
                    ToastUtil.showToast(this, "分享取消");
                    break;
                case 3:
                    ToastUtil.showToast(this, "分享失败");
                    break;
                case 4:
                case 5:
                    ToastUtil.showToast(this, "分享出现错误");
                    break;
            }
        }

    }

    /**
     * The try does not wrap super.onSaveInstanceState. If anything throws, for example when no "wawa"
     * fragment is found, nothing more is put into the bundle, but super is still called.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            outState.putSerializable("info",info);
            outState.putLong("startBajiTime",((WaWaFragment)getSupportFragmentManager().findFragmentByTag("wawa")).overtimeStartMillis);
        }catch (Exception e){

        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Restores the room and the saved start time before super.onCreate, so these fields are
     * already set before the base class does its creation work (App restores the account). The
     * restore is skipped unless a saved "info" is present.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if(savedInstanceState!=null && savedInstanceState.getSerializable("info")!=null) {


            info = (WaWaListInfo) savedInstanceState.getSerializable("info");
            startBajiTime = savedInstanceState.getLong("startBajiTime");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WaWaListInfo info = (WaWaListInfo) intent.getSerializableExtra("info");

        if(info!=null) {
            this.info = info;
            ((WaWaFragment)getSupportFragmentManager().findFragmentByTag("wawa")).changeRoom(info);
        }else {
            if(intent.getData()!=null){
                parseIntent(intent);
                ((WaWaFragment) getSupportFragmentManager().findFragmentByTag("wawa")).changeRoom(this.info);
            }
        }

    }

    /**
     * Builds a new room holding only the roomId and dollImage values taken from the URI; its other
     * fields keep their defaults.
     */
    private void parseIntent(Intent intent){
        String uri=intent.getData().toString();
        if(!TextUtils.isEmpty(uri)) {
            String roomId = APPUtils.getValueByName(uri, "roomId");
            String dollUrl = APPUtils.getValueByName(uri, "dollImage");
            WaWaListInfo info = new WaWaListInfo();
            info.setRoomId(roomId);
            info.setDollImage(dollUrl);
            this.info = info;
        }
    }
}
