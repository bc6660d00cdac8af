/*
 * Runs one claw-machine live room: it plays the room's video streams, enters the room through the
 * presenter, and plays the user's rounds over the IM connection while reacting to server pushes
 * that arrive as EventBus events. A round starts from catchDoll or from a result dialog's right
 * button: the game stream opens and a StartNew iq goes out. The GameStartSendIq reply sets the
 * shared GameState to PLAY, stores the flow and starts a CatchCountDownTimer. Direction-button
 * touches send operatDoll iqs for that flow, and the countdown's finish sends Catch. The result
 * comes either as a GameResultIq push or from pollGameResult; gameResult.flow makes sure each flow
 * is handled once. messageHandler carries the delayed work (stream stops, result polls, IM
 * reconnects, start timeouts), and a per-user GameRestore record lets checkRestore show a waiting
 * dialog after a relaunch.
 */
package com.talrera.module.wawajiLive;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lljjcoder.citylist.Toast.ToastUtils;
import com.talrera.bean.Account;
import com.talrera.bean.AppealEntity;
import com.talrera.bean.AudienceBaseInfo;
import com.talrera.bean.BaseBean;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.Data;
import com.talrera.bean.EnterRoomBaseInfo;
import com.talrera.bean.EventTypes;
import com.talrera.bean.FloatingModel;
import com.talrera.bean.FlowInfo;
import com.talrera.bean.GiveUpKeepEntity;
import com.talrera.bean.HoldMachineInfo;
import com.talrera.bean.NextRoom;
import com.talrera.bean.PurchaseEntity;
import com.talrera.bean.RecordTitleInfo;
import com.talrera.bean.RefreshLiveRoomInfoBean;
import com.talrera.bean.ReserveBaseInfo;
import com.talrera.bean.ResultInfo;
import com.talrera.bean.SoftBean;
import com.talrera.bean.WaWaListInfo;
import com.talrera.bean.YuyueInfo;
import com.talrera.bean.im.GameResult;
import com.talrera.bean.im.HoldMachineContent;
import com.talrera.bean.im.Message;
import com.talrera.bean.im.Query;
import com.talrera.bean.live.BajiStartNoticeIq;
import com.talrera.bean.live.GameResultIq;
import com.talrera.bean.live.GameStatusIq;
import com.talrera.bean.live.RoomReserveIq;
import com.talrera.bean.live.StartNoticeIq;
import com.talrera.constant.MyConstants;
import com.talrera.media.IjkVideoView;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.appeal.AppealActivity;
import com.talrera.module.appeal.contract.AppealApi;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.module.base.ResponseCallback;
import com.talrera.module.base.WawaRoomBaseFragment;
import com.talrera.module.coin.buycoin.BajiCoinDialog;
import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.module.coin.buycoin.BuyCoinApi;
import com.talrera.module.common.AppealDialog;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.common.SmallBajiDialog;
import com.talrera.module.inviteqrcode.NewInviteFriendActivity;
import com.talrera.module.inviteqrcode.ShareDialog;
import com.talrera.module.inviteqrcode.contract.InvitationApi;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.myinfo.userdolls.UserDollsActivity;
import com.talrera.module.wawaList.InvitationSwitch;
import com.talrera.module.wawajiLive.WaWaLiveContract.WaWaApi;
import com.talrera.module.wawajiLive.contract.WaWaView;
import com.talrera.net.DollService;
import com.talrera.net.NetCallback;
import com.talrera.net.Tcallback;
import com.talrera.net.im.IMClient;
import com.talrera.net.im.IMUtils;
import com.talrera.repository.AppDatabase;
import com.talrera.repository.AppExecutors;
import com.talrera.repository.GameRestore;
import com.talrera.repository.dao.GameRestoreDao;
import com.talrera.service.LogService;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.APPUtils;
import com.talrera.util.ActivityResultHub;
import com.talrera.util.ClickThrottle;
import com.talrera.util.DialogUtils;
import com.talrera.util.InviteShareHelper;
import com.talrera.util.LogUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.ShareBuilder;
import com.talrera.util.ToastUtil;
import com.talrera.util.TransitionTime;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.DisplayAdsView;
import com.talrera.view.MyRecycleView;
import com.talrera.view.SemicircleProgressBar;
import com.talrera.view.dialog.BalanceInsufficientDialog;
import com.talrera.view.dialog.EasyDialog;
import com.talrera.view.dialog.handledialog.DialogActionListener;
import com.talrera.view.dialog.handledialog.SuccessFailDialog;
import com.talrera.voicebroadcast.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 抓娃娃
 */
