/*
 * Runs a race room screen: it hosts a bet area fragment and a race fragment, overlays a scrolling
 * danmaku layer, shows the audience avatars and the user's coin and credit, and lets the user chat
 * by typed text or by tapping a hot word tag. Chat goes through sendChat, which filters sensitive
 * words, sends the message over IM and echoes it locally as a danmaku; incoming chat and
 * room-entry events become danmakus too. Sensitive words and hot words are read from the cache on
 * a disk thread and then bound to the tag layout on the UI thread. The room set through updateRoom
 * gates sending, and the package-private show and replace methods swap the fragment in bet_frame.
 */
package com.talrera.module.race;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.talrera.bean.Account;
import com.talrera.bean.AudienceBaseInfo;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.FishRoom;
import com.talrera.bean.RaceResult;
import com.talrera.bean.Wealth;
import com.talrera.bean.im.EnterRaceRoom;
import com.talrera.bean.im.Message;
import com.talrera.common.share.core.ShareRespond;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.ResponseCallback;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.common.adapter.RecyclerViewHolder;
import com.talrera.module.danmaku.DanmakuBackgroundRenderer;
import com.talrera.module.inviteqrcode.NewInviteFriendActivity;
import com.talrera.module.inviteqrcode.api.InvitationApi;
import com.talrera.module.wawajiLive.HotWordTagAdapter;
import com.talrera.net.NetCallback;
import com.talrera.net.Tcallback;
import com.talrera.net.im.IMUtils;
import com.talrera.repository.AppExecutors;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;
import com.talrera.util.DeviceInfoUtil;
import com.talrera.util.KeyboardWatcher;
import com.talrera.util.ToastUtil;
import com.talrera.voicebroadcast.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.json.JSONObject;

public class OceanSportsActivity extends BaseActivity {