public class WaWaFragment extends WawaRoomBaseFragment<WaWaApi, WaWaPresenter> implements View.OnTouchListener, WaWaView, DialogActionListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_room_num)
    TextView tvRoomNum;
    @BindView(R.id.rl_jiantou)
    RelativeLayout rlJiantou;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_this_pay)
    TextView tvThisPay;
    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.bn_coin)
    LinearLayout llRecharge;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.rl_top_layout)
    ConstraintLayout rlTopLayout;
    @BindView(R.id.bn_music)
    View bnMusic;
    @BindView(R.id.ctrl)
    View ctrl;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_bottom)
    ImageView ivBottom;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_up)
    ImageView ivUp;
    @BindView(R.id.iv_service)
    TextView ivService;
    @BindView(R.id.iv_go)
    ImageView ivGo;
    @BindView(R.id.iv_getCoin)
    ImageView ivGetCoin;
    @BindView(R.id.rl_getCoin)
    RelativeLayout rlGetCoin;
    @BindView(R.id.bn_room)
    View bnRoom;
    @BindView(R.id.bn_share)
    View bnShare;
    @BindView(R.id.ll_bottom1)
    View llBottom1;
    @BindView(R.id.rl_catch_doll)
    View rlCatchDoll;
    @BindView(R.id.rl_bottom2)
    View rlBottom2;
    @BindView(R.id.tv_catch_count)
    TextView tvCatchCount;
    @BindView(R.id.rl_video)
    RelativeLayout rl_video;
    /**
     * Idle-room stream, fed from sid1; playVideo and playCatchVideo(false) load it.
     */
    @BindView(R.id.video)
    IjkVideoView video;
    /**
     * Stream shown during a round, fed from game_sid, or from sid1 when game_sid is empty.
     */
    @BindView(R.id.video_playing)
    IjkVideoView videoPlaying;
    /**
     * Second camera stream fed from sid2; the iv_camera toggle brings it on screen, and the log
     * text calls it the top camera.
     */
    @BindView(R.id.video1)
    IjkVideoView video1;
    @BindView(R.id.rl_loading)
    View rl_loading;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.ll_bottom)
    FrameLayout llBottom;
    @BindView(R.id.rl_enter_layout)
    RelativeLayout rl_enter_layout;
    @BindView(R.id.iv_headwear_player)
    ImageView ivHeadwearPlayer;
    @BindView(R.id.wawa_name)
    TextView wawa_name;
    @BindView(R.id.cv_avatar)
    CircleImageView cvAvatar;
    @BindView(R.id.riv_doll)
    RoundedImageView rivDoll;
    @BindView(R.id.rl_wawa_open)
    PercentRelativeLayout rlWawaOpen;
    @BindView(R.id.iv_aiwo)
    ImageView ivAiWo;
    @BindView(R.id.rl_yunduo)
    RelativeLayout rlYunduo;
    @BindView(R.id.iv_yunduo)
    ImageView ivYunduo;
    @BindView(R.id.tv_wawa_open)
    TextView tvWawaOpen;
    @BindView(R.id.baojia_frame)
    LinearLayout baojiaFrame;
    /**
     * Guarantee progress bar; setCatchProgress writes it together with baojiaText.
     */
    @BindView(R.id.bao_clip)
    SemicircleProgressBar baojiaProgress;
    @BindView(R.id.progress_text)
    TextView baojiaText;
    @BindView(R.id.iv_jiantou)
    ImageView ivJiantou;
    @BindView(R.id.tv_people_name)
    TextView tvPeopleName;
    @BindView(R.id.tv_people_status)
    TextView tvPeopleStatus;
    @BindView(R.id.ll_room_people)
    LinearLayout llRoomPeople;
    @BindView(R.id.cv_avatar_1)
    ImageView cv_avatar_1;
    @BindView(R.id.cv_avatar_2)
    ImageView cv_avatar_2;
    @BindView(R.id.cv_avatar_3)
    ImageView cv_avatar_3;
    @BindView(R.id.iv_headwear_1)
    ImageView ivHeadwear1;
    @BindView(R.id.iv_headwear_2)
    ImageView ivHeadwear2;
    @BindView(R.id.iv_headwear_3)
    ImageView ivHeadwear3;
    @BindView(R.id.view_avatar_space)
    View viewAvatarSpace;
    @BindView(R.id.ll_play_name)
    LinearLayout llPlayName;
    @BindView(R.id.view_space_1)
    View viewSpace1;
    @BindView(R.id.view_space_2)
    View viewSpace2;
    @BindView(R.id.view_space_3)
    View viewSpace3;
    @BindView(R.id.rl_play_people)
    RelativeLayout rl_play_people;
    @BindView(R.id.ll_people_avatar)
    RelativeLayout llPeopleAvatar;
    @BindView(R.id.rl_people_info)
    RelativeLayout rlPeopleInfo;
    @BindView(R.id.rl_room_in)
    RelativeLayout rl_room_in;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.rv_chat)
    MyRecycleView rvChat;
    @BindView(R.id.iv_camera)
    View ivCamera;
    @BindView(R.id.iv_ready_go)
    ImageView ivReadyGo;
    @BindView(R.id.rl_wawa_enter)
    RelativeLayout rlWawaEnter;
    @BindView(R.id.tv_begin_text)
    TextView tvBeginText;
    @BindView(R.id.tv_animation)
    TextView tvAnimation;
    @BindView(R.id.tv_coin2)
    TextView tvCoin2;
    @BindView(R.id.dav)
    DisplayAdsView dav;
    @BindView(R.id.tv_coupon2)
    TextView tvCoupon2;
    @BindView(R.id.ll_changwan_ka)
    LinearLayout ll_changwan_ka;
    @BindView(R.id.tv_cw_count)
    TextView tv_cw_count;
    @BindView(R.id.wifi_icon)
    ImageView wifi_icon;
    @BindView(R.id.wifi_desc)
    TextView wifi_desc;
    @BindView(R.id.wifi_content)
    View wifi_content;
    /**
     * Inflated view kept across onCreateView calls until onDestroyView sets it to null.
     */
    private View rootView;
    private AppealDialog appealDialog;
    /**
     * Dialog from the last "next round" tap; the next GameStartSendIq dismisses it, whichever room
     * that iq is for.
     */
    public Dialog clickRightBtnDialog;
    /**
     * Purchase items for BajiCoinDialog, loaded 10 s after an enter reply; while this is null,
     * each enter reply schedules another load.
     */
    private List<PurchaseEntity> occupyItems;
    private BajiCoinDialog bajiCoinDialog;

    /**
     * Passes the room in the "info" argument; initChat reads it back into wawaInfo, so a fragment
     * built any other way has no room and playVideo returns early.
     */
    public static WaWaFragment newInstance(WaWaListInfo enterRoom) {

        Bundle args = new Bundle();
        args.putSerializable("info", enterRoom);
        WaWaFragment fragment = new WaWaFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.debug("--fragmentView--onCreateView----" + this.toString());
        // A view kept from an earlier call is reused; onDestroyView sets rootView to null, so a
        // recreated view is inflated again. ButterKnife binds again on every call.
        if (rootView == null) {
            LogUtils.debug("--fragmentView--onCreateView--null--" + this.toString());
            rootView = inflater.inflate(R.layout.fr_wawaroom_new, container, false);
        }
        LogUtils.debug("---bbb---onCreateView--" + this.toString());
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (rootView != null) {
            // layoutChangeListener builds the share card once, after the first layout pass, and
            // then removes itself.
            rootView.addOnLayoutChangeListener(layoutChangeListener);
        }
        LogUtils.debug("--111--onViewCreated----" + this.toString());
    }

    @Override
    public void onDestroyView() {
        // Teardown order: recycle the share-card bitmaps, remove both layout listeners, drop the
        // view fields, then detach the root from its parent before forgetting it.
        super.onDestroyView();
        LogUtils.debug("--fragmentView--onDestroyView----" + this.toString());
        //释放背景图的图片
        initPresenter();
        if (rootView != null) {
            rootView.removeOnLayoutChangeListener(layoutChangeListener);
            if (rvChat != null && layoutListener != null) {
                LogUtils.debug("---aaa---remov globalLayoutListenerlistener--" + this.toString());
                rvChat.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
            clearViewRefs();
            LogUtils.debug("--fragmentView--onDestroyView--removeView--" + this.toString());
            if (rootView.getParent() != null) ((ViewGroup) rootView.getParent()).removeView(rootView);
            rootView = null;
        }
    }

    /**
     * Recycles the four bitmaps that showRecordTitle loads for the share card. Each one is set to
     * null after recycling, so calling this twice does nothing the second time.
     */
    private void initPresenter() {
        if (bitmapBg != null && !bitmapBg.isRecycled()) {
            bitmapBg.recycle();
            bitmapBg = null;
        }
        if (bitmapContent != null && !bitmapContent.isRecycled()) {
            bitmapContent.recycle();
            bitmapContent = null;
        }
        if (bitmapStar != null && !bitmapStar.isRecycled()) {
            bitmapStar.recycle();
            bitmapStar = null;
        }
        if (bitmapBottom != null && !bitmapBottom.isRecycled()) {
            bitmapBottom.recycle();
            bitmapBottom = null;
        }
    }

    /**
     * Drops references to views when the view goes away; room data and chat are kept for the
     * recreated view. Fields not listed here are left as they are.
     */
    private void clearViewRefs() {
        if (shareView != null) shareView = null;
        if (shareLayoutView != null) shareLayoutView = null;
        if (rl_loading != null) rl_loading = null;
        if (baojiaProgress != null) baojiaProgress = null;
        if (rvChat != null) rvChat = null;
        if (rl_video  != null)
        {
            rl_video = null;
        }
        if (video != null)
        {
            video.stopPlayback();
            video = null;
        }
        if (videoPlaying != null)
        {
            videoPlaying.stopPlayback();
            videoPlaying = null;
        }
        if (video1 != null)
        {
            video1.stopPlayback();
            video1 = null;
        }
        if (rlRoot != null)
        {
            rlRoot = null;
        }
        if (ll_changwan_ka != null)
        {
            ll_changwan_ka = null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onStart() {
        // Background music restarts when the music button is selected. On every start except the
        // first, the three streams reload and get onInfoListener, which hides the loading overlay
        // once a frame renders. The first start skips the reload because initData, run from
        // onActivityCreated, has just called playVideo.
        super.onStart();
        LogUtils.verbose("--isVisibleToUser--播放音乐-"+this.toString());
        if (bnMusic.isSelected()) {
            playBgm();
        }
        if (!firstStart) {
            try {
                video.reLoad();
                video.setOnInfoListener(onInfoListener);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                video1.reLoad();
                video1.setOnInfoListener(onInfoListener);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                videoPlaying.reLoad();
                videoPlaying.setOnInfoListener(onInfoListener);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        firstStart = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The music player is released, not paused; onStart builds a new one with a fresh random
        // track.
        if (bgmPlayer != null) {
            bgmPlayer.stop();
            bgmPlayer.release();
            bgmPlayer = null;
        }
        // The overlay covers the frozen video until onStart's reloads render a frame and
        // onInfoListener hides it again.
        rl_loading.setVisibility(View.VISIBLE);
    }


    /**
     * Order matters here: initChat fills wawaInfo from the arguments, and playVideo returns early
     * while wawaInfo is null. enterRoom runs last, and its reply (showEnterRoom) fills any stream
     * ids that are still missing.
     */
    private void initData() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();

        //设置toolbar
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // MyContext.gameState is a shared object, so this reset to IDLE is seen by every other
        // holder of it.
        gameState = MyContext.gameState;
        gameState.setStatus(GameState.GameStatus.IDLE);

        hasReciveBajiIq = false;

        LogUtils.debug("--时间-222---" + System.currentTimeMillis());
        rl_loading.setVisibility(View.VISIBLE);
        flowInfo = MyContext.flowInfo;

        wifi_content.setVisibility(View.GONE);
        setCatchEnabled(true);


        int width = ALDisplayMetricsManager.getScreenWidth(getActivity());

        // Parks the result banner one screen width to the right; showCatchResultText's animation
        // slides it across.
        tvAnimation.setTranslationX(width);

        initMusicState();

        initChat();

        playVideo();

        ivLeft.setOnTouchListener(this);
        ivBottom.setOnTouchListener(this);
        ivRight.setOnTouchListener(this);
        ivUp.setOnTouchListener(this);
        // Must run before any playSoundEffect, since soundControl gates every effect.
        initSoundControl();
        initListeners();
        initMusicState();
        if (bnMusic.isSelected()) {
            playBgm();
        }
        ((WaWaLiveRoomActivity) getActivity()).showLoadingProgressClearBlack();
        enterRoom();
    }

    /**
     * Dialog shown for start error 536; its buttons release the machine (12) or open the coin
     * dialog (11).
     */
    private SuccessFailDialog bajiDialog;

    /**
     * Time of the last "next round" tap in onCLickRightBtn. The field is static, so every instance
     * shares it.
     */
    public static long clickGameNextLong;
    /**
     * Static toggle that makes onEventMainThread(HoldMachineContent) act on one delivery and drop
     * the next; a new round's StartNew and handleComeAgain reset it to false.
     */
    public static boolean hasReciveBajiIq;
    private boolean soundControl;
    private EnterRoomBaseInfo enterRoomInfo;
    private GameState gameState;
    private FlowInfo flowInfo;
    private WaWaListInfo wawaInfo;
    private EnterRoomBaseInfo.EnterRoom enterRoom;

    /**
     * Records rlWawaEnter's size once it has been laid out. The long press on the video opens the
     * collect/dislike dialog only after an enter reply has set a non-empty collection flag.
     * Returning false leaves the long press unconsumed, so the view's normal click handling still
     * runs on release.
     */
    private void initListeners() {
        rlWawaEnter.post(new Runnable() {
            @Override
            public void run() {
                rlWawaEnterWidth = rlWawaEnter.getWidth();
                rlWawaEnterHeight = rlWawaEnter.getHeight();
            }
        });
        rl_video.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (enterRoom == null || TextUtils.isEmpty(enterRoom.getIsCollectionDoll())) {
                    return false;
                }
                DialogUtils.showCollectionDialog(getActivity(), enterRoom.getIsCollectionDoll(), new DialogUtils.SelectListener() {
                    @Override
                    public void onSelected(EasyDialog dialog, int position) {
                        // Position 0 is "dislike" and position 1 toggles the collection state;
                        // other positions do nothing.
                        switch (position) {
                            case 0: {
                                //不喜欢
                                MobclickAgent.onEvent(getActivity(), "live_dislike");
                                dislikeDoll();
                            }
                            break;
                            case 1: {
                                //收藏
                                toggleCollect();
                            }
                            break;
                        }
                    }
                });

                return false;
            }
        });
    }

    private void initMusicState() {
        // The music preference is stored per user under user_id + "wwj_music" and defaults to on;
        // the button's selected state mirrors it.
        musicOn = (boolean) SPUtils.get(App.mContext, App.myAccount.data.user_id + "wwj_music", true);
        if (musicOn) {
            bnMusic.setBackgroundResource(R.drawable.selector_ww_anniu_music_open);
        } else {
            bnMusic.setBackgroundResource(R.drawable.selector_ww_anniu_music_close);
        }
        bnMusic.setSelected(musicOn);
    }


    private void initSoundControl() {
        // The first visit stores true, so sound effects start enabled for each new user until the
        // preference is changed.
        if (!SPUtils.contains(getContext(), App.myAccount.data.user_id + "sound_control")) {
            SPUtils.put(getContext(), App.myAccount.data.user_id + "sound_control", true);
        }
        soundControl = (boolean) SPUtils.get(getContext(), App.myAccount.data.user_id + "sound_control", false);
    }

    /**
     * Plays the stream that fits the room's state. With isStart true, videoPlaying gets game_sid,
     * or sid1 when game_sid is empty. Otherwise video gets sid1. For example, isStart true and
     * game_sid "" plays sid1 in videoPlaying. Either way, gameStarted takes isStart's value.
     */
    private void playVideo() {
        if (video != null) {
            video.setVisibility(View.VISIBLE);
        }
        // With no sid1 yet, nothing plays; showEnterRoom calls this again once it has copied sid1
        // from the room reply.
        if (wawaInfo == null || TextUtils.isEmpty(wawaInfo.getSid1())) return;

        LogUtils.debug("---bbb---playVideo----" + this.toString());
        LogUtils.verbose("--mRunner-s11---"+this.toString());
        IjkVideoView playView = wawaInfo.isStart() ? videoPlaying : video;
        String url = TextUtils.isEmpty((wawaInfo.isStart() ? wawaInfo.getGame_sid() : wawaInfo.getSid1())) ? wawaInfo
                .getSid1()
                : (wawaInfo.isStart() ? wawaInfo.getGame_sid() : wawaInfo.getSid1());
        gameStarted = wawaInfo.isStart();
        LogUtils.info("TOD " + url);
        playView.setVideoURI(Uri.parse(url));
        playView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // On the first rendered frame the overlay is hidden and playView moves on screen.
                // The other main view moves off screen, and a handler message stops it (3 stops
                // videoPlaying, 0 stops video). The listener is then cleared, so this runs once
                // per load.
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    LogUtils.debug("--时间-333---" + System.currentTimeMillis());
                    if (getActivity() != null) {
                        ((WaWaLiveRoomActivity) getActivity()).dismissLoadingProgress();
                    }
                    if (rl_loading != null) {
                        rl_loading.setVisibility(View.GONE);
                    }

                    LogUtils.info("TOD " + playView.mUri.getPath());
                    playView.setTranslationX(0);
                    if (playView == video) {
                        if (videoPlaying != null) {
                            videoPlaying.setTranslationX(10000);
                            messageHandler.sendEmptyMessage(3);
                        }
                    } else {
                        if (video != null) {
                            video.setTranslationX(10000);
                            messageHandler.sendEmptyMessage(0);
                        }
                    }
                    playView.setOnInfoListener(null);
                }
                return false;
            }
        });
        playView.start();

        // The sid2 view is opened off screen and stopped at its first rendered frame, with mUri
        // cleared. switchCamera therefore sees mUri null and sets the URI again when the camera is
        // toggled.
        if (wawaInfo != null && !TextUtils.isEmpty(wawaInfo.getSid2())) {
            LogUtils.verbose("--mRunner-s22---"+this.toString());
            video.setTranslationX(0);
            video1.setTopStream(wawaInfo.getSid2());
            video1.setTranslationX(10000);
            video1.setVideoURI(Uri.parse(wawaInfo.getSid2()));
            video1.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                    if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        if (video1 != null) {
                            video1.stopPlayback();
                            video1.setOnInfoListener(null);
                            video1.mUri = null;
                        }
                    }
                    return false;
                }
            });

        }
        video1.start();
    }

    /**
     * sfxPlayer is built per effect and released when the effect completes; bgmPlayer loops
     * through random tracks until stopped.
     */
    private MediaPlayer sfxPlayer;
    private MediaPlayer bgmPlayer;

    // 点击、下爪、开始、失败、成功的音效
    final String[] sfxFiles = new String[]{
            "caozuodianji.mp3",
            "xiazhua.mp3",
            "readygo.mp3",
            "shibai.mp3",
            "success.wav"
    };

    /**
     * playBgm picks one of these three at random each time a track starts.
     */
    private String[] bgmFiles = new String[]{
            "bgm1.mp3",
            "bgm2.mp3",
            "bgm3.mp3"
    };

    /**
     * type indexes sfxFiles: 0 click, 1 claw drop, 2 round start, 3 fail, 4 success. A new effect
     * resets the shared player and cuts off any effect still playing. When the asset can't be
     * opened, the null descriptor throws inside the second try, that exception is swallowed, and
     * no sound plays.
     */
    private void playSoundEffect(int type) {
        if (!soundControl) {
            return;
        }
        if (sfxPlayer == null) {
            sfxPlayer = new MediaPlayer();
        }
        final String filePath = sfxFiles[type];
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            assetFileDescriptor = App.mContext.getResources()
                    .getAssets().openFd(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != sfxPlayer) {
            sfxPlayer.reset();
        }
        try {
            sfxPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            sfxPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepareAsync returns at once; the effect starts in onPrepared at full volume.
            sfxPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    sfxPlayer.start();
                    sfxPlayer.setVolume(1.0f, 1.0f);
                }
            });
            sfxPlayer.prepareAsync();
            // The player is released on completion, so the next effect builds a new one (the null
            // check above).
            sfxPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    sfxPlayer.stop();
                    sfxPlayer.release();
                    sfxPlayer = null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks a random track (0..2), plays it at 0.3 volume, and on completion releases the player
     * and calls itself, so play continues with another random track until toggleMusic or onStop
     * releases the player.
     */
    private void playBgm() {
        bnMusic.setSelected(musicOn);
        int random = new Random().nextInt(3);
        if (bgmPlayer == null) {
            bgmPlayer = new MediaPlayer();
        }
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            assetFileDescriptor = App.mContext.getResources()
                    .getAssets().openFd(bgmFiles[random]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // reset comes first, so isPlaying is already false after it and the stop call here does
        // not run.
        if (null != bgmPlayer) {
            bgmPlayer.reset();
            if (bgmPlayer.isPlaying()) {
                bgmPlayer.stop();
            }
        }
        try {
            bgmPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            bgmPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            bgmPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    bgmPlayer.start();
                    bgmPlayer.setVolume(0.3f, 0.3f);
                }
            });
            bgmPlayer.prepareAsync();
            bgmPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    bgmPlayer.stop();
                    bgmPlayer.release();
                    bgmPlayer = null;
                    playBgm();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the chat list and starts the audience poll: pollRunnable posts itself every 10 s until
     * releaseMedia clears uiHandler. When HomeActivity.floatingModel has live-page entries, the ad
     * view loads them and adsShown is set. Later code reads adsShown to decide whether dav
     * reappears after a round.
     */
    private void initChat() {
        wawaInfo = (WaWaListInfo) getArguments().getSerializable("info");

        chatAdapter = new WawaMessageAdapter((BaseActivity) getActivity(), chatMessages);
        rvChat.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvChat.setAdapter(chatAdapter);

        uiHandler.postDelayed(pollRunnable, 10000);

        // layoutListener caps the chat height once and then removes itself; changeRoom sets the
        // height back to wrap content.
        rvChat.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        if (HomeActivity.floatingModel != null) {
            List<FloatingModel> dialogModel = HomeActivity.floatingModel.getLivepage();
            if (dialogModel != null && !dialogModel.isEmpty()) {
                rlGetCoin.setVisibility(View.GONE);
                dav.setContext(getActivity());
                dav.load(dialogModel);
                adsShown = true;
            } else {
                rlGetCoin.setVisibility(View.GONE);
                dav.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends a dislike for the current doll. The reply is ignored when enterRoom is still null; a
     * 200 code shows the fixed confirmation text, and any other code shows the server's message.
     */
    private void dislikeDoll() {
        if (wawaInfo == null) return;
        App.retrofit.create(WaWaApi.class).dislikeDoll(App.myAccount.data.sid, wawaInfo.getDollId()).enqueue(new NetCallback<>(new ResponseCallback<BaseBean>() {
            @Override
            public void onCallback(BaseBean info, int requestCode) {
                if (info == null) return;
                if (enterRoom == null) return;

                if (info.code == 200) {
                    ToastUtil.showCenteredToast(getActivity(), "操作成功，我们会调整上新好看的娃娃");
                } else {
                    ToastUtil.showCenteredToast(getActivity(), info.msg);
                }
            }
        }));
    }

    /**
     * Sends "0" to uncollect when the room's flag is "1" and "1" otherwise. A 200 reply flips the
     * local flag to match, so repeated long presses alternate between collect and uncollect. Any
     * other code leaves the flag unchanged.
     */
    private void toggleCollect() {
        if (enterRoom == null) return;
        String operate = "";
        if (TextUtils.equals("1", enterRoom.getIsCollectionDoll())) {
            operate = "0";
            MobclickAgent.onEvent(getActivity(), "live_cancel_collect");
        } else {
            operate = "1";
            MobclickAgent.onEvent(getActivity(), "live_collect");
        }
        App.retrofit.create(WaWaApi.class).collectDoll(App.myAccount.data.sid, wawaInfo.getDollId(), operate).enqueue(new NetCallback<>(new ResponseCallback<BaseBean>() {
            @Override
            public void onCallback(BaseBean info, int requestCode) {
                if (info == null) return;
                if (enterRoom == null) return;

                if (info.code == 200) {
                    if (TextUtils.equals("1", enterRoom.getIsCollectionDoll())) {
                        ToastUtil.showCenteredToast(getActivity(), "取消收藏");
                        enterRoom.setIsCollectionDoll("0");
                    } else {
                        ToastUtil.showCenteredToast(getActivity(), "收藏成功");
                        enterRoom.setIsCollectionDoll("1");
                    }
                } else {
                    ToastUtil.showToast(getActivity(), info.msg);
                }
            }

        }));
    }

    /**
     * Recharging dialog, shown for MsgEvent arg 0 and closed for arg 1 in
     * onEventMainThread(MsgEvent).
     */
    EasyDialog loadingDialog;

    @OnClick({2131296375, 2131297172, 2131296712, 2131296383, 2131296374, 2131296352, 2131297120, 2131296389,
            2131296818, 2131296766, 2131296834, 2131296812, 2131296709, 2131296743, 2131297138, 2131296741, 2131296718,
            2131297145, 2131296333})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_service:
                // canScroll is false while a round holds the screen. In that state an appeal
                // targets the current flow: nothing happens for a null or "0" flow, a flow already
                // recorded as appealed only gets a toast, and any other flow fetches the appeal
                // catalog before AppealDialog opens. Outside a round the appeal screen opens for
                // the room.
                if (!WaWaLiveRoomActivity.canScroll) {
                    if (gameState.flow == null || gameState.flow.equals("0")) {
                    } else if (TextUtils.equals(flowInfo.appealedFlow, flowInfo.getFlow())) {
                        ToastUtil.showToast(getContext(), "本局游戏已经申诉过了");
                    } else {
                        App.retrofit.create(AppealApi.class).getAppealCatalog(App.myAccount.data.sid, flowInfo.getFlow(), wawaInfo.getRoomId()).enqueue(new Tcallback() {
                            @Override
                            public void onCallback(Object obj, int code) {
                                onAppealCatalog((BaseEntity<AppealEntity>) obj, code);
                            }

                            public void onAppealCatalog(BaseEntity<AppealEntity> info, int code) {
                                // A non-positive code from Tcallback means the request failed, and
                                // the dialog is skipped.
                                if (code <= 0) return;

                                appealDialog = AppealDialog.newInstance(flowInfo.getFlow(), wawaInfo.getRoomId()).setCatalog(info.data.appeal_catalog);
                                appealDialog.showAllowingLoss(getChildFragmentManager(), null);
                            }
                        });
                    }
                    return;
                }
                AppealActivity.start(getActivity(), null, wawaInfo.getRoomId());
                if (AppConfig.ENABLE_DATA_DOT)
                    MobclickAgent.onEvent(getContext(), "live_appeal");
                break;
            case R.id.bn_msg:
                EventBus.getDefault().post(new SoftBean(((WaWaLiveRoomActivity) getActivity()).isChatClose));
                break;
            case R.id.iv_camera:
                // The click sound plays before the readiness check. Toggling is ignored until a
                // TopCamera event sets topCameraReady.
                playSoundEffect(0);
                if (!topCameraReady) return;
                // Drops pending delayed stops from an earlier switch, so a stream that is being
                // switched back to is not stopped 1.5 s later.
                messageHandler.removeMessages(0);
                messageHandler.removeMessages(1);
                messageHandler.removeMessages(3);
                String logMsg = "";
                if (gameStarted) logMsg = "游戏中";
                try {
                    if (playType.equals("ijk")) {
                        // Activated means sid2 is on screen. The toggle then returns to the game
                        // stream during a round, or to the main stream otherwise. Not activated
                        // brings in the sid2 view over whichever main view is current.
                        if (ivCamera.isActivated()) {
                            if (gameStarted) {
                                switchCamera(videoPlaying, video1, TextUtils.isEmpty(wawaInfo.getGame_sid()) ? wawaInfo.getSid1() : wawaInfo.getGame_sid());
                            } else {
                                switchCamera(video, video1, wawaInfo.getSid1());
                            }
                            logMsg += "切换到前置摄像头";
                        } else {
                            if (gameStarted) {
                                switchCamera(video1, videoPlaying, wawaInfo.getSid2());
                            } else {
                                switchCamera(video1, video, wawaInfo.getSid2());
                            }
                            logMsg += "切换到顶部摄像头";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // State flips even when the switch threw, so the button always alternates.
                ivCamera.setActivated(!ivCamera.isActivated());
                cameraFlipped = !cameraFlipped;
                if (AppConfig.ENABLE_DATA_DOT)
                    MobclickAgent.onEvent(getContext(), "live_camera");
                if (!TextUtils.isEmpty(logMsg)) {
                    LogUtils.info(logMsg);
                    LogService.writeLog(App.mContext, logMsg);
                }
                break;
            case R.id.bn_coin:
                //充值
                if (AppConfig.ENABLE_DATA_DOT)
                    MobclickAgent.onEvent(getContext(), "live_recharge");
                // Recharge is blocked during play, so the user can't leave the room with a round
                // running.
                if (gameState.isPlaying()) {
                    ToastUtil.showCenteredToast(getContext(), "当前正在游戏中...");
                } else
                    startActivity(new Intent(getActivity(), BuyActivity.class));
                break;
            case R.id.iv_close:
                //收起娃娃币面板
                toggleCoinPanel();
                break;
            case R.id.iv_getCoin:
                //领取直播间娃娃币
                if (!rechargePanelOpen) {
                    ((BaseActivity) getActivity()).showLoadingProgress();
                    App.retrofit.create(InvitationApi.class).getInvitationSwitch(App.myAccount.data.sid, "android", App
                            .curVersion).enqueue(new Callback<InvitationSwitch>() {
                        @Override
                        public void onResponse(Call<InvitationSwitch> call, Response<InvitationSwitch> response) {
                            if (getActivity() != null)
                                ((BaseActivity) getActivity()).dismissLoadingProgress();
                            if (response == null || response.body() == null || response.body().code != 200) {
                                return;
                            }
                            InvitationSwitch invitationSwitch = response.body();
                            Intent intent = new Intent(getActivity(), NewInviteFriendActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onFailure(Call<InvitationSwitch> call, Throwable t) {
                            if (getActivity() != null)
                                ((BaseActivity) getActivity()).dismissLoadingProgress();
                            Intent intent = new Intent(getActivity(), NewInviteFriendActivity.class);
                            startActivity(intent);
                        }
                    });

                } else {
                    toggleCoinPanel();
                }
                break;
            case R.id.iv_go:
                try {
                    // Runs the countdown's finish step at once, so Catch is sent before the timer
                    // would end.
                    if (catchCountDown != null) {
                        catchCountDown.onFinish();
                        catchCountDown.cancel();
                        catchCountDown = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.bn_room:
                //切换房间
                switchRoom2();
                break;
            case R.id.bn_share:
                APPUtils.startActivity(getContext(), NewInviteFriendActivity.class);

                break;
            case R.id.bn_music:
                // The icon swaps before musicOn flips, so it shows the new state; toggleMusic then
                // saves the preference and starts or stops playback.
                if (musicOn) {
                    bnMusic.setBackgroundResource(R.drawable.selector_ww_anniu_music_close);
                } else {
                    bnMusic.setBackgroundResource(R.drawable.selector_ww_anniu_music_open);
                }
                musicOn = !musicOn;
                toggleMusic();
                if (AppConfig.ENABLE_DATA_DOT)
                    MobclickAgent.onEvent(getContext(), "live_music");
                break;
            case R.id.rl_video:
                // Ignored during play; otherwise it toggles the highlight flag on every chat
                // message.
                if (gameState.isPlaying()) break;
                messageHighlight = !messageHighlight;
                refreshMessageColor();
                break;
            case R.id.rl_catch_doll:
                catchDoll();
                break;
            case R.id.rl_people_info:
                if (gameState.isPlaying()) {
                    return;
                }
                // Opens the current player's doll list only when the player row and the idle
                // bottom bar are both showing and enterRoom is known.
                if (rl_play_people.getVisibility() == View.VISIBLE && llBottom1.getVisibility() == View.VISIBLE && enterRoom != null)
                    UserDollsActivity.startUserDollsActivity(getActivity(), enterRoom.getUsername(),
                            enterRoom.getAvatar(), enterRoom.getNick());

                break;
            case R.id.rl_jiantou:
                chatExpanded = !chatExpanded;
                rvChat.setVisibility(chatExpanded ? View.VISIBLE : View.GONE);
                ivJiantou.setImageResource(chatExpanded ? R.drawable.chat_arrow_down : R.drawable.chat_arrow_up);
                break;
        }
    }

    /**
     * Blocks repeat taps; set before the request and cleared when the reply arrives.
     */
    private boolean switchingRoom ;

    /**
     * Asks the server for the next room. If that is the current room, nothing changes. Otherwise
     * it starts the live-room activity with a fresh WaWaListInfo whose game_sid is empty, so the
     * new room's enter reply supplies it. topCameraReady resets because the new room's top camera
     * must report ready again.
     */
    private void switchRoom2() {
        if (!switchingRoom) {
            switchingRoom = true;
            ((WaWaLiveRoomActivity) mAttachedActivity).showLoadingProgress();
            ((WaWaLiveRoomActivity) mAttachedActivity).getApi().switchRoom(Account.curSid(), wawaInfo.getRoomId()).enqueue(new Tcallback(this) {
                @Override
                public void onCallback(Object obj, int code) {
                    onSwitchRoomResult((BaseEntity<NextRoom>) obj, code);
                }

                public void onSwitchRoomResult(BaseEntity<NextRoom> info, int code) {
                    switchingRoom = false;
                    ((WaWaLiveRoomActivity) mAttachedActivity).dismissLoadingProgress();
                    if (code <= 0) {
                        return;
                    }
                    if (enterRoomInfo != null && TextUtils.equals(info.data.getNextRoomId(), enterRoomInfo.getRoom().getId())) return;
                    showViews(rl_loading);
                    WaWaListInfo wwInfo = new WaWaListInfo();
                    wwInfo.setRoomId(info.data.getNextRoomId());
                    wwInfo.setSid1(info.data.getSid1());
                    wwInfo.setSid2(info.data.getSid2());
                    wwInfo.setGame_sid("");
                    wwInfo.setDollId(info.data.getDollId());
                    topCameraReady = false;
                    WaWaLiveRoomActivity.start(getContext(), wwInfo);
                }
            });
        }
    }

    //切换直播间
    void changeRoom(WaWaListInfo newRoomInfo) {
        if (newRoomInfo == null) return;
        if (!TextUtils.equals(wawaInfo.getRoomId(), newRoomInfo.getRoomId())) {
            gameState.setStatus(GameState.GameStatus.IDLE);
            wawaInfo = newRoomInfo;
            tvRoomNum.setText(App.mContext.getResources().getString(R.string.fragment_room, wawaInfo.getRoomId()));
            chatMessages.clear();
            ViewGroup.LayoutParams lp = rvChat.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            rvChat.setLayoutParams(lp);
            playVideo();
            enterRoom();
        }
        if (((WaWaLiveRoomActivity) getActivity()).isChatClose)
            EventBus.getDefault().post(new SoftBean(((WaWaLiveRoomActivity) getActivity()).isChatClose));
    }

    /**
     * Slides the coin panel by half its width plus 5 dp, right to open and left to close. For
     * example, a 200 px panel at density 3 moves 100 + 15 = 115 px. translationXBy is relative, so
     * the toggles must alternate for the panel to return to where it started.
     */
    private void toggleCoinPanel() {
        int step = rlGetCoin.getWidth() / 2 + ALDisplayMetricsManager.dip2px(App.mContext, 5);
        ViewPropertyAnimator animator = rlGetCoin.animate();
        if (!rechargePanelOpen) {
            animator.translationXBy(step).setDuration(200).start();
        } else {
            animator.translationXBy(-step).setDuration(200).start();
        }
        rechargePanelOpen = !rechargePanelOpen;
    }

    /**
     * Saves the preference per user before acting. Turning music off releases the player only when
     * it is playing at that moment.
     */
    private void toggleMusic() {
        bnMusic.setSelected(musicOn);
        SPUtils.put(App.mContext, App.myAccount.data.user_id + "wwj_music", musicOn);
        if (musicOn) {
            playBgm();
        } else {
            if (bgmPlayer != null && bgmPlayer.isPlaying()) {
                bgmPlayer.stop();
                bgmPlayer.release();
                bgmPlayer = null;
            }
        }
    }

    public void control(String req) {
        if (flowInfo != null && !TextUtils.isEmpty(flowInfo.getFlow())) {
            String xml = "<iq id=\"" + APPUtils.getRandomCharAndNumr(8) + "\" type=\"set\" from=\"" + App
                    .myAccount.data.user_id + "@mk\" to=\"" + wawaInfo.machineId + "@doll\" roomid=\"" +
                    wawaInfo.getRoomId() +
                    "\">\t<query xmlns=\"jabber:iq:doll:operatDoll\">\t\t<req>" + req + "</req>\t\t<flow>" +
                    flowInfo.getFlow() + "</flow>\t</query></iq>";
            if (IMUtils.writeString(xml)) {
                scheduleTimeout();
            }
            logGameCommand(req);
        } else {
            LogService.writeLog(App.mContext, "游戏指令flowInfo 为空");
        }
    }

    /**
     * Logs only the four moves and Catch; ButtonRelease and any other request leave cmdDesc empty
     * and write nothing.
     */
    private void logGameCommand(String req) {
        String cmdDesc = "";
        switch (req) {
            case "MoveLeft":
                cmdDesc = "左移";
                break;
            case "MoveUp":
                cmdDesc = "上移";
                break;
            case "MoveRight":
                cmdDesc = "右移";
                break;
            case "MoveDown":
                cmdDesc = "下移";
                break;
            case "Catch":
                cmdDesc = "下爪";
                break;
        }
        if (!TextUtils.isEmpty(cmdDesc)) {
            LogService.writeLog(App.mContext, "游戏指令:" + cmdDesc);
        }
    }

    /**
     * Guards before starting a round. If the user is already the room's player, scrolling is
     * re-enabled and a toast shown. catchBusy, set after quitting from a result dialog, blocks new
     * starts. Taps within 600 ms are dropped. The round starts only when the state is idle and the
     * entrance animation has finished (sceneReady). The click sound plays whenever the throttle is
     * passed, even when no round starts.
     */
    private void catchDoll() {
        if (playingSelf) {
            WaWaLiveRoomActivity.canScroll = true;
            if (isAdded())
                ToastUtil.showToast(getActivity(), App.mContext.getString(R.string.playing_game));
            return;
        }

        if (catchBusy) {
            return;
        }
        if (ClickThrottle.isFastClick(600)) {
            return;
        }
        if (gameState.isIdle() && sceneReady) {
            ((BaseActivity) getActivity()).showLoadingProgress();
            startGameAndPlay();
        }
        playSoundEffect(0);
    }

    // 0/1/3：停止对应的视频流；1000：轮询抓取结果；1010：预加载霸机购买项；1020：重连；10000：开局超时
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Runs on the thread that built the fragment. Codes 0, 1 and 3 stop one stream and
            // clear its mUri, so a later switch sets the URI again instead of reusing it.
            switch (msg.what) {
                case 0:
                    if (video != null) {
                        video.stopPlayback();
                        video.mUri = null;
                    }
                    break;
                case 1:
                    video1.stopPlayback();
                    video1.mUri = null;
                    break;
                case 3:
                    if (videoPlaying != null) {
                        videoPlaying.stopPlayback();
                        videoPlaying.mUri = null;
                    }
                    break;
                // Reconnects IM on the disk executor when the network is up; reconnected is set
                // either way.
                case msgReconnect:
                    removeMessages(msgReconnect);
                    if (APPUtils.isNetworkAvailable(App.mContext)) {
                        AppExecutors.diskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                IMClient.doConnect();
                            }
                        });
                    }
                    reconnected = true;
                    break;
                case msgStopMainVideo:
                    break;
                case msgPollResult: {
                    pollGameResult();
                }
                break;
                case msgNetworkError: {
                    if (getActivity() != null) {
                        ToastUtil.showToastById(getContext(), R.string.string_network_error);
                        ((BaseActivity) getActivity()).dismissLoadingProgress();
                    }
                }
                break;
                case msgLoadHoldItems: {
                    loadHoldMachineItems();
                }
                break;
            }
        }

    };

    /**
     * Has a case in the switch, but that case does nothing.
     */
    private final int msgStopMainVideo = 200;
    private boolean adsShown;
    /**
     * Posted 10 s after a StartNew; onEventMainThread(GameStartSendIq) removes it when the reply
     * arrives in time.
     */
    private final int msgNetworkError = 10000;

    /**
     * The game stream starts loading first, so its video can be ready by the time the start reply
     * arrives.
     */
    private void startGameAndPlay() {
        playCatchVideo(true);
        startNewGame();
    }

    /**
     * true loads the game stream into videoPlaying, falling back to sid1 when game_sid is empty.
     * false reloads the main stream into video, unless the sid2 camera is on screen (activated);
     * then only gameStarted is cleared and the sid2 view stays in front.
     */
    private void playCatchVideo(boolean isPlayCatch) {
        try {
            if (isPlayCatch) {
                String gameSid = wawaInfo.getGame_sid();
                String sid = TextUtils.isEmpty(gameSid) ? wawaInfo.getSid1() : gameSid;

                videoPlaying.setVideoURI(Uri.parse(sid));
                videoPlaying.setOnInfoListener((mp, what, extra) -> onVideoPlayingInfo(mp, what, extra));
                videoPlaying.start();
            } else {
                if (!ivCamera.isActivated()) {
                    video.setVideoURI(Uri.parse(wawaInfo.getSid1()));
                    video.setOnInfoListener((mp, what, extra) -> onVideoInfo(mp, what, extra));
                    video.start();
                } else {
                    gameStarted = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the game stream's first frame it takes the screen and the other two views move off
     * screen. The main stream is stopped (message 0), and gameStarted is set. Other info codes are
     * only logged, and the listener stays until that first frame.
     */
    private boolean onVideoPlayingInfo(IMediaPlayer mp, int what, int extra) {
        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            if (rl_loading != null)
                rl_loading.setVisibility(View.GONE);
            if (videoPlaying != null) {
                videoPlaying.setTranslationX(0);
                videoPlaying.setOnInfoListener(null);
            }
            if (video != null)
                video.setTranslationX(10000);
            if (video1 != null)
                video1.setTranslationX(10000);
            gameStarted = true;
            messageHandler.sendEmptyMessage(0);
            LogUtils.info("游戏流播放成功");
        } else {
            LogUtils.info("游戏流播放状态 " + what);
        }
        return false;
    }

    /**
     * Mirror of onVideoInfo's game-stream case: the main stream takes the screen and videoPlaying
     * is stopped (message 3).
     */
    private boolean onVideoInfo(IMediaPlayer mp, int what, int extra) {
        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            if (video != null) {
                video.setTranslationX(0);
                video.setOnInfoListener(null);
            }
            if (videoPlaying != null) {
                videoPlaying.setTranslationX(10000);
            }
            if (video1 != null)
                video1.setTranslationX(10000);
            messageHandler.sendEmptyMessage(3);
            gameStarted = false;
        }
        return false;
    }

    /**
     * Puts IjkVideoView1 on screen with stream sid2. If the view already holds that stream (its
     * mUri path appears in sid2), the two views only swap positions. Otherwise the URI is loaded
     * and the swap waits for the first frame in onSwitchInfo. In both cases the view switched away
     * from is stopped 1.5 s later: video maps to code 0, video1 to 1 and anything else to 3. For
     * example, leaving video1 posts 1.
     */
    private void switchCamera(IjkVideoView IjkVideoView1, IjkVideoView IjkVideoView2, String sid2) {
        if (IjkVideoView1.mUri != null && sid2.contains(IjkVideoView1.mUri.getPath())) {
            IjkVideoView1.setTranslationX(0);
            IjkVideoView2.setTranslationX(10000);
        } else {

            IjkVideoView1.setVideoURI(Uri.parse(sid2));
            IjkVideoView1.setOnInfoListener((mp, what, extra) -> onSwitchInfo(IjkVideoView1, IjkVideoView2, mp, what, extra));
            IjkVideoView1.start();
        }

        // 延迟停掉被切走的那路视频流
        int nCode = IjkVideoView2 == video ? 0 : IjkVideoView2 == video1 ? 1 : 3;
        messageHandler.sendEmptyMessageDelayed(nCode, 1500);
    }

    /**
     * Swaps on the first rendered frame only and clears the listener so later info codes don't
     * swap again.
     */
    private static boolean onSwitchInfo(IjkVideoView IjkVideoView1, IjkVideoView IjkVideoView2, IMediaPlayer mp, int what, int extra) {
        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            IjkVideoView1.setTranslationX(0);
            IjkVideoView1.setOnInfoListener(null);
            IjkVideoView2.setTranslationX(10000);
        }
        return false;
    }

    private int rlWawaEnterWidth;
    private int rlWawaEnterHeight;

    /**
     * true shows the in-round controls (camera, appeal, direction bar) and makes the idle bar
     * invisible while it keeps its space; room and share go away. false shows the idle set and
     * removes the in-round controls.
     */
    private void showGameControls(boolean catchVisible) {
        if (catchVisible) {
            showViews(ivCamera, ivService, rlBottom2);
            invisibleViews(llBottom1);
            hideViews(bnRoom, bnShare);
        } else {
            showViews(bnRoom, llBottom1, bnShare);
            hideViews(ivCamera, ivService, rlBottom2);
        }
    }

    private void setCatchEnabled(boolean enable) {
    }

    /**
     * Counts result polls for the current flow; CatchCountDownTimer.onFinish resets it to 0.
     */
    private int retryCount = 0;

    /**
     * Asks the server for the result of the current flow, or of MyConstants.MY_START_FLOW when
     * flowInfo is null. A usable reply (code > 0, result >= 0) becomes a GameResultIq with ret =
     * result > 0 and zeroed guarantee values. That iq goes through the same handler as a pushed
     * result, so handleGameResult judges success from ret alone. An unusable reply is retried
     * every 3 s while retryCount++ < 20, which allows 20 retries (about 60 s) after the first
     * poll.
     */
    private void pollGameResult() {
        String flow = flowInfo != null ? flowInfo.getFlow() : MyConstants.MY_START_FLOW;
        if (TextUtils.isEmpty(flow)) {
            LogService.writeLog(getContext(), "当前局号为空");
            return;
        }

        App.retrofit.create(DollService.class)
                .reqGameResult(flow, "1")
                .enqueue(new Tcallback() {
                             @Override
                             public void onCallback(Object obj, int code) {
                                 onGameResult((BaseEntity<ResultInfo>) obj, code);
                             }

                             public void onGameResult(BaseEntity<ResultInfo> info, int code) {
                                 if (code > 0 && info.data.result >= 0) {
                                     // Drop the reply if the flow changed while the request was
                                     // out, or if this flow's result was already handled by the iq.
                                     if (flowInfo != null && !flow.equals(flowInfo.getFlow()) || TextUtils.equals(gameResult.flow, flow)) return;
                                     GameResultIq iq = new GameResultIq();
                                     iq.flow = flow;
                                     iq.hit = new GameResultIq.Hit();
                                     iq.hit.dollname = wawaInfo.getDollName();
                                     iq.hit.nick = App.myAccount.data.nick;
                                     iq.hit.avatar = App.myAccount.data.avatar;
                                     iq.hit.userid = App.myAccount.data.user_id;
                                     iq.hit.ret = info.data.result > 0;
                                     iq.hit.roomid = wawaInfo.getRoomId();
                                     iq.hit.roomFirstCaught = info.data.roomFirstCatch;
                                     GuaranteeCatch guaranteeCatch = new GuaranteeCatch();
                                     guaranteeCatch.currentTradingValue = 0;
                                     guaranteeCatch.totalTradingValue = 0;
                                     guaranteeCatch.tradingCatch = 0;
                                     iq.guaranteeCatch = guaranteeCatch;
                                     WaWaFragment.this.onEventMainThread(iq);
                                 } else if (retryCount++ < 20) {
                                     messageHandler.sendEmptyMessageDelayed(msgPollResult, 3000);
                                 }
                             }
                         }.showToast(false)
                                .setExtra(flow)
                );
    }

    /**
     * Carries only pollRunnable; releaseMedia clears it.
     */
    private Handler uiHandler = new Handler();
    /**
     * Refreshes the audience list every 10 s while wawaInfo is set, and keeps rescheduling itself
     * even when it is not.
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (wawaInfo != null) {
                mPresenter.getAudienceList(wawaInfo.getRoomId());
            }
            uiHandler.postDelayed(this, 10000);
        }
    };

    /**
     * Camera switching runs only while this is "ijk".
     */
    public String playType = "ijk";
    private boolean musicOn = true;
    private boolean messageHighlight;
    /**
     * Holds at most 10 chat messages; onEventMainThread(Message) drops the oldest before adding.
     */
    private List<Message> chatMessages = new ArrayList<>();
    private WawaMessageAdapter chatAdapter;
    private EnterRoomBaseInfo.ChargeInfo.NoviceHoldMachine noviceHoldMachine;
    private List<AudienceBaseInfo.AudienceUser> audienceList = new ArrayList<>();

    private boolean chatExpanded = true;
    /**
     * Last start reply; handleGameResult reads its guarantee total to reset the progress text
     * after a win.
     */
    private GameStartSendIq lastGameStartIq;
    /**
     * gameResult.flow is the last flow whose result was handled, so a push and a poll for the same
     * flow produce a single dialog.
     */
    private GameResult gameResult = new GameResult();
    private boolean rechargePanelOpen = false;
    /**
     * Becomes true when the entrance animation ends (or at once when there is no cover); catchDoll
     * waits for it.
     */
    private boolean sceneReady = false;
    private boolean enterLoaded = false;

    // 聊天列表过高时，把高度限制为宽度的 65%
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (rvChat == null) {
                return;
            }
            int width = rvChat.getWidth();
            // The cap applies once height reaches 78% of width. For example, width 600 and height
            // 480 gives 48000 / 600 = 80, so the height becomes 390 (65% of 600) and the listener
            // removes itself.
            float scaledHeight = rvChat.getHeight() * 100.0F;
            float widthF = width;
            if (scaledHeight / widthF >= 78.0F) {
                ViewGroup.LayoutParams lp = rvChat.getLayoutParams();
                lp.width = width;
                lp.height = (int) (widthF * 0.65F);
                rvChat.setLayoutParams(lp);
                rvChat.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    };

    /**
     * Builds the share card once, after the first layout; showRecordTitle and showRedEnvelopeData
     * fill it and hand it to the share dialog.
     */
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int[] layouts = {R.layout.layout_share_game_new};
            shareLayoutView = InviteShareHelper.getInstance().createInviteView(getActivity(), "others", 0.25F, layouts, null);
            v.removeOnLayoutChangeListener(this);
        }
    };

    /**
     * Someone started a round in this room. The player row shows "gaming", and the player's
     * details are copied into enterRoom so rl_people_info opens their doll list. When the player
     * is another user, the state becomes WATCH, and the start button turns to "in game" if the
     * user was idle. Nicks longer than 9 characters are cut: a 12-character nick shows its first 9
     * followed by "...".
     */
    public void onEventMainThread(StartNoticeIq iq) {
        if (!TextUtils.equals(iq.roomid, wawaInfo.getRoomId())) {
            return;
        }
        if (iq != null) {
            playingSelf = false;
            showPlayPeople();
            tvPeopleStatus.setText(App.mContext.getString(R.string.gaming));
            StartNoticeIq.GamingUser gamingUser = iq.query.gamingUser;
            if (gamingUser != null) {
                if (enterRoom != null) {
                    enterRoom.setUsername(gamingUser.userid);
                    enterRoom.setAvatar(gamingUser.avatar);
                    enterRoom.setNick(gamingUser.nick);
                }
                if (!TextUtils.equals(gamingUser.userid, App.myAccount.data.user_id)) {
                    if (gameState.isIdle()) {
                        showGameControls(false);
                        rlCatchDoll.setBackgroundResource(R.drawable.selector_ww_anniu_youxizhong);
                        tvCatchCount.setVisibility(View.GONE);
                    }
                    gameState.setStatus(GameState.GameStatus.WATCH);
                }
                cvAvatar.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(gamingUser.headWearImage) && enterRoom != null)
                    enterRoom.headWearImage = gamingUser.headWearImage;
                setHeadPortrait(cvAvatar, viewAvatarSpace, ivHeadwearPlayer, gamingUser.avatar, gamingUser.headWearImage);
                if (TextUtils.isEmpty(gamingUser.avatar))
                    cvAvatar.setImageResource(R.drawable.ww_morentouxiang);
                else
                    ImageUtil.loadImg(cvAvatar, gamingUser.avatar);
                String nick = gamingUser.nick;
                if (!TextUtils.isEmpty(nick) && nick.length() > 9) {
                    nick = nick.substring(0, 9) + "...";
                }
                tvPeopleName.setText(nick);
            }
        }
        LogService.writeLog(App.mContext, iq);
    }

    /**
     * An empty avatar hides the avatar, the spacer and the headwear. The headwear is then decided
     * on its own: a non-empty headWearImage makes it visible again even without an avatar, and an
     * empty one clears its image.
     */
    private void setHeadPortrait(ImageView cvAvatar, View viewAvatarSpace, ImageView ivHeadwearPlayer, String avatar, String headWearImage) {
        if (!TextUtils.isEmpty(avatar)) {
            cvAvatar.setVisibility(View.VISIBLE);
            ImageUtil.loadImg(cvAvatar, avatar);
            viewAvatarSpace.setVisibility(View.VISIBLE);
        } else {
            viewAvatarSpace.setVisibility(View.GONE);
            cvAvatar.setVisibility(View.GONE);
            ivHeadwearPlayer.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(headWearImage)) {
            ivHeadwearPlayer.setVisibility(View.VISIBLE);
            ImageUtil.loadImg(ivHeadwearPlayer, headWearImage);
        } else {
            ivHeadwearPlayer.setVisibility(View.GONE);
            ivHeadwearPlayer.setImageResource(0);
        }


    }

    /**
     * The appeal and overtime dialogs close before the room check, so a result from any room
     * closes them. Only the user's own result with a new flow is acted on: polling stops, the
     * state returns to IDLE, the flow is recorded, the countdown text resets, the result dialog
     * opens and the restore record is deleted. Another player's result only slides the banner text
     * across.
     */
    public void onEventMainThread(GameResultIq iq) {
        //游戏自动结束，关闭申诉弹窗
        if (appealDialog != null && appealDialog.isVisible()) {
            appealDialog.dismissAllowingStateLoss();
        }
        if (overtimeDialog != null && overtimeDialog.isVisible()) {
            overtimeDialog.dismissAllowingStateLoss();
        }
        LogUtils.debug("---bbb---GameResultIq--00--" + this.toString() + "---" + iq.hit.roomid + "---" + wawaInfo.getRoomId());

        if (iq == null || !TextUtils.equals(iq.hit.roomid, wawaInfo.getRoomId())) {
            LogUtils.debug("---bbb---GameResultIq--"+ this.toString() + "---" + iq.hit.roomid + "---" + wawaInfo.getRoomId());
            return;
        }
        ctrl.setVisibility(View.VISIBLE);
        String userId = iq.hit.userid;
        boolean success = iq.hit.ret;
        String nick = iq.hit.nick;

        if (App.myAccount.data.user_id.equals(userId)) {
            if (!TextUtils.equals(gameResult.flow, iq.flow)) {
                messageHandler.removeMessages(msgPollResult);

                if (gameState.isPlaying()) gameState.setStatus(GameState.GameStatus.IDLE);
                gameResult.flow = iq.flow;
                gameResult.hit = iq.hit.ret;
                playingSelf = false;
                WaWaLiveRoomActivity.canScroll = true;
                tvBeginText.setTextSize(24);
                tvBeginText.setText("30S");
                tvBeginText.setVisibility(View.GONE);
                handleGameResult(success, iq);
                deleteRestoreAsync();
            }
        } else {
            showCatchResultText(success, nick);
        }
        LogService.writeLog(App.mContext, iq);
    }

    private SuccessFailDialog resultSuccessDialog;
    private SuccessFailDialog resultFailDialog;
    boolean firstStart = true;

    /**
     * A round counts as won when ret is true or the guarantee reports tradingCatch 1. A won round
     * resets the progress text to "0/total" from the last start reply; the try covers a missing
     * reply. The success dialog type is 13 (red packet) when redpacketNum is non-zero and the win
     * is not a guarantee catch; otherwise it is 15 for the room's first catch, or 0. Each dialog
     * is built once and reused until a button or dismissResultDialogs sets it to null.
     */
    private void handleGameResult(boolean success, GameResultIq iq) {
        boolean catchSuccess = success || (iq.guaranteeCatch != null && iq.guaranteeCatch.tradingCatch == 1);
        if (catchSuccess) {
            try {
                setCatchProgress("0/" + lastGameStartIq.query.guaranteeCatch.totalTradingValue, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (resultSuccessDialog == null && mAttachedActivity != null) {
                if (redpacketNum != 0 && (iq.guaranteeCatch == null || iq.guaranteeCatch.tradingCatch == 0)) {
                    resultSuccessDialog = new SuccessFailDialog(mAttachedActivity, 13, this,
                            R.layout.dialog_success_red_envelope);
                    resultSuccessDialog.setRedpacket_num(redpacketNum);
                } else {
                    resultSuccessDialog = new SuccessFailDialog(mAttachedActivity, iq.hit.roomFirstCaught ? 15 : 0, this, 0);
                }
                resultSuccessDialog.setDollImage(wawaInfo.getDollImage());
                resultSuccessDialog.setDollName(wawaInfo.getDollName());
                resultSuccessDialog.setBaojia(iq.guaranteeCatch != null && iq.guaranteeCatch.tradingCatch == 1);
            }
            if (resultSuccessDialog != null && !mAttachedActivity.isFinishing()) {
                resultSuccessDialog.show();
            }
            playSoundEffect(4);

            // True when the user has no "apppraisedialog" flag stored yet.
            isShowCatchSuccess = !(boolean) SPUtils.get(App.mContext, "apppraisedialog" + App.myAccount.data.user_id, false);
        } else {
            if (resultFailDialog == null && mAttachedActivity != null) {
                resultFailDialog = new SuccessFailDialog(mAttachedActivity, 1, this, 0);
                resultFailDialog.setDollImage(wawaInfo.getDollImage());
            }
            if (resultFailDialog != null && !mAttachedActivity.isFinishing()) {
                resultFailDialog.show();
            }
            playSoundEffect(3);
        }
    }

    /**
     * A Query event is the machine's answer to a command, so the reconnect timer armed by control
     * is removed. A Catch answer marks the stored restore record as caught, but only when the
     * record's flow matches.
     */
    public void onEventMainThread(Query iq) {
        messageHandler.removeMessages(msgReconnect);
        if ("Catch".equals(iq.req)) {
            saveGameRestore("", iq.flow, true);
        }
    }

    //新的消息
    public void onEventMainThread(Message msg) {
        LogService.writeLog(App.mContext, msg);
        if (msg == null || chatMessages == null || !TextUtils.equals(msg.newstype, "text")) return;
        if (chatMessages.size() >= 10) {
            chatMessages.remove(0);
        }
        if (!chatMessages.isEmpty() && chatMessages.get(0).colorAlpha) {
            msg.colorAlpha = true;
        }
        chatMessages.add(msg);
        chatAdapter.notifyDataSetChanged();
        if (rvChat != null) {
            rvChat.smoothScrollToPosition(chatMessages.size() - 1);
        }
    }

    private CountDownTimer catchCountDown;

    /**
     * Ticks once a second and shows whole seconds left; for example, 29400 ms shows "29S".
     */
    private class CatchCountDownTimer extends CountDownTimer {

        public CatchCountDownTimer(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvBeginText.setText(millisUntilFinished / 1000 + "S");
        }

        /**
         * Time's up: send Catch, play the drop sound, show the waiting text, move to CATCHING and
         * poll the result in 10 s unless a pushed result arrives first.
         */
        @Override
        public void onFinish() {
            // 计时完毕时触发
            try {
                control("Catch");
                playSoundEffect(1);
                //计时结束，等待结果
                tvBeginText.setTextSize(18);
                tvBeginText.setText("等待抓取结果···");
                retryCount = 0;
                gameState.setStatus(GameState.GameStatus.CATCHING);
                messageHandler.sendEmptyMessageDelayed(msgPollResult, 10000);
                cancelCountdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String price;
    private String roomStatus;
    private String successText;
    private String failText;
    private boolean gameStarted;
    private Bitmap bitmapStar;
    private Bitmap bitmapBg;
    private Bitmap bitmapContent;
    private Bitmap bitmapBottom;
    private ImageView bgImageView;

    private View shareView;
    private View shareLayoutView;

    /**
     * Shows the queue rank when the rank is above 0. A rank that is not a number throws from
     * parseInt.
     */
    public void showRankInfo(BaseEntity<YuyueInfo> info, int code) {
        if (info == null) return;
        if (info.code != 200) {
            if (isAdded()) ToastUtil.showToast(getActivity(), info.msg);
            return;
        }
        YuyueInfo yuyueInfo = info.data;
        if (yuyueInfo != null && !TextUtils.isEmpty(yuyueInfo.getRank())) {
            if (tvCatchCount != null) {
                tvCatchCount.setText(App.mContext.getString(R.string.ww_paidui_now_2, yuyueInfo.getRank()));
                if (Integer.parseInt(yuyueInfo.getRank()) > 0) {
                    tvCatchCount.setVisibility(View.VISIBLE);
                } else {
                    tvCatchCount.setVisibility(View.GONE);
                }
            }
        }
    }

    public void showReserveResult(ReserveBaseInfo info, int code) {
    }

    /**
     * A 506 code puts the idle controls back; any other non-200 code shows the server's message.
     */
    public void showStartGame(BaseEntity<FlowInfo> baseEntity, int code) {
        if (baseEntity == null) return;
        if (baseEntity.code != 200) {
            if (baseEntity.code == 506) {
                showGameControls(false);
                setCatchEnabled(true);
            } else {
                if (isAdded()) ToastUtil.showToast(getActivity(), baseEntity.msg);
            }
        }
    }

    /**
     * Sends a StartNew iq for this room's machine. The 10 s start timeout is re-armed on every
     * call. When the write succeeds, the 7 s reconnect timer is armed and any old result dialogs
     * close, so a fresh pair is built for this round's result.
     */
    private void startNewGame() {
        messageHandler.removeMessages(msgNetworkError);
        GameStartSendIq iq = new GameStartSendIq();
        GameStartQuery query = new GameStartQuery();
        query.xmlns = "jabber:iq:doll:gameStart";
        query.req = "StartNew";
        iq.id = APPUtils.getRandomCharAndNumr(8);
        iq.from = App.myAccount.data.user_id + "@mk";
        iq.to = wawaInfo.getMachineId() + "@doll";
        iq.type = "set";
        iq.roomid = "" + wawaInfo.getRoomId();
        iq.query = query;
        String req = IMUtils.toXml(iq);
        if (IMUtils.writeString(req)) {
            scheduleTimeout();
            dismissResultDialogs();
        }
        messageHandler.sendEmptyMessageDelayed(msgNetworkError, 10000);
        hasReciveBajiIq = false;
    }

    private final int msgPollResult = 1000;
    /**
     * Closes both result dialogs and sets them to null so handleGameResult builds new ones.
     */
    private void dismissResultDialogs() {
        if (resultSuccessDialog != null) {
            resultSuccessDialog.setOnCancelListener(null);
            resultSuccessDialog.dismiss();
            resultSuccessDialog = null;
        }
        if (resultFailDialog != null) {
            resultFailDialog.setOnCancelListener(null);
            resultFailDialog.dismiss();
            resultFailDialog = null;
        }
    }

    /**
     * After gameTimeoutMs (7 s) without a reply, msgReconnect reconnects IM.
     */
    private void scheduleTimeout() {
        messageHandler.sendEmptyMessageDelayed(msgReconnect, gameTimeoutMs);
    }

    private int pendingCount = 1;

    //收到重新排队通知
    @Override
    public void handleComeAgain(BaseEntity<GiveUpKeepEntity> baseEntity, int code) {
        hasReciveBajiIq = false;


        if (gameState.status == GameState.GameStatus.PLAY) {
            //自己在玩的时候不能触发这里
            return;
        }
        orderedFlag = false;
        if (baseEntity != null && baseEntity.data != null) {
            GiveUpKeepEntity entity = baseEntity.data;
            //次数
            String time = entity.count;
            boolean timeValid = !TextUtils.isEmpty(time);
            time = timeValid ? time : "0";
            if (Integer.parseInt(time) > 0) {
                //说明已经预约了的
                if (rlCatchDoll != null) {
                    rlCatchDoll.setBackgroundResource(R.drawable.selector_ww_anniu_youxizhong);
                }
                if (tvCatchCount != null) {
                    tvCatchCount.setVisibility(View.VISIBLE);
                    tvCatchCount.setText(App.mContext.getString(R.string.ww_paidui_now, time));
                }
                gameState.setStatus(GameState.GameStatus.WATCH);
            } else {
                if (gameState.isWatching()) {
                    rlCatchDoll.setBackgroundResource(R.drawable.selector_ww_anniu_youxizhong);
                    tvCatchCount.setVisibility(View.GONE);
                } else {
                    if (rlCatchDoll != null) {
                        rlCatchDoll.setBackgroundResource(R.drawable.selector_ww_anniu_kaishi);
                    }
                    if (tvCatchCount != null) {
                        tvCatchCount.setVisibility(View.GONE);
                    }
                    gameState.setStatus(GameState.GameStatus.IDLE);
                }
            }

            if (entity.purchaseItem != null) {
                if (gameState.error == 506) {
                    gameState.error = 0;
                }
            }
        }
        catchBusy = false;
        showGameControls(false);
        if (adsShown) {
            dav.setVisibility(View.VISIBLE);
        } else {
            rlGetCoin.setVisibility(View.GONE);
        }
        hidePlayPeople();
        setCatchEnabled(true);
    }

    @Override
    public void showRecordTitle(BaseEntity<RecordTitleInfo> infoBaseEntity, int code) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissLoadingProgress();
        }
        if (infoBaseEntity == null || infoBaseEntity.data == null) {
            ToastUtil.showToast(getActivity(), "获取分享战绩信息失败!请重新获取");
            return;
        }
        RecordTitleInfo titleInfo = infoBaseEntity.data;

        final ImageView shareWawaIv;
        ImageView ivBig, ivBg, ivStarBg, vBottom;

        shareWawaIv = shareLayoutView.findViewById(R.id.share_iv_wawa);
        ivBig = shareLayoutView.findViewById(R.id.iv_big_bg);
        ivBg = shareLayoutView.findViewById(R.id.iv_bg);
        ivStarBg = shareLayoutView.findViewById(R.id.iv_star_bg);
        vBottom = shareLayoutView.findViewById(R.id.v_bottom);

        bitmapBg = ImageUtil.readBitMap(App.mContext, R.drawable.hm_tupu_bj);
        bitmapContent = ImageUtil.readBitMap(App.mContext, R.drawable.hm_tupu_neirong_bj1);
        bitmapStar = ImageUtil.readBitMap(App.mContext, R.drawable.hm_tupu_xingxing);
        bitmapBottom = ImageUtil.readBitMap(App.mContext, R.drawable.fenxiang_dibu);
        ivBig.setImageBitmap(bitmapBg);
        ivBg.setImageBitmap(bitmapContent);
        ivStarBg.setImageBitmap(bitmapStar);
        vBottom.setImageBitmap(bitmapBottom);

        TextView tvShareNick = shareLayoutView.findViewById(R.id.tv_share_nick);
        SpannableStringBuilder style = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(App.myAccount.data.nick)) {
            style.append(App.myAccount.data.nick + "在彩虹抓娃娃");
            int nickLength = App.myAccount.data.nick.length();

            AbsoluteSizeSpan textSize = new AbsoluteSizeSpan(18, true);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F34E4A"));
            style.setSpan(textSize, 0, nickLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            style.setSpan(colorSpan, 0, nickLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvShareNick.setText(style);
        }
        tvShareNick.setText(style);

        TextView tvCatchData = shareLayoutView.findViewById(R.id.tv_catch_data);
        final TextView tvChenghao = shareLayoutView.findViewById(R.id.tv_chenghao);

        tvCatchData.setText(App.mContext.getString(R.string.share_game_tip, wawaInfo
                .getDollName(), titleInfo.getDollNumber()));


        tvChenghao.setText(titleInfo.getRecordTitle());


        ImageLoader.getInstance().loadImage(App.LOADIMAGE_URL + wawaInfo.getDollImage(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                shareWawaIv.setImageBitmap(loadedImage);
                ShareBuilder shareBuilder = new ShareBuilder();
                shareBuilder.setTitle(App.mContext.getString(R.string.shape_title));
                shareBuilder.setContent(App.mContext.getString(R.string.share_catch_success, App.myAccount.data.nick));
                shareBuilder.setUrl(AppConfig.SHARE_DOWNLOAD);
                shareBuilder.setPlatforms("weixin,weixin_friend");
                shareBuilder.setShareImage(true);
                String title = (String) SPUtils.get(App.mContext, "InviteReward_" + App.myAccount.data.user_id, "");
                if (isAdded())
                    shareBuilder.setExtraText(getString(R.string.vip_share_text, title));
                List<String> platforms = new ArrayList<>();
                platforms.addAll(Arrays.asList(new String[]{"weixin", "weixin_friend"}));
                shareDialog = InviteShareHelper.getInstance().showShareDialog(getActivity(), platforms, shareLayoutView, shareBuilder, "others");
            }
        });
    }

    @Override
    public void showRedEnvelopeData(BaseEntity<String> entity) {

        if (entity != null) {
            ShareBuilder shareBuilder = new ShareBuilder();
            String redEnvelopeTip = App.mContext.getString(R.string.red_envelope_shape_title, entity.data);
            shareBuilder.setTitle(redEnvelopeTip);
            String redEnvelopeContent = getString(R.string.red_envelope_shape_content);
            shareBuilder.setContent(redEnvelopeContent);
            String url = AppConfig.Red_Envelope_Share + "username=" + App.myAccount.data.getUser_id() + "&game_id=" + flowInfo.getFlow();
            shareBuilder.setUrl(url);
            final String imagePath = APPUtils.getImgUrl(enterRoom.getIcon());

            shareBuilder.setImageUrl(imagePath);
            List<String> shareDatas = new ArrayList<>();

            shareDatas.add("weixin_friend");
            shareDatas.add("weixin");
            InviteShareHelper.getInstance().showShareDialog(WaWaFragment.this, shareDatas, shareLayoutView, shareBuilder, "others");
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus, the counterpart of the registration in onCreate, then
        // releases players, streams and pending handler work.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LogUtils.debug("--111--onDestroy----" + this.toString());
        releaseMedia();
        if (bgImageView != null) {
            bgImageView.setBackgroundResource(0);
        }

    }



    /**
     * Each stream is stopped in its own try, so one failure does not skip the rest. Clearing both
     * handlers stops the audience poll, result polls, reconnects and stream stops that are still
     * queued.
     */
    private void releaseMedia() {
        if (dav != null) {
            dav.stop();
        }
        try {
            if (shareDialog != null) {
                Bitmap bitmap = shareDialog.getShareBmp();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            if (catchCountDown != null) {
                catchCountDown.cancel();
                catchCountDown.onFinish();
                catchCountDown = null;
            }
            if (bgmPlayer != null) {
                bgmPlayer.stop();
                bgmPlayer.release();
                bgmPlayer = null;
            }
            if (sfxPlayer != null) {
                sfxPlayer.stop();
                sfxPlayer.release();
                sfxPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (video != null)
                video.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            if (video1 != null)
                video1.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (videoPlaying != null) {
                videoPlaying.stopPlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        uiHandler.removeCallbacksAndMessages(null);
        messageHandler.removeCallbacksAndMessages(null);
    }

    private final int msgReconnect = 1020;
    /**
     * 显示抓取结果文字
     *
     * @param success
     * @param nick
     */
    private void showCatchResultText(boolean success, String nick) {
        Animation animation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.follow_anim_from_right_hidden_to_left_hiden);
        int type = new Random().nextInt(3) + 1;
        if (success) {
            switch (type) {
                case 1:
                    successText = App.mContext.getString(R.string.catch_success_msg01);
                    break;
                case 2:
                    if (!TextUtils.isEmpty(nick))
                        successText = App.mContext.getString(R.string.catch_success_msg02, nick);
                    else {
                        successText = App.mContext.getString(R.string.catch_success_msg01);
                    }
                    break;
                case 3:
                    if (!TextUtils.isEmpty(nick))
                        successText = App.mContext.getString(R.string.catch_success_msg03, nick);
                    else {
                        successText = App.mContext.getString(R.string.catch_success_msg01);
                    }
                    break;
            }
            tvAnimation.setText(successText);
        } else {
            switch (type) {
                case 1:
                    failText = App.mContext.getString(R.string.catch_fail_msg_01);
                    break;
                case 2:
                    failText = App.mContext.getString(R.string.catch_fail_msg_02);
                    break;
                case 3:
                    failText = App.mContext.getString(R.string.catch_fail_msg_03);
                    break;
            }
            tvAnimation.setText(failText);
        }
        tvAnimation.startAnimation(animation);
    }

    /**
     * Stores the request time so showEnterRoom can subtract the time the request took from the
     * room's left_time.
     */
    private void enterRoom() {
        SPUtils.put(App.mContext, "is_show_guide", false);
        if (wawaInfo != null) {
            enterElapsedMillis = SystemClock.elapsedRealtime();
            mPresenter.enterRoom(App.myAccount.data.sid, wawaInfo.getRoomId());
            MyConstants.MY_ENTER_ROOMID = wawaInfo.getRoomId();
        }
    }

    private final int msgLoadHoldItems = 1010;

    /**
     * Handles the enter-room reply. A hold-item load is scheduled while occupyItems is null, and a
     * missing room id is filled in. The audience is fetched and the activity's doll id and footer
     * updated. On a 200 code the reply fills stream ids the room info lacked, seeds the chat and
     * works out who is playing. It also sets the user's state and resumes the user's own round
     * when one is running.
     */
    @Override
    public void showEnterRoom(BaseEntity<EnterRoomBaseInfo> baseEntity, int code) {
        if (getActivity() != null) {
            ((WaWaLiveRoomActivity) getActivity()).dismissLoadingProgress();
        }
        if (occupyItems == null) {
            messageHandler.sendEmptyMessageDelayed(msgLoadHoldItems, 10000);
        }
        if (wawaInfo != null) {
            if (TextUtils.isEmpty(wawaInfo.getRoomId()) && baseEntity != null && baseEntity.data != null) {
                wawaInfo.setRoomId(baseEntity.data.getRoom().getId());
            }
            if (tvRoomNum != null) {
                tvRoomNum.setText(App.mContext.getResources().getString(R.string.fragment_room, wawaInfo.getRoomId()));
            }
            mPresenter.getAudienceList("" + wawaInfo.getRoomId());
        }

        if (isAdded()) {
            if (baseEntity != null && baseEntity.data != null) {
                ((WaWaLiveRoomActivity)getActivity()).info.setDollId(baseEntity.data.getRoom().doll_id);
            }
            ((WaWaLiveRoomActivity) getActivity()).addFooter(wawaInfo);
        }
        if (baseEntity != null) {
            if (baseEntity.code != 200) {
                if (isAdded()) {
                    ToastUtil.showToast(getActivity(), baseEntity.msg);
                }
            } else {
                final EnterRoomBaseInfo enterRoomBaseInfo = baseEntity.data;
                if (enterRoomBaseInfo != null) {
                    enterRoomInfo = baseEntity.data;
                    EnterRoomBaseInfo.EnterRoom room = enterRoomBaseInfo.getRoom();
                    EnterRoomBaseInfo.EnterSelf enterSelf = enterRoomBaseInfo.getSelf();
                    EnterRoomBaseInfo.ChargeInfo chargeInfo = enterRoomBaseInfo.getChargeInfo();
                    if (room != null) {
                        this.enterRoom = room;
                        wawa_name.setText(room.getDoll_name());
                        redpacketNum = room.redpacket_num;
                        actId = room.act_id;
                        enterLoaded = true;

                        hideViews(baojiaFrame);
                        if (!TextUtils.isEmpty(room.getMachineId())) {
                            wawaInfo.setMachineId(room.getMachineId());
                        }
                        // A newly learned sid2 is prepared right away; a newly learned sid1 starts
                        // the main stream, since playVideo returned early without it.
                        if (TextUtils.isEmpty(wawaInfo.getSid2())) {
                            wawaInfo.setSid2(room.getSid2());
                            setupSecondStream();
                        }

                        if (TextUtils.isEmpty(wawaInfo.getGame_sid())) {
                            wawaInfo.setGame_sid(room.getGame_sid());
                        }

                        if (TextUtils.isEmpty(wawaInfo.getSid1())) {
                            wawaInfo.setSid1(room.getSid1());
                            playVideo();
                        }
                        wawaInfo.setDollImage(room.getIcon());
                        wawaInfo.setDollName(room.getDoll_name());
                        wawaInfo.setDoll_cover(room.getDoll_cover());
                        try {
                            // Seeds the chat only when it is empty. The server list is reversed,
                            // then the chat scrolls to its end after 200 ms, once the adapter has
                            // laid out the rows.
                            if (chatMessages.size() == 0 && !room.message.isEmpty()) {
                                for (String msgStr : room.message) {
                                    Message message = IMUtils.parseXml(msgStr, Message.class);
                                    chatMessages.add(message);
                                }
                                Collections.reverse(chatMessages);
                                chatAdapter.notifyDataSetChanged();
                                rvChat.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (chatMessages != null && chatMessages.size() > 0 && rvChat != null)
                                            rvChat.smoothScrollToPosition(chatMessages.size() - 1);
                                    }
                                }, 200);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (chargeInfo != null) {
                            noviceHoldMachine = chargeInfo.getNoviceHoldMachine();
                        }
                        roomStatus = room.getStatus();
                        price = room.getPrice();

                        // Skipped only when all three hold at once: the room reports status "0",
                        // the user is playing, and a countdown is running. That is the case where
                        // the local round is ahead of the room info.
                        if (!"0".equals(roomStatus) || !gameState.isPlaying() || catchCountDown == null) {
                            if (TextUtils.equals(roomStatus, "1")) {
                                if (room.isHoldMachineStatus()) {
                                    showPlayPeople();
                                    tvPeopleStatus.setText(App.mContext.getString(R.string.bajing));
                                }
                                if (!TextUtils.isEmpty(room.getAvatar()) || !TextUtils.isEmpty(room.getNick())) {
                                    showPlayPeople();
                                } else {
                                    hidePlayPeople();
                                }
                            } else {
                                hidePlayPeople();
                            }
                            // An unreadable flow counts as 0, meaning no round.
                            long __flow = 0;
                            try {
                                __flow = Long.parseLong(room.flow);
                            } catch (Exception ex) {

                            }
                            boolean visible = false;

                            System.out.println("---llBottom1---ccc-");

                            if (rl_play_people.getVisibility() == View.VISIBLE) {
                                setHeadPortrait(cvAvatar, viewAvatarSpace, ivHeadwearPlayer, room.getAvatar(), room.headWearImage);
                                String nick = room.getNick();
                                if (!TextUtils.isEmpty(nick) && nick.length() > 9) {
                                    nick = nick.substring(0, 9) + "...";
                                }
                                tvPeopleName.setText(nick);
                                System.out.println("---llBottom1---aaa-" + baseEntity.data.getRoom().getUsername() + "-flowInt--" + __flow);
                                // The room's player is the user and a flow is running. The
                                // in-round controls show, a result poll is set for 10 s, and
                                // scrolling locks. When the local state isn't playing and the
                                // stored flow differs, a "result" start iq is built to resume the
                                // round.
                                if (TextUtils.equals(App.myAccount.data.user_id,
                                        baseEntity.data.getRoom().getUsername()) && __flow > 0) {
                                    // Before the entrance animation finishes, the stored flow
                                    // becomes "0", so it never equals a real room flow and the
                                    // resume path runs.
                                    if (!sceneReady) gameState.flow = "0";
                                    showGameControls(true);

                                    messageHandler.sendEmptyMessageDelayed(msgPollResult, 10000);
                                    WaWaLiveRoomActivity.canScroll = false;
                                    if (!gameState.isPlaying()) {//发现自己在房间，有可能在游戏中
                                        if (!gameState.flow.equals(room.flow)) {
                                            //重连
                                            GameStartSendIq iq = new GameStartSendIq();
                                            iq.roomid = wawaInfo.getRoomId();
                                            iq.query = new GameStartQuery();
                                            iq.query.flow = room.flow;
                                            iq.query.guaranteeCatch = new GameStartSendIq.GuaranteeCatch();
                                            iq.type = "result";
                                            iq.query.callMachineLeftTime = room.callLeftTime;
                                            // left_time 0 means the claw has already dropped.
                                            // countdownMillis stays 0, no countdown starts and
                                            // only the waiting text shows.
                                            if (room.left_time == 0) {
                                                countdownMillis = room.left_time;
                                                tvBeginText.setTextSize(18);
                                                tvBeginText.setVisibility(View.VISIBLE);
                                                tvBeginText.setText("等待抓取结果···");

                                            } else {
                                                // Remaining time minus the time spent on the
                                                // request, clamped to between 1 s and left_time. For
                                                // example, left_time 20 and a 400 ms request give
                                                // 19600 ms. Because this is not 30000, the start
                                                // handler skips the opening animation and the
                                                // restore record.
                                                countdownMillis = room.left_time * 1000 - SystemClock.elapsedRealtime() + enterElapsedMillis;
                                                countdownMillis = Math.max(Math.min(countdownMillis, room.left_time * 1000), 1000L);
                                            }
                                            onEventMainThread(iq);
                                        } else {
                                            tvBeginText.setTextSize(18);
                                            tvBeginText.setVisibility(View.VISIBLE);
                                            tvBeginText.setText("等待抓取结果···");
                                        }
                                    }

                                    visible = true;
                                }
                            }
                            // Not the user's round but the direction bar is still showing, so the
                            // in-round UI is taken down.
                            if (!visible && rlBottom2.getVisibility() == View.VISIBLE) {
                                if (gameState.isPlaying()) gameState.setStatus(GameState.GameStatus.IDLE);
                                showGameControls(false);
                                tvBeginText.setVisibility(View.INVISIBLE);
                                WaWaLiveRoomActivity.canScroll = true;

                                setCatchEnabled(true);
                            }

                            tvThisPay.setText(price + "金币/次");
                            room.getPriceVip();

                            if (enterSelf != null) {
                                refreshCoinInfo();
                                if (ll_changwan_ka!= null) {
                                    if (enterSelf.getRevive_amount() == 0) {
                                        ll_changwan_ka.setVisibility(View.GONE);
                                    } else {
                                        ll_changwan_ka.setVisibility(View.VISIBLE);
                                        tv_cw_count.setText(App.mContext.getString(R.string.ww_revive, String.valueOf(enterSelf.getRevive_amount())));
                                    }
                                }
                                // The user is next in the queue and the room was not opened to
                                // start at once. With under 3 s left the turn is given up;
                                // otherwise the turn dialog counts down the remaining seconds.
                                if (enterSelf.isNextUser() && !wawaInfo.isStart()) {//下一位轮到自己了
                                    LogUtils.debug("---vvvv---000-" + wawaInfo.getRoomId());
                                    long time = enterSelf.getNextUserTime();

                                    if (time < 3) {
                                        System.out.println("---llBottom1---bbb-" + wawaInfo.getRoomId());
                                        mPresenter.giveUpTurn(App.myAccount.data.getSid(), wawaInfo.getRoomId());
                                    } else {
                                        rlCatchDoll.setBackgroundResource(R.drawable.selector_ww_anniu_kaishi);

                                        showTurnDialog(time * 1000L);
                                    }
                                } else {
                                    // The state comes from the reply. A user who has played
                                    // becomes IDLE. The room's own player with status "1" and a
                                    // live flow becomes PLAY, unless that flow's result was
                                    // already handled. That player in any other case becomes IDLE,
                                    // and everyone else WATCH.
                                    boolean played = enterSelf.isPlayed();
                                    if (played) {
                                        gameState.setStatus(GameState.GameStatus.IDLE);
                                    } else if (TextUtils.equals(App.myAccount.data.user_id, room.getUsername())) {
                                        if (TextUtils.equals(roomStatus, "1") && __flow > 0) {
                                            if (TextUtils.isEmpty(gameResult.flow)
                                                    || !TextUtils.equals("" + __flow, gameResult.flow)) {
                                                gameState.setStatus(GameState.GameStatus.PLAY);
                                            }
                                        } else {
                                            gameState.setStatus(GameState.GameStatus.IDLE);
                                        }
                                    } else {
                                        gameState.setStatus(GameState.GameStatus.WATCH);
                                    }
                                    orderedFlag = enterSelf.isOrdered();

                                    // The reserve field must be numeric; the queue count shows
                                    // only for a positive value.
                                    int paiduiCount = Integer.parseInt(room.getReserve());
                                    if (paiduiCount <= 0)
                                        tvCatchCount.setVisibility(View.GONE);
                                    else {
                                        tvCatchCount.setVisibility(View.VISIBLE);
                                    }
                                    if (played) {
                                        rlCatchDoll.setBackgroundResource(R.drawable.selector_ww_anniu_kaishi);
                                        tvCatchCount.setVisibility(View.GONE);
                                    } else if (gameState.isWatching()){
                                        rlCatchDoll.setBackgroundResource(R.drawable.selector_ww_anniu_youxizhong);

                                    }
                                }
                            }

                            // Marks the user as the room's current player; catchDoll then refuses
                            // to start another round.
                            if (room != null && rl_play_people.getVisibility() == View.VISIBLE && TextUtils.equals(room.getUsername(), App.myAccount.data.user_id)) {
                                playingSelf = true;
                            }

                            // The user's own live flow goes into flowInfo so control and
                            // pollGameResult address it.
                            if (room != null && TextUtils.equals(room.getUsername(), App.myAccount
                                    .data.user_id)) {
                                if (flowInfo == null) {
                                    flowInfo = new FlowInfo();
                                }
                                if (!TextUtils.isEmpty(room.flow) && !room.flow.equals("0"))
                                    flowInfo.setFlow(room.flow);
                            }
                        }
                    }
                }
                // The room was opened to start a round at once. isStart is cleared so later enter
                // replies don't start again, and a missing machine id is taken from the room info.
                if (wawaInfo.isStart()) {
                    if (TextUtils.isEmpty(wawaInfo.getMachineId()))
                        wawaInfo.setMachineId(enterRoom.getMachineId());
                    wawaInfo.setStart(false);

                    LogUtils.debug("---vvvv---111-" + wawaInfo.getRoomId());
                    startGameAndPlay();

                }
            }
        }
        // The entrance animation plays until sceneReady is set; checkRestore runs on every reply
        // that carries room info.
        if (!sceneReady) playDollEnterAnimation();
        if (enterRoom != null) {
            checkRestore(enterRoom);
        }
    }

    /**
     * Prepares the sid2 view the same way as playVideo's sid2 block. It returns when either view
     * has been released.
     */
    private void setupSecondStream() {
        if (video == null || video1 == null) {
            return;
        }
        if (wawaInfo != null && !TextUtils.isEmpty(wawaInfo.getSid2())) {

            LogUtils.verbose("--mRunner-s22---"+this.toString());
            video.setTranslationX(0);
            video1.setTopStream(wawaInfo.getSid2());
            video1.setTranslationX(10000);
            video1.setVideoURI(Uri.parse(wawaInfo.getSid2()));
            video1.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                    if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        if (video1 != null) {
                            video1.stopPlayback();
                            video1.setOnInfoListener(null);
                            video1.mUri = null;
                        }
                    }
                    return false;
                }
            });

        }
        video1.start();

    }

    /**
     * Shows the current-player row together with its avatar and headwear views.
     */
    private void showPlayPeople() {
        rl_play_people.setVisibility(View.VISIBLE);
        cvAvatar.setVisibility(View.VISIBLE);
        ivHeadwearPlayer.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the current-player row together with its avatar and headwear views.
     */
    private void hidePlayPeople() {
        rl_play_people.setVisibility(View.GONE);
        cvAvatar.setVisibility(View.GONE);
        ivHeadwearPlayer.setVisibility(View.GONE);
    }

    /**
     * Keeps one restore record per user, written on the disk executor. A start (catched false)
     * creates or overwrites it with room, flow, machine and time. A Catch ack (catched true) only
     * marks an existing record whose flow matches, and refreshes its time.
     */
    private void saveGameRestore(String roomId, String flow, boolean catched) {
        AppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                GameRestoreDao dao = AppDatabase.getInstance(App.mContext).gameRestoreDao();
                GameRestore gameRestore = dao.get(App.myAccount.data.user_id);
                if (catched) {
                    if (gameRestore != null && TextUtils.equals(gameRestore.getFlow(), flow)) {
                        gameRestore.setCatched(true);
                        gameRestore.setTime(System.currentTimeMillis());
                        dao.insert(gameRestore);
                    }
                } else {
                    if (gameRestore == null) {
                        gameRestore = new GameRestore();
                        gameRestore.setUserId(App.myAccount.data.user_id);
                    }
                    gameRestore.setRoom(roomId);
                    gameRestore.setFlow(flow);
                    gameRestore.setMachineId(wawaInfo.machineId);
                    gameRestore.setTime(System.currentTimeMillis());
                    gameRestore.setCatched(false);
                    dao.insert(gameRestore);
                }
            }
        });

    }

    /**
     * Runs when the room shows no live round (flow "0" or status not "1") and the activity was
     * launched with the restore extra. The extra is cleared so the check runs once. A recent
     * record gets a countdown: 18 s after a catch or 48 s otherwise, minus the time passed, capped
     * at 10 s. For example, a catch 5 s ago gives 13000 ms, capped to 10000, which is 10 s; no
     * catch 45 s ago gives 3000 ms, which is 3 s. Under 1 s, nothing shows.
     */
    private void checkRestore(EnterRoomBaseInfo.EnterRoom enterRoom) {
        boolean roomGaming = !"0".equals(enterRoom.flow)
                && "1".equals(enterRoom.getStatus());
        if (getActivity() != null && !roomGaming) {
            if (getActivity().getIntent().getBooleanExtra("restore", false)) {
                getActivity().getIntent().putExtra("restore", false);
                AppExecutors.diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        GameRestoreDao dao = AppDatabase.getInstance(getContext()).gameRestoreDao();
                        GameRestore gameRestore = dao.get(App.myAccount.data.user_id);
                        if (gameRestore != null && !APPUtils.overRestoreTime(gameRestore)) {
                            long duration = Math.max(System.currentTimeMillis() - gameRestore.getTime(), 0);
                            long delayMillis = gameRestore.isCatched() ? Math.max(18000 - duration, 0) :
                                    Math.max(48000 - duration, 0);
                            delayMillis = Math.min(delayMillis, 10000);
                            int seconds = (int) ((delayMillis + 500) / 1000);
                            if (seconds < 1) return;
                            // The record is read on a disk thread, so the dialog is posted back
                            // through messageHandler.
                            messageHandler.post(()-> showCountdownDialog(seconds));
                        }
                    }

                    private void showCountdownDialog(int seconds) {
                        resultFailDialog = new SuccessFailDialog(getActivity(), 1, WaWaFragment.this, 0);
                        resultFailDialog.setCountTime(seconds);
                        resultFailDialog.show();
                    }
                });
            }
        }
    }

    /**
     * Called after the user's own result, so a relaunch no longer offers to resume that round.
     */
    private void deleteRestoreAsync() {
        AppExecutors.diskIO().execute(()-> deleteGameRestore());
    }

    private static void deleteGameRestore() {
        AppDatabase.getInstance(App.mContext).gameRestoreDao().delete(App.myAccount.data.user_id);
    }

    /**
     * Activity id from the enter reply, sent with the red-packet request.
     */
    private int actId;
    /**
     * Red-packet count from the enter reply; non-zero selects the red-packet success dialog.
     */
    private int redpacketNum;
    private ShareDialog shareDialog;
    boolean cameraFlipped;
    /**
     * Time when the baji offer started; checkBajiOvertime measures the 60 s window from it.
     */
    long overtimeStartMillis;
    private boolean orderedFlag;
    private boolean catchPending;

    /**
     * Without a cover there is no animation, and sceneReady is set at once. Otherwise: after 500
     * ms the panel drops from above while the cloud rises (650 ms), then the doll shakes for 1000
     * ms while the "love me" image fades in. After a 500 ms pause, moveEnterToCorner runs. The
     * overlay's click listener keeps taps from reaching the views beneath.
     */
    private void playDollEnterAnimation() {
        String coverUrl = wawaInfo.getDoll_cover();
        if (TextUtils.isEmpty(wawaInfo.getDoll_cover())) {
            sceneReady = true;
            return;
        }
        rl_enter_layout.setVisibility(View.VISIBLE);
        rl_enter_layout.setOnClickListener(v -> onEmptyClick(v));
        ImageUtil.loadImg(rivDoll, coverUrl);
        rlWawaOpen.setTranslationY(-App.screen_height);
        rlYunduo.setTranslationY(App.screen_height / 2);
        rlWawaOpen.setVisibility(View.VISIBLE);
        rlYunduo.setVisibility(View.VISIBLE);
        tvWawaOpen.setText(wawaInfo.getDollName());
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(rlWawaOpen, "translationY", -App.screen_height,
                0);
        ObjectAnimator objectAnimator1_1 = ObjectAnimator.ofFloat(rlYunduo, "translationY", App.screen_height / 2, 0);
        LogUtils.verbose("-position-true-0000");
        objectAnimator1.setDuration(650);
        objectAnimator1_1.setDuration(650);

        // 摇动娃娃头像
        ObjectAnimator shakeAnim = ObjectAnimator.ofFloat(rivDoll, "rotation", 0f, 5f, -5f, 5f, -5f, 0f);
        shakeAnim.setInterpolator(null);
        shakeAnim.setDuration(1000);

        // 显示爱我字样
        ObjectAnimator aiwoAnim = ObjectAnimator.ofFloat(ivAiWo, "alpha", 0, 1);
        aiwoAnim.setDuration(300);

        // 整个页面逐渐消失
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(rl_enter_layout, "alpha", 1, 0);
        fadeAnim.setDuration(300);

        AnimatorSet playTogether = new AnimatorSet();
        AnimatorSet playTogether2 = new AnimatorSet();
        playTogether2.play(shakeAnim).with(aiwoAnim);
        playTogether.play(objectAnimator1).with(objectAnimator1_1);
        playTogether.setStartDelay(500);
        playTogether.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                playTogether2.start();
                playTogether2.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        messageHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                moveEnterToCorner();
                            }
                        }, 500);
                    }
                });
            }
        });
        playTogether.start();
    }

    /**
     * location stays {0, 0}, so the panel moves by half the screen up and to the left while it
     * shrinks and fades over 500 ms. For example, a 1080 × 1920 screen gives a target of -540,
     * -960. When the animation ends, the overlay hides and sceneReady lets catchDoll start rounds.
     */
    private void moveEnterToCorner() {
        int[] location = new int[2];

        ObjectAnimator translationX = ObjectAnimator.ofFloat(rlWawaEnter, "translationX",
                rlWawaEnter.getTranslationX(),
                location[0] - App.screen_width / 2);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(rlWawaEnter, "translationY",
                rlWawaEnter.getTranslationY(),
                location[1] - App.screen_height / 2);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(rlWawaEnter, "scaleX", 1, 0);
        ObjectAnimator alphaAnimy = ObjectAnimator.ofFloat(rlWawaEnter, "scaleY", 1, 0);
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(rlWawaEnter, "alpha", 1, 0);
        AnimatorSet playTogether = new AnimatorSet();
        playTogether.playTogether(translationX, translationY, alphaAnim, alphaAnimy, fadeAnim);

        playTogether.setDuration(500);

        playTogether.start();
        playTogether.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rl_enter_layout.setVisibility(View.GONE);
                sceneReady = true;
            }
        });
    }

    /**
     * Empty on purpose: the listener makes the overlay consume taps.
     */
    private static void onEmptyClick(View v) {
    }

    /**
     * Shows the audience count and the first three audience avatars. An empty user list leaves the
     * avatars from the previous reply in place.
     */
    @Override
    public void showAudienceList(BaseEntity<AudienceBaseInfo> infoBaseEntity, int requestCode) {
        if (infoBaseEntity == null) {
            return;
        }
        if (infoBaseEntity.code != 200) {
            if (isAdded())
                ToastUtil.showToast(getActivity(), infoBaseEntity.msg);
            return;
        } else {
            rl_room_in.setVisibility(View.VISIBLE);
        }
        AudienceBaseInfo data = infoBaseEntity.data;
        int visits = data.getAudience();
        if (tvCount != null)
            tvCount.setText(App.mContext.getString(R.string.ww_room_people, "" + visits));
        List<AudienceBaseInfo.AudienceUser> audiences = data.getUser();

        if (audiences == null || audiences.isEmpty())
            return;
        audienceList.clear();
        if (audiences.size() >= 3) {
            List<AudienceBaseInfo.AudienceUser> subList = audiences.subList(0, 3);
            audienceList.addAll(subList);
        } else {
            audienceList.addAll(audiences);
        }
        refreshAudienceAvatars();
    }

    /**
     * Hides every avatar, spacer and headwear view first, then shows one set for each listed user,
     * so a shorter list leaves no stale slots.
     */
    private void refreshAudienceAvatars() {
        cv_avatar_1.setVisibility(View.GONE);
        cv_avatar_2.setVisibility(View.GONE);
        cv_avatar_3.setVisibility(View.GONE);
        viewSpace1.setVisibility(View.GONE);
        viewSpace2.setVisibility(View.GONE);
        viewSpace3.setVisibility(View.GONE);
        ivHeadwear1.setVisibility(View.GONE);
        ivHeadwear2.setVisibility(View.GONE);
        ivHeadwear3.setVisibility(View.GONE);
        if (audienceList.size() > 0) {
            cv_avatar_1.setVisibility(View.VISIBLE);
            loadAvatar(audienceList.get(0).getAvatar(), cv_avatar_1);
            viewSpace1.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(audienceList.get(0).getHeadWearImage())) {
                ivHeadwear1.setVisibility(View.VISIBLE);
                ImageUtil.loadImg(ivHeadwear1, audienceList.get(0).getHeadWearImage());
            }
        }
        if (audienceList.size() > 1) {
            cv_avatar_2.setVisibility(View.VISIBLE);
            loadAvatar(audienceList.get(1).getAvatar(), cv_avatar_2);
            viewSpace2.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(audienceList.get(1).getHeadWearImage())) {
                ivHeadwear2.setVisibility(View.VISIBLE);
                ImageUtil.loadImg(ivHeadwear2, audienceList.get(1).getHeadWearImage());
            }
        }
        if (audienceList.size() > 2) {
            cv_avatar_3.setVisibility(View.VISIBLE);
            loadAvatar(audienceList.get(2).getAvatar(), cv_avatar_3);
            viewSpace3.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(audienceList.get(2).getHeadWearImage())) {
                ImageUtil.loadImg(ivHeadwear3, audienceList.get(2).getHeadWearImage());
                ivHeadwear3.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * An empty avatar gets the default image instead of a load.
     */
    private void loadAvatar(String avatar, ImageView cv_avatar_1) {
        if (TextUtils.isEmpty(avatar)) {
            cv_avatar_1.setImageResource(R.drawable.ww_morentouxiang);
        } else {
            ImageUtil.loadImg(cv_avatar_1, avatar);
        }
    }

    private long enterElapsedMillis = 0L;
    /**
     * 30000 marks a full round and enables the opening animation and restore record. The resume
     * path in showEnterRoom sets other values, and the start handler resets it to 30000 after use.
     */
    private long countdownMillis = 30000L;

    /**
     * Selection 0 gives up the turn; 1 restores the chat state and starts the round.
     */
    private void showTurnDialog(long countdownMillis) {
        if (getActivity() == null) return;
        DialogUtils.showMyTrunDialog(getActivity(), countdownMillis, new DialogUtils.SelectListener() {
            @Override
            public void onSelected(EasyDialog dialog, int selection) {
                switch (selection) {
                    case 0:
                        mPresenter.giveUpTurn(App.myAccount.data.getSid(), wawaInfo.getRoomId());
                        break;
                    case 1:
                        if (getActivity() != null && ((WaWaLiveRoomActivity) getActivity()).isChatClose)
                            EventBus.getDefault().post(new SoftBean(((WaWaLiveRoomActivity) getActivity()).isChatClose));
                        startGameAndPlay();
                        break;
                }
            }
        });
    }

    /**
     * Left button on a result dialog: quit. Types 15, 0 and 13 are the success dialog, so that
     * reference is cleared; any other type clears the fail one. The main stream returns, the
     * machine is released and the guarantee text shows "?/total" at 50% (for example "?/10").
     * catchBusy blocks new rounds until handleComeAgain or a network-change event clears it.
     */
    @Override
    public void onClickLeftBtn(int from, Dialog dialog) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (from == 15 || from == 0 || from == 13)
            resultSuccessDialog = null;
        else
            resultFailDialog = null;
        playCatchVideo(false);
        mPresenter.releaseMachine(App.myAccount.data.getSid(), wawaInfo.getMachineId());
        try {
            setCatchProgress("?/" + enterRoom.totalTradingValue, 50);
        } catch (Exception e) {
            e.printStackTrace();
        }
        catchBusy = true;
        showGameControls(false);
        tvBeginText.setVisibility(View.GONE);
        setCatchEnabled(true);
    }

    /**
     * Right button: 16 or 10 fetches the record title for sharing, and 13 fetches the red packet
     * for the current flow. Any other type starts the next round: the game stream reloads and
     * StartNew is sent. The dialog is kept so the start reply can dismiss it.
     */
    @Override
    public void onCLickRightBtn(int from, Dialog clickRightBtnDialog) {
        if (from == 16 || from == 10) {
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).showLoadingProgress();
            }
            mPresenter.getRecordTitle(App.myAccount.data.sid, from);
        } else if (from == 13) {
            mPresenter.getRedEnvelope(App.myAccount.data.sid, String.valueOf(actId), flowInfo.getFlow());
        } else {
            if (from == 15 || from == 0 || from == 14)
                resultSuccessDialog = null;
            else
                resultFailDialog = null;
            clickGameNextLong = System.currentTimeMillis();
            LogService.writeLog(App.mContext, "继续游戏下一局");
            playCatchVideo(true);

            this.clickRightBtnDialog = clickRightBtnDialog;

            if (getActivity() != null) {
                ((BaseActivity) getActivity()).showLoadingProgress();
            }
            startNewGame();
        }
    }

    /**
     * Account posts (including the one from the start handler) refresh the coin and coupon labels.
     */
    public void onEventMainThread(Account account) {
        refreshCoinInfo();
    }

    private void setCatchProgress(String text, double progress) {
        baojiaText.setText(text);
        baojiaProgress.setProgress(progress);
    }

    private boolean topCameraReady = false;
    private boolean reconnected = false;
    /**
     * Set when a reconnect event re-enters the room.
     */
    private boolean roomRefreshedOnReconnect;

    /**
     * A press on a direction button marks it pressed, clicks and sends the move. A press within 50
     * ms of the last is dropped and returns false, so that touch is not consumed. Any release
     * sends ButtonRelease, whichever button it came from, and clears all four pressed states 50 ms
     * later.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (ClickThrottle.isFastClick(50)) {
                return false;
            }
            switch (v.getId()) {
                case R.id.iv_left:
                    ivLeft.setPressed(true);
                    playSoundEffect(0);
                    control("MoveLeft");
                    break;
                case R.id.iv_bottom:
                    ivBottom.setPressed(true);
                    playSoundEffect(0);
                    control("MoveDown");
                    break;
                case R.id.iv_right:
                    ivRight.setPressed(true);
                    playSoundEffect(0);
                    control("MoveRight");
                    break;
                case R.id.iv_up:
                    ivUp.setPressed(true);
                    playSoundEffect(0);
                    control("MoveUp");
                    break;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            control("ButtonRelease");
            ivLeft.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivLeft.setPressed(false);
                    ivRight.setPressed(false);
                    ivUp.setPressed(false);
                    ivBottom.setPressed(false);
                }
            }, 50);
        }
        return true;
    }

    /**
     * The top camera has reported in, so iv_camera may switch streams.
     */
    public void onEventMainThread(EventTypes.TopCamera topCamera) {
        topCameraReady = true;
    }

    /**
     * Applies messageHighlight to every stored message. New messages copy it from the oldest one.
     */
    private void refreshMessageColor() {
        if (chatMessages == null ||
                chatMessages.isEmpty()) {
            return;
        }
        for (Message item : chatMessages) {
            item.colorAlpha = messageHighlight;
        }
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result data to ActivityResultHub.
        ActivityResultHub.getInstance().handleResult(data);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkBajiOvertime();
    }

    /**
     * Runs when isOverBajiTime is set. The flag is cleared first so each trigger is handled once.
     * Sixty seconds or more after the baji offer, the overtime dialog opens; isShowOverBaji keeps
     * it single until any of its buttons resets it. Before that, a fail dialog shows the seconds
     * left: 25 s elapsed gives 60 - 25 = 35.
     */
    private void checkBajiOvertime() {
        if (isOverBajiTime) {
            isOverBajiTime = false;

            if (System.currentTimeMillis() - overtimeStartMillis >= 60000) {
                if (isShowOverBaji) return;
                isShowOverBaji = true;
                LogService.writeLog(App.mContext, "弹出霸机超时提示弹窗");
                (overtimeDialog = MessageDialog.newInstance()).setTitle("超过霸机时间").setIconRes(R.drawable.baji_tanchuang_overtime).setMessage("充足金币，快人一步").setButtonTexts("邀请好友,赚取金币", "购买金币").setNegativeListener(v -> {
                    LogService.writeLog(App.mContext, "霸机超时提示弹窗：点击邀请好友");
                    isShowOverBaji = false;
                    getActivity().startActivity(new Intent(getContext(), NewInviteFriendActivity.class));
                }).setPositiveListener(v -> {
                    LogService.writeLog(App.mContext, "霸机超时提示弹窗：点击购买金币");
                    isShowOverBaji = false;
                    startActivity(new Intent(getActivity(), BuyActivity.class));
                    MobclickAgent.onEvent(getContext(), "live_recharge");
                }).setCloseListener(v -> {
                    LogService.writeLog(App.mContext, "霸机超时提示弹窗：点击关闭");
                    isShowOverBaji = false;
                }).showAllowingLoss(getChildFragmentManager(), "");
            } else {
                resultFailDialog = new SuccessFailDialog(getActivity(), 1, this, 0);
                resultFailDialog.setLeftTime(60 - Integer.parseInt(String.valueOf((System.currentTimeMillis() - overtimeStartMillis))) / 1000);
                resultFailDialog.show();
            }
        }
    }

    /**
     * Set after a win when the user has no "apppraisedialog" flag stored.
     */
    public boolean isShowCatchSuccess;
    MessageDialog overtimeDialog;
    public boolean isShowOverBaji = false;

    @Override
    public void onPause() {
        super.onPause();
        fragmentVisible = false;
    }

    boolean fragmentVisible;
    /**
     * Set after quitting from a result dialog; catchDoll refuses rounds while it is true.
     */
    private boolean catchBusy = false;
    private final int gameTimeoutMs = 7000;
    public boolean isOverBajiTime = false;
    /**
     * Used after reloads; it only hides the loading views and leaves the stream positions as they
     * are.
     */
    public IMediaPlayer.OnInfoListener onInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                LogUtils.debug("--时间-444---" + System.currentTimeMillis());
                if (getActivity() != null) {
                    ((WaWaLiveRoomActivity) getActivity()).dismissLoadingProgress();
                }
                if (rl_loading != null) {
                    rl_loading.setVisibility(View.GONE);
                }
            }
            return false;
        }
    };

    /**
     * Baji status push. hasReciveBajiIq drops the delivery that follows a handled one. A handled
     * push posts arg 1 to close the recharging dialog, closes the baji dialogs and updates the
     * balance. An effect of "false" or no time left starts the overtime check; otherwise a fail
     * dialog counts down leftTime. Pushes that arrive after overtime is flagged change nothing
     * further.
     */
    public void onEventMainThread(HoldMachineContent bean) {
        if (hasReciveBajiIq) {
            hasReciveBajiIq = false;
            return;
        }
        MsgEvent msg = new MsgEvent();
        msg.arg = 1;
        msg.what = MyConstants.EVENT_BAJI_MONGOLIAN;
        EventBus.getDefault().post(msg);
        hasReciveBajiIq = true;
        // Pushes not sent over HTTP clear the coin dialog's pending callbacks.
        if (!bean.holdMachine.isHttpSend && bajiCoinDialog != null) {
            bajiCoinDialog.mHandler.removeCallbacksAndMessages(null);
        }
        if (isOverBajiTime) {
            return;
        }
        try {
            if (SuccessFailDialog.mTimer != null) {
                SuccessFailDialog.mTimer.cancel();
                SuccessFailDialog.mTimer = null;
            }
            if (bajiDialog != null) {
                bajiDialog.cancel();
            }
            if (bajiCoinDialog != null) {
                bajiCoinDialog.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        App.myAccount.data.amount = bean.holdMachine.amount;
        refreshCoinInfo();

        if (bean.holdMachine.effect.equals("false") || Integer.parseInt(bean.holdMachine.leftTime) <= 0) {
            isOverBajiTime = true;
            checkBajiOvertime();
        } else {
            resultFailDialog = new SuccessFailDialog(getActivity(), 1, this, 0);
            resultFailDialog.setLeftTime(Integer.parseInt(bean.holdMachine.leftTime));
            resultFailDialog.show();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                msg.arg = 1;
                msg.what = MyConstants.EVENT_BAJI_MONGOLIAN;
                EventBus.getDefault().post(msg);
            }
        }
    }

    /**
     * EVENT_BAJI_MONGOLIAN arg 0 opens the recharging dialog when none is showing, and arg 1
     * closes an open one. A network change carries a Boolean: true clears catchBusy and reloads
     * the three streams, and reconnected is set to the opposite.
     */
    public void onEventMainThread(MsgEvent msg) {
        if (msg.what == MyConstants.EVENT_BAJI_MONGOLIAN) {
            Log.i("TAG", "msg.arg = " + msg.arg);
            LogService.writeLog(App.mContext, "霸机弹窗正在充值...msg.arg = " + msg.arg);
            if (loadingDialog == null && msg.arg == 0) {
                loadingDialog = DialogUtils.showRecharging(getActivity());
                LogService.writeLog(App.mContext, "霸机弹窗正在充值... 显示");
            } else if (loadingDialog != null && msg.arg == 1) {
                loadingDialog.toggleDialog();
                loadingDialog = null;
                LogService.writeLog(App.mContext, "霸机弹窗正在充值... 关闭");
            }
        } else if (msg.what == MyConstants.EVENT_NetWork_Change) {
            Boolean inRoom = (Boolean) msg.obj;
            if (inRoom) {
                catchBusy = false;
                try {
                    video.reLoad();
                    video.setOnInfoListener(onInfoListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    video1.reLoad();
                    video1.setOnInfoListener(onInfoListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    videoPlaying.reLoad();
                    videoPlaying.setOnInfoListener(onInfoListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            reconnected = !inRoom;
        }
    }

    /**
     * Cancelling baji counts as overtime and runs the check at once.
     */
    public void onEventMainThread(EventTypes.CancelBaji cancelBaji) {
        isOverBajiTime = true;
        LogUtils.verbose("----onFinish--CancelBaji-"+this.toString());
        checkBajiOvertime();
    }

    /**
     * Records how baji ended in MyContext.bajiRecord. -3 is added only when 3 is present without
     * -4 or -5; otherwise -2 marks an automatic give-up. The machine is then released, the record
     * list uploaded and the shared dialog timer cancelled.
     */
    public void onEventMainThread(EventTypes.GiveUpKeep giveUpKeep) {
        if (MyContext.bajiRecord.contains(3)) {
            if (!MyContext.bajiRecord.contains(-4) && !MyContext.bajiRecord.contains(-5)) {
                MyContext.bajiRecord.add(-3);
            }
        } else {
            LogService.writeLog(App.mContext, "霸机提示弹窗：超时自动放弃");
            MyContext.bajiRecord.add(-2);
        }
        mPresenter.releaseMachine(App.myAccount.data.getSid(), wawaInfo.getMachineId());
        LogUtils.verbose("----onFinish--1111-"+this.toString());
        uploadBajiLog();
        try {
            if (SuccessFailDialog.mTimer != null) {
                SuccessFailDialog.mTimer.cancel();
                SuccessFailDialog.mTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Another player holds the machine: the player row shows, with the baji status text when
     * bajiStatus is "true".
     */
    public void onEventMainThread(BajiStartNoticeIq bajiStartNoticeIq) {
        if (bajiStartNoticeIq != null) {
            playingSelf = false;
            showPlayPeople();
            BajiStartNoticeIq.GamingUser gamingUser = bajiStartNoticeIq.gamingUser;
            if (gamingUser != null) {
                if (TextUtils.equals(gamingUser.bajiStatus, "true"))
                    tvPeopleStatus.setText(App.mContext.getString(R.string.bajing));
            }
        }
        LogService.writeLog(App.mContext, bajiStartNoticeIq);
    }

    /**
     * The server asked for fresh room info, so the room is entered again.
     */
    public void onEventMainThread(RefreshLiveRoomInfoBean refreshLiveRoomInfoBean) {
        LogService.writeLog(getActivity(), "收到服务器下发RefreshLiveRoomInfoBean");
        enterRoom();
    }

    /**
     * The three known quality strings set a matching icon and color; any other text only replaces
     * the label.
     */
    public void onEventMainThread(EventTypes.UpdateWifiState state) {
        wifi_desc.setText(state.desc);
        switch (state.desc) {
            case "较差":
                wifi_icon.setImageResource(R.drawable.zhibo_wi_fi_cha);
                wifi_desc.setTextColor(Color.parseColor("#F04141"));
                break;
            case "一般":
                wifi_icon.setImageResource(R.drawable.zhibo_wi_fi_yiban);
                wifi_desc.setTextColor(Color.parseColor("#E9B82E"));
                break;
            case "较好":
                wifi_icon.setImageResource(R.drawable.zhibo_wi_fi_hao);
                wifi_desc.setTextColor(Color.parseColor("#40D83B"));
                break;
        }
    }

    /**
     * Start reply. The "next round" dialog closes before the room check. For this room, the
     * loading view, reconnect timer, shared dialog timer and start timeout are cleared. A reply
     * for the flow already running, or one that arrives while the user is playing, is dropped.
     * Type "result" means the round is granted: the state becomes PLAY and the flow is stored in
     * gameState, flowInfo and MY_START_FLOW. The in-round UI then shows and the countdown starts.
     * Any other type carries an error: 506 and 546 lead to the balance or novice-baji dialogs, 536
     * opens the baji dialog, and anything else shows the error text.
     */
    public void onEventMainThread(GameStartSendIq iq) {
        try {
            if (clickRightBtnDialog != null) {
                clickRightBtnDialog.setOnCancelListener(null);
                clickRightBtnDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.debug("---bbb---gameStartSendIq--" + this.toString());
        if (!TextUtils.equals(iq.roomid, wawaInfo.getRoomId())) {
            return;
        }
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissLoadingProgress();
        }
        messageHandler.removeMessages(msgReconnect);
        try {
            if (SuccessFailDialog.mTimer != null) {
                SuccessFailDialog.mTimer.cancel();
                SuccessFailDialog.mTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        messageHandler.removeMessages(msgNetworkError);
        if (!TextUtils.isEmpty(iq.query.flow) && TextUtils.equals(gameState.flow, iq.query.flow)) {
            return;
        }
        if (gameState.isPlaying()) {
            return;
        }
        LogUtils.verbose("retro LOG:收到开始游戏Iq:"
                + TransitionTime.formartMillSecondTime(System.currentTimeMillis()));
        lastGameStartIq = iq;
        if (iq != null) {
            if (TextUtils.equals(iq.type, "result")) {
                LogUtils.verbose("retro LOG:显示按钮"
                        + TransitionTime.formartMillSecondTime(System.currentTimeMillis()));
                enterRoom.callLeftTime = iq.query.callMachineLeftTime;
                WaWaLiveRoomActivity activity = (WaWaLiveRoomActivity) getActivity();
                if (isAdded() && activity != null) {
                    activity.obScrollView.scrollTo(0, 0);
                }
                gameState.setStatus(GameState.GameStatus.PLAY);
                if (iq.query.flow != null) {
                    gameState.flow = iq.query.flow;
                }
                if (flowInfo == null) {
                    flowInfo = new FlowInfo();
                }
                flowInfo.setFlow(iq.query.flow);
                MyConstants.MY_START_FLOW = flowInfo.getFlow();
                if (iq.query.revive_amount != null && !"0".equals(iq.query.revive_amount)) {
                    ll_changwan_ka.setVisibility(View.VISIBLE);
                    tv_cw_count.setText(App.mContext.getString(R.string.ww_revive, iq.query.revive_amount));
                } else {
                    ll_changwan_ka.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(iq.query.revive_title)) {
                    ToastUtils.showLongToast(mAttachedActivity, iq.query.revive_title);
                }
                App.myAccount.data.amount = iq.query.amount;
                setCatchEnabled(false);
                showGameControls(true);
                rlGetCoin.setVisibility(View.GONE);
                dav.setVisibility(View.GONE);
                WaWaLiveRoomActivity.canScroll = false;
                tvBeginText.setVisibility(View.VISIBLE);
                // During a round every chat message is highlighted; the rl_video toggle is blocked
                // until the round ends.
                messageHighlight = true;
                refreshMessageColor();
                // 完整的一局才播放开场动画并记录可恢复的对局
                if (countdownMillis == 30000L) {
                    ivReadyGo.setVisibility(View.VISIBLE);
                    ViewPropertyAnimator readyGoAnimator = ivReadyGo.animate();
                    // Scales the "ready go" image to 3× over 1.5 s, then hides it and resets the
                    // scale for the next round.
                    readyGoAnimator.scaleX(3.0F).scaleY(3.0F).setDuration(1500).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            if (ivReadyGo != null) {
                                ivReadyGo.setVisibility(View.GONE);
                            }
                            readyGoAnimator.scaleX(1.0F).scaleY(1.0F);
                        }
                    }).start();
                    playSoundEffect(2);
                    saveGameRestore(iq.roomid, iq.query.flow, false);
                } else {
                    ivReadyGo.setVisibility(View.GONE);
                }
                cancelCountdown();
                // A resumed round with left_time 0 starts no timer; its result comes from the poll
                // set by showEnterRoom.
                if (countdownMillis > 0) {
                    tvBeginText.setText(countdownMillis / 1000L + "s");
                    catchCountDown = new CatchCountDownTimer(countdownMillis);
                    catchCountDown.start();
                }
                countdownMillis = 30000L;
                updateGuaranteeProgress(iq);
                try {
                    EventBus.getDefault().post(App.myAccount);
                    // A null or non-numeric revive amount throws inside updateCouponCount and is
                    // caught here.
                    updateCouponCount(iq.query.revive_amount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                setCatchEnabled(true);
                GameStartError error = iq.error;
                showGameControls(false);
                if (adsShown) {
                    dav.setVisibility(View.VISIBLE);
                } else {
                    rlGetCoin.setVisibility(View.GONE);
                }
                WaWaLiveRoomActivity.canScroll = true;
                if (error != null) {
                    String errorCode = error.code;
                    if (TextUtils.equals(errorCode, "506")) {
                        gameState.error = 506;
                        showBalanceInsufficient();
                    } else if (TextUtils.equals(errorCode, "536")) {
                        // The baji record list restarts at 1 for this offer; later choices append
                        // to it.
                        MyContext.bajiRecord.clear();
                        MyContext.bajiRecord.add(1);
                        overtimeStartMillis = System.currentTimeMillis();
                        bajiDialog = new SuccessFailDialog(getActivity(), 2, new DialogActionListener() {
                            @Override
                            public void onCLickRightBtn(int from, Dialog dialog) {
                                // 12 releases the machine and cancels the shared timer. 11 appends
                                // 2 and opens the coin dialog with occupyItems, which stays null
                                // until loadHoldMachineItems' reply arrives.
                                if (from == 12) {
                                    mPresenter.releaseMachine(App.myAccount.data.getSid(), wawaInfo.getMachineId());
                                    try {
                                        if (SuccessFailDialog.mTimer != null) {
                                            SuccessFailDialog.mTimer.cancel();
                                            SuccessFailDialog.mTimer = null;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (from == 11) {
                                    MyContext.bajiRecord.add(2);
                                    bajiCoinDialog = BajiCoinDialog.newInstance(wawaInfo.getMachineId(), occupyItems);
                                    bajiCoinDialog.show(getChildFragmentManager(), "baji");
                                    bajiDialog.cancel();
                                }
                            }

                            @Override
                            public void onClickLeftBtn(int from, Dialog dialog) {
                            }
                        }, 0);
                        bajiDialog.setCancelable(false);
                        bajiDialog.show();
                    } else if (TextUtils.equals(errorCode, "546")) {
                        // The novice baji dialog needs both a product id and a window image;
                        // without them the balance dialog shows instead.
                        if (noviceHoldMachine != null && !TextUtils.isEmpty(noviceHoldMachine.getProductId())
                                && !TextUtils.isEmpty(noviceHoldMachine.getWindowImage())) {
                            overtimeStartMillis = System.currentTimeMillis();
                            MyContext.bajiRecord.clear();
                            MyContext.bajiRecord.add(1);
                            noviceHoldMachine.setMachineId(wawaInfo.getMachineId());
                            SmallBajiDialog.newInstance(noviceHoldMachine).showAllowingLoss(getChildFragmentManager(), "smallBaji");
                        } else {
                            showBalanceInsufficient();
                        }
                    } else if (isAdded()) {
                        ToastUtil.showToast(getActivity(), error.msg);
                    }
                }
            }
        }
        LogService.writeLog(App.mContext, iq);
    }

    /**
     * Loads the baji purchase items into occupyItems; an empty reply leaves the field as it was.
     */
    private void loadHoldMachineItems() {
        if (getContext() == null) {
            return;
        }
        App.economicRetrofit.create(BuyCoinApi.class).getHoldMachineItems(App.myAccount.data.sid, App.platForm,
                getString(R.string.my_app_name), App.curVersion).enqueue(new Tcallback() {
            @Override
            public void onCallback(Object obj, int code) {
                onHoldMachineInfo((BaseEntity<HoldMachineInfo>) obj, code);
            }

            public void onHoldMachineInfo(BaseEntity<HoldMachineInfo> info, int code) {
                if (info != null && info.data != null) {
                    occupyItems = info.data.occupyItem;
                    LogUtils.info("WaWaFragment:成功预加载霸机购买项：数量：" + occupyItems.size()
                            + ",  内容：" + occupyItems.toString());
                }
            }
        });
    }

    /**
     * Fills the guarantee bar only when the total is positive, which also avoids a division by
     * zero. For example, 3 of 10 shows "3/10" at 30%.
     */
    private void updateGuaranteeProgress(GameStartSendIq iq) {
        if (iq.query.guaranteeCatch != null && iq.query.guaranteeCatch.totalTradingValue > 0) {
            double progress = (float) iq.query.guaranteeCatch.currentTradingValue / iq.query.guaranteeCatch.totalTradingValue
                    * 100.0F;
            setCatchProgress(iq.query.guaranteeCatch.currentTradingValue + "/" + iq.query.guaranteeCatch.totalTradingValue, progress);
        }
    }

    /**
     * Stops the countdown without running its finish step.
     */
    private void cancelCountdown() {
        if (catchCountDown != null) {
            catchCountDown.cancel();
            catchCountDown = null;
        }
    }

    /**
     * The coupon count comes from the self section of enterRoomInfo (a 200 enter reply); without
     * one it is 0.
     */
    private void refreshCoinInfo() {
        tvCoin.setText(App.myAccount.data.amount);
        tvCoin2.setText(String.format("余额 %s币", App.myAccount.data.amount));
        int coupon = enterRoomInfo == null || enterRoomInfo.getSelf() == null ? 0 : enterRoomInfo.getSelf().getRevive_amount();
        tvCoupon.setText(String.format("畅玩卡X%d", coupon));
        tvCoupon2.setText(String.format("畅玩卡X%d", coupon));
        if (coupon > 0) {
            showViews(tvCoupon, tvCoupon2);
        } else {
            hideViews(tvCoupon, tvCoupon2);

        }
    }

    /**
     * Writes the start reply's revive amount into the self section of enterRoomInfo and shows it.
     * A null enterRoomInfo, or an amount that parseInt rejects, throws to the caller.
     */
    private void updateCouponCount(String amount) {
        tvCoin.setText(App.myAccount.data.amount);
        tvCoin2.setText(String.format("余额 %s币", App.myAccount.data.amount));
        enterRoomInfo.getSelf().setRevive_amount(Integer.parseInt(amount));
        tvCoupon.setText(String.format("X%d", Integer.parseInt(amount)));
        tvCoupon2.setText(String.format("X%d", Integer.parseInt(amount)));
        if (Integer.parseInt(amount) > 0) {
            showViews(tvCoupon, tvCoupon2);
        } else {
            hideViews(tvCoupon, tvCoupon2);
        }
    }

    public void onEventMainThread(EventTypes.SendBajiLog sendBajiLog) {
        uploadBajiLog();
    }

    /**
     * Joins the baji record list with commas, so [1, 2, -3] becomes "1,2,-3". The string is sent
     * with the machine id and the last handled flow, and the reply is ignored.
     */
    private void uploadBajiLog() {
        if (MyContext.bajiRecord == null || MyContext.bajiRecord.isEmpty()) return;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < MyContext.bajiRecord.size(); i++) {
            sb.append("" + String.valueOf(MyContext.bajiRecord.get(i)));
            if (i != MyContext.bajiRecord.size() - 1) sb.append(",");
        }
        String baji = sb.toString();
        LogService.writeLog(getActivity(), "霸机日志上传的loglist-->>" + baji);

        App.gamehallRetrofit.create(DollService.class).sendHoldMachineLog(App.myAccount.data.user_id, wawaInfo
                .machineId, gameResult.flow, baji).enqueue(new Tcallback() {
            @Override
            public void onCallback(Object obj, int code) {
                onLogUploaded((BaseEntity<Data>) obj, code);
            }

            public void onLogUploaded(BaseEntity<Data> baseEntity, int code) {

            }
        }.acceptNullData(true));
    }

    /**
     * 1004 means the stream reconnected: the room is entered again when known. 2014 also triggers
     * a fresh enter.
     */
    public void onEventMainThread(Integer i) {
        if (i == 1004) {
            //重连成功

            LogService.writeLog(getActivity(), "重连开流成功后刷新可见房间信息--》");
            if (wawaInfo != null) {
                roomRefreshedOnReconnect = true;
                enterRoom();
            }
        } else if (i == 2014) {
            enterRoom();
        }
    }

    private boolean playingSelf;

    /**
     * A round in this room ended. The check returns while the direction bar shows, which is the
     * user's own round. Otherwise the state goes back to IDLE, the reservation constants clear,
     * the start button resets and the player row hides.
     */
    public void onEventMainThread(GameStatusIq iq) {
        if (!TextUtils.equals(iq.roomid, wawaInfo.getRoomId())) return;
        if (rlBottom2.getVisibility() == View.VISIBLE) return;
        gameState.setStatus(GameState.GameStatus.IDLE);
        refreshCoinInfo();
        orderedFlag = false;
        playingSelf = false;
        catchPending = false;
        MyConstants.MY_YUYUE_ROOMID_SID = null;
        MyConstants.MY_YUYUE_ROOMID_SID2 = null;
        MyConstants.MY_YUYUE_MACHINE_SID = null;
        MyConstants.MY_YUYUE_DOLL_ID = null;
        MyConstants.MY_YUYUE_ROOMID_SID_GAME = null;
        rlCatchDoll.setBackgroundResource(R.drawable.selector_ww_anniu_kaishi);
        tvCatchCount.setVisibility(View.GONE);
        hidePlayPeople();

        if (rlBottom2.getVisibility() == View.VISIBLE) {
            showGameControls(false);
            setCatchEnabled(true);
        }

        setPanelEnabled(false);
        LogService.writeLog(App.mContext, iq);
    }

    private void setPanelEnabled(boolean enabled) {
    }

    public void onEventMainThread(NextUserRecvIq iq) {
    }

    public void onEventMainThread(RoomReserveIq iq) {
    }

    /**
     * Releases the machine before showing the dialog. Dismissing the dialog clears
     * gameState.error, which a 506 start error set.
     */
    private void showBalanceInsufficient() {
        mPresenter.releaseMachine(App.myAccount.data.getSid(), wawaInfo.getMachineId());
        BalanceInsufficientDialog balanceInsufficientDialog = new BalanceInsufficientDialog(getActivity());
        balanceInsufficientDialog.show();
        balanceInsufficientDialog.setOnDismissListener(this::resetError);
    }

    private void resetError(DialogInterface dialog) {
        gameState.error = 0;
    }
}