    @BindView(R.id.tv_credit)
    TextView tvCredit;
    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.tv_alert)
    TextView tvAlert;

    @BindView(R.id.danmuview)
    DanmakuView mDanmakuView;
    @BindView(R.id.bn_tanmu)
    ImageView bnTanmu;
    @BindView(R.id.rv_player)
    RecyclerView rvPlayer;
    /**
     * Created on the first loadAudience call and reused by later reloads.
     */
    private RecyclerAdapter<AudienceBaseInfo.AudienceUser> audienceAdapter;
    @BindView(R.id.et_chat)
    EditText etChat;
    @BindView(R.id.bn_chat)
    View bnChat;
    @BindView(R.id.bn_send)
    View bnSend;
    @BindView(R.id.edit_frame)
    View editFrame;
    @BindView(R.id.tagLayout)
    TagFlowLayout tagLayout;
    @BindView(R.id.hotword_frame)
    LinearLayout hotwordFrame;
    @BindView(R.id.sv_hotWord)
    ScrollView svHotWord;

    /**
     * Null until updateRoom is called; chat is not sent while it is null.
     */
    private FishRoom fishRoom;

    /**
     * Built in initDanmaku; showDanmaku uses its factory to create each entry.
     */
    private DanmakuContext danmakuContext;
    /**
     * Tracks keyboard visibility and height; the hot word button reads its maximum keyboard
     * height.
     */
    private KeyboardWatcher keyboardHelper;


    /**
     * Null until the cached list has been loaded; filled from a comma-separated string on the disk
     * thread.
     */
    private String[] sensitiveWords;
    /**
     * Appended to on the disk thread, then handed to the tag adapter on the UI thread.
     */
    private List<String> hotWords = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.act_ocean_sports;
    }

    @Override
    protected void initView() {
        // The danmaku view is prepared first, and the toggle button starts activated to match the
        // visible danmaku layer.
        initDanmaku();
        bnTanmu.setActivated(true);

        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentById(R.id.bet_frame);
        // A recreated activity gets its fragments back from the fragment manager, so adding only
        // into an empty slot avoids a second copy; commitNow adds the bet fragment synchronously,
        // while the race fragment is committed asynchronously.
        if (fragment == null) {
            manager.beginTransaction().add(R.id.bet_frame, BetFragment.newInstance()).commitNow();
        }

        Fragment raceFragment = manager.findFragmentById(R.id.race_frame);
        if (raceFragment == null) {
            manager.beginTransaction().add(R.id.race_frame, new RaceFragment()).commit();
        }

        // Shows the cached balance at once and asks the server for a fresh one.
        refreshWealth(true);

        // true puts the user's own avatar at the head of the list when the server did not.
        loadAudience(true);
        keyboardHelper = new KeyboardWatcher(this);
        keyboardHelper.setListener(new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardChanged(boolean isShow, int keyboardHeightInPx) {
                // Whenever the keyboard appears the hot word panel is hidden, so only one of the
                // two occupies that space.
                if (isShow) {
                    // keep the hot word panel as tall as the keyboard
                    if (svHotWord.getLayoutParams().height != keyboardHeightInPx) {
                        svHotWord.getLayoutParams().height = keyboardHeightInPx;
                        svHotWord.setLayoutParams(svHotWord.getLayoutParams());
                    }
                    hideView(hotwordFrame);
                } else {
                    // If the keyboard closed because the user switched to the hot word panel, that
                    // panel is visible and the chat bar stays open; otherwise the panel collapses
                    // to zero height and the chat bar is hidden.
                    if (hotwordFrame.getVisibility() == View.GONE) {
                        if (svHotWord.getLayoutParams().height != 0) {
                            svHotWord.getLayoutParams().height = 0;
                            svHotWord.setLayoutParams(svHotWord.getLayoutParams());
                        }
                        hideView(editFrame);
                    }
                }
            }
        });
        etChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Editor action 4 is handled like a tap on the send button; returning false does
                // not consume the action.
                if (actionId == 4) {
                    onViewClicked(bnSend);
                }
                return false;
            }
        });
        // Runs on a background executor, so sensitive words and hot words may still be missing
        // right after initView returns.
        loadChatSettings();
    }

    /**
     * Stores the room for chat; when its race is not open the bet area is swapped for a rest
     * fragment built from the room.
     */
    void updateRoom(FishRoom room) {
        this.fishRoom = room;
        if (!this.fishRoom.isRaceOpen()) {
            replaceBetFragment(RestFragment.newInstance(room));
        }
    }

    /**
     * Shows the balance held in App.myAccount, and with refresh true also requests it; on a
     * response with a positive id the account is updated and this method runs again with false, so
     * the labels are redrawn without a second request.
     */
    void refreshWealth(boolean refresh) {
        tvCoin.setText(App.myAccount.data.amount);
        // Concatenating with an empty string turns the credit into text for the label.
        tvCredit.setText("" + App.myAccount.data.credit);
        if (refresh) {
            getFullApi().reqWealth(Account.curSid()).enqueue(new Tcallback(this) {
                @Override
                public void onCallback(Object o, int i) {
                    handleResponse((BaseEntity) o, i);
                }

                public void handleResponse(BaseEntity<Wealth> response, int id) {
                    if (id > 0) {
                        // The pointcard value becomes the coin amount, stored as a string, and the
                        // integral value becomes the credit.
                        App.myAccount.data.amount = "" + response.data.getPointcard();
                        App.myAccount.data.credit = response.data.getIntegral();
                        refreshWealth(false);
                    }
                }
            });
        }
    }

    /**
     * Fetches the audience list and hands it to the adapter, which binds only each user's avatar
     * image.
     */
    private void loadAudience(boolean showSelf) {
        if (audienceAdapter == null) {
            audienceAdapter = new RecyclerAdapter<AudienceBaseInfo.AudienceUser>(this, R.layout.list_audience) {
                @Override
                protected void convert(RecyclerViewHolder helper, AudienceBaseInfo.AudienceUser data) {
                    helper.setImage(R.id.iv_photo, data.getAvatar());
                }
            };
            rvPlayer.setAdapter(audienceAdapter);
        }
        getFullApi().reqAudience(Account.curSid())
                .enqueue(new Tcallback() {
                    @Override
                    public void onCallback(Object o, int i) {
                        handleResponse((BaseEntity) o, i);
                    }

                    public void handleResponse(BaseEntity<AudienceBaseInfo> response, int id) {
                        if (id > 0) {
                            audienceAdapter.setRefresh(true);
                            List<AudienceBaseInfo.AudienceUser> list = response.data.getUser();
                            // showSelf reaches the callback through setExtra and is read back
                            // here; this local shadows the method parameter.
                            boolean showSelf = (Boolean) getExtra();

                            // The own avatar is inserted only when the list is non-empty and its
                            // first entry is not already the user's avatar; a list of two other
                            // users becomes three with the user first, while an empty list stays
                            // empty.
                            if (showSelf && !list.isEmpty() && !list.get(0).getAvatar().equals(App.myAccount.data.avatar)) {
                                AudienceBaseInfo.AudienceUser user = new AudienceBaseInfo.AudienceUser();
                                user.setAvatar(App.myAccount.data.avatar);
                                list.add(0, user);
                            }
                            audienceAdapter.onLoadSuccess(list, false);
                        }
                    }
                }.setExtra(showSelf));
    }

    /**
     * Prepares the view with a parser that yields an empty set, so the view starts blank and every
     * entry comes from showDanmaku; the prepared callback starts playback.
     */
    private void initDanmaku() {

        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); // 滚动弹幕最大显示5行
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        danmakuContext = DanmakuContext.create();
        DanmakuBackgroundRenderer backgroundRenderer = new DanmakuBackgroundRenderer(this);
        // Duplicate entries are merged, scrolling runs at 1.1 times the base speed and text is
        // scaled by 1.1; the background renderer draws each cached entry.
        danmakuContext.setDuplicateMergingEnabled(true)
                .setScrollSpeedFactor(1.1f)
                .setScaleTextSize(1.1f)
                .setCacheStuffer(backgroundRenderer, backgroundRenderer.getCallback())
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);


        BaseDanmakuParser mParser = new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        };

        mDanmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                mDanmakuView.start();
            }

            @Override
            public void danmakuShown(BaseDanmaku baseDanmaku) {

            }

            @Override
            public void drawingFinished() {
            }

            @Override
            public void updateTimer(DanmakuTimer danmakuTimer) {

            }
        });
        mDanmakuView.prepare(mParser, danmakuContext);
        mDanmakuView.enableDanmakuDrawingCache(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing is skipped until preparation has finished, and onResume resumes only a view that
        // is both prepared and paused.
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the server the user left the race room; the empty handler ignores the result, and
        // the callback is set to accept a null body without a toast.
        getFullApi().outRaceRoom(Account.curSid()).enqueue(new Tcallback() {
            @Override
            public void onCallback(Object o, int i) {
                handleResponse((BaseEntity) o, i);
            }

            public void handleResponse(BaseEntity<JSONObject> response, int id) {

            }
        }.acceptNullData(true).showToast(false));

        // Released and nulled so that showDanmaku, which checks for null, does nothing afterwards.
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }


    /**
     * Handles four buttons; the hot word button has its own no-argument overload below.
     */
    @OnClick({R.id.bn_tanmu, R.id.bn_chat, R.id.bn_send, R.id.bn_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bn_tanmu:
                // The danmaku layer's visibility follows the button's activated state.
                bnTanmu.setActivated(!bnTanmu.isActivated());
                mDanmakuView.setVisibility(bnTanmu.isActivated() ? View.VISIBLE : View.GONE);
                break;
            case R.id.bn_send:
                // Sending is refused until a room is known and the trimmed text is non-empty, so a
                // message of only spaces is dropped.
                if (fishRoom == null) {
                    return;
                }
                String msg = etChat.getText().toString().trim();
                if (msg.length() == 0) {
                    return;
                }
                sendChat(msg, true);
                break;
            case R.id.bn_chat:
                showView(editFrame);
                etChat.requestFocus();
                // The edit bar is shown and focused before the keyboard is requested for etChat.
                APPUtils.showKeyBoardForResult(this, etChat, null);
                break;
            case R.id.bn_share:
                APPUtils.startActivity(this, NewInviteFriendActivity.class);
                break;
        }
    }

    /**
     * clear is true for typed text and false for hot word tags, whose text never sits in the edit
     * box, so a half-typed draft survives a tag tap.
     */
    private void sendChat(String msg, boolean clear) {
        if (fishRoom == null) {
            return;
        }
        String nick = App.myAccount.data.getNick();
        // A null nick is treated as empty so the sensitive word check can run on it.
        if (nick == null) {
            nick = "";
        }

        // refuse to send when the nick or the message contains a sensitive word
        if (sensitiveWords != null && sensitiveWords.length > 0) {
            // Words are tried in order, and for each word the nick is checked before the message;
            // the first hit shows a toast and sends nothing. With words foo and bar, a message
            // containing bar is rejected with the chat toast, and the edit box keeps its text
            // because clearing comes later.
            for (int i = 0; i < sensitiveWords.length; i++) {
                if (nick.contains(sensitiveWords[i])) {
                    ToastUtil.showToast(this, getString(R.string.nick_sensitive));
                    return;
                }
                if (msg.contains(sensitiveWords[i])) {
                    ToastUtil.showToast(this, "聊天内容包含垃圾信息");
                    return;
                }
            }
        }
        if (clear) {
            etChat.getText().clear();
        }
        // Sent to the room over IM, then echoed locally as a danmaku, after which the edit bar,
        // hot word panel and keyboard are closed.
        IMUtils.sendMessage(Message.createMessage(msg,
                fishRoom.getRoomId()));

        showDanmaku(App.myAccount.data.nick + "：" + msg);
        hideView(editFrame, hotwordFrame);
        APPUtils.closeKeyBoardForResult(this, etChat, null);
    }

    private void showDanmaku(String text) {
        // The factory may return null, and the view is null after onDestroy; either case drops the
        // entry.
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        danmaku.text = text;
        danmaku.padding = 5;
        danmaku.priority = 0;
        // Scheduled 1200 ms past the view's current time, so a view at 5000 ms shows it from 6200
        // ms.
        danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);
        danmaku.textSize = getResources().getDimensionPixelSize(R.dimen.s13);
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = Color.WHITE;
        mDanmakuView.addDanmaku(danmaku);
    }

    /**
     * Starts the race animation in the race fragment and removes the bet fragment;
     * commitAllowingStateLoss lets this run after the activity's state was saved, at the cost that
     * the change may be lost on restore.
     */
    void showRaceResult(RaceResult result) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentById(R.id.bet_frame);
        RaceFragment raceFragment = (RaceFragment) manager.findFragmentById(R.id.race_frame);
        raceFragment.startRace(result);
        if (fragment != null) {
            manager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                    .remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Puts a result fragment built from the result into the bet slot, also after state save.
     */
    void showResultFragment(RaceResult result) {
        FragmentManager manager = getSupportFragmentManager();
        manager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.bet_frame, ResultFragment.newInstance(result))
                .commitAllowingStateLoss();
    }

    void showBetFragment() {
        replaceBetFragment(BetFragment.newInstance());
    }

    /**
     * Replaces whatever occupies bet_frame, also after state save.
     */
    private void replaceBetFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        manager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.bet_frame, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Every entry event shows a danmaku with the user id; the audience reloads, without inserting
     * the own avatar, only when that id differs from the user's own nick.
     */
    public void onEventMainThread(EnterRaceRoom message) {
        showDanmaku(String.format("%s来了", message.query.userid));
        if (!App.myAccount.data.nick.equals(message.query.userid)) {
            loadAudience(false);
        }
    }

    /**
     * Only chat-type messages become danmakus; other types are ignored.
     */
    public void onEventMainThread(Message message) {
        if (Message.MSG_CHAT.equals(message.type)) {
            showDanmaku(message.nick + "：" + message.body);
        }
    }

    /**
     * A zero height means the panel was never sized, so it opens at the largest keyboard height
     * seen; otherwise the button toggles between the panel and the keyboard, closing one as it
     * opens the other.
     */
    @OnClick(R.id.bn_hotWord)
    public void onViewClicked() {
        if (svHotWord.getHeight() == 0) {
            showView(hotwordFrame);
            svHotWord.getLayoutParams().height = keyboardHelper.getMaxKeyboardHeight();
            svHotWord.setLayoutParams(svHotWord.getLayoutParams());
        } else if (hotwordFrame.getVisibility() == View.GONE) {
            showView(hotwordFrame);
            APPUtils.closeKeyBoardForResult(this, etChat, null);
        } else {
            hideView(hotwordFrame);
            APPUtils.showKeyBoardForResult(this, etChat, null);
        }
    }

    private void loadChatSettings() {
        AppExecutors.diskIO().execute(loadChatSettingsTask);
    }

    /**
     * Runs on the disk IO executor: splits the cached sensitive word string on commas, so foo,bar
     * becomes two words, and parses the cached hot word JSON array into the field list.
     */
    private Runnable loadChatSettingsTask = new Runnable() {
        @Override
        public void run() {
            ACache mCache = ACache.get(App.mContext);
            String s = mCache.getAsString("save_sensitive_world");
            if (!TextUtils.isEmpty(s)) {
                sensitiveWords = s.split(",");
            }

            String hotWordJson = mCache.getAsString("chat_hot_word");
            if (!TextUtils.isEmpty(hotWordJson)) {
                // This local shadows the field, which is why the append goes through
                // OceanSportsActivity.this.
                List<String> hotWords = JSON.parseArray(hotWordJson, String.class);
                if (!APPUtils.isListEmpty(hotWords)) {
                    OceanSportsActivity.this.hotWords.addAll(hotWords);
                }
                // Tag binding has to happen on the UI thread; it is posted only when hot word JSON
                // was cached.
                runOnUiThread(updateHotWordsTask);
            }
        }
    };

    /**
     * Binds the hot word list to the tag layout; a tap sends that tag's text as chat without
     * clearing the edit box and returns true to consume the click.
     */
    private Runnable updateHotWordsTask = new Runnable() {
        @Override
        public void run() {
            tagLayout.setAdapter(new HotWordTagAdapter(hotWords));
            tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    HotWordTagAdapter adapter = (HotWordTagAdapter) tagLayout.getAdapter();
                    sendChat(adapter.getItem(position), false);
                    return true;
                }
            });
        }
    };

    /**
     * Values above 3 are ignored; 3, 2 and 1 show the digit and 0 shows GO, each shrinking from
     * twice to normal size over 300 ms.
     */
    public void showCountdown(int time) {
        if (time > 3) {
            return;
        }
        tvAlert.setText(time == 0 ? "GO" : String.valueOf(time));
        tvAlert.setAlpha(1f);
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, 2, 1);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 2, 1);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(tvAlert, pvhX, pvhY);
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        // At or below zero the alert turns invisible 400 ms later, just after the 300 ms animation
        // ends.
        if (time <= 0) {
            tvAlert.postDelayed(() -> hideAlert(), 400);
        }
    }

    private void hideAlert() {
        tvAlert.setAlpha(0f);
    }

    /**
     * Only events of type 2 are handled; codes 1 to 5 each show a toast and other codes do
     * nothing.
     */
    public void onEventMainThread(ShareRespond event) {
        if (event == null || event.type != 2) {
            return;
        }
        switch (event.code) {
            case 1:
                ToastUtil.showToast(this, "分享成功");
                HashMap<String, Object> params = new HashMap<>();
                params.put("platform", "android");
                params.put("version", App.curVersion);
                params.put("imei", DeviceInfoUtil.getImei(App.mContext));
                params.put("type", "WeChatCircle");
                params.put("sessionId", App.myAccount.data.getSid());
                // Code 1 also reports the share with platform, version, device IMEI and session
                // id; when both the callback id and the body code are 200, the returned string
                // replaces the cached coin amount, though the label is not redrawn here.
                App.retrofit.create(InvitationApi.class)
                        .reportShare(params)
                        .enqueue(new NetCallback<>(new ResponseCallback<BaseEntity<String>>() {
                            @Override
                            public void onCallback(BaseEntity<String> response, int id) {
                                if (id != 200) {
                                    return;
                                }
                                if (response.code != 200) {
                                    return;
                                }
                                App.myAccount.data.amount = response.data;
                            }
                        }));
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
