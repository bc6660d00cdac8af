/*
 * Shows a full-screen result dialog after a game round, and its texts, icons, animations and
 * buttons depend on dialogType and on values set before creation, such as the doll name, image,
 * leftTime, isBaojia, red packet count and countTime. onCreate runs initViews once, which fills
 * the views and starts a countdown timer. Each tick updates the timer label and, for DIALOG_BAJI,
 * posts countdown events on EventBus; when the timer finishes without a user click the dialog
 * cancels itself. Button clicks become action codes passed to
 * DialogActionListener.onCLickRightBtn, and every cancel reaches onClickLeftBtn. The running timer
 * is also exposed through the static mTimer, which each dialog clears only while it still points
 * to its own timer.
 */
package com.talrera.view.dialog.handledialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.talrera.bean.EventTypes;
import com.talrera.module.app.App;
import com.talrera.module.base.MyContext;
import com.talrera.module.wawajiLive.WaWaFragment;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;
import com.talrera.util.FrameAnimLoader;
import com.talrera.util.LogUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.FrameAnimiImage;
import com.talrera.voicebroadcast.R;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * 抓取结果弹窗（抓取成功、保夹赠送、一抓即中、红包奖励、抓取失败、霸机提示）
 */
public class SuccessFailDialog extends Dialog implements View.OnClickListener {

    /**
     * Values for the constructor's result argument; initViews builds a different screen for
     * DIALOG_SUCCESS, DIALOG_FAIL, DIALOG_BAJI, DIALOG_ONE_CATCH and Red_Envelope.
     */
    public static final int DIALOG_SUCCESS = 0;

    public static final int DIALOG_FAIL = 1;

    public static final int DIALOG_BAJI = 2;

    /**
     * Codes from here on are mostly action codes handed to onCLickRightBtn so the listener can
     * tell which button of which dialog was pressed.
     */
    public static final int ActionShare = 10;

    public static final int ActionBAJI = 11;

    public static final int ActionBAJICancel = 12;

    /**
     * Used both as a dialog type (centered window, red packet title) and as the action code its
     * action button sends.
     */
    public static final int Red_Envelope = 13;

    public static final int Red_Envelope_nextgame = 14;

    /**
     * Dialog type; its action button sends DIALOG_ONE_CATCH_share instead of ActionShare.
     */
    public static final int DIALOG_ONE_CATCH = 15;

    public static final int DIALOG_ONE_CATCH_share = 16;

    private TextView titleText;

    private ImageView resultIcon;

    private TextView resultButton;

    private TextView actionText;

    private TextView timerText;

    private ImageView closeButton;

    private View actionButton;

    private ImageView heartImage;

    private AnimationDrawable animDrawable;

    private AnimationDrawable shineDrawable;

    private FrameAnimiImage animImage;

    private FrameAnimiImage shineImage;

    private ImageView baojiaIcon;

    /**
     * Scratch slot written by releaseImageViewResouce; when a view has both, the foreground
     * drawable overwrites the background one.
     */
    private Drawable cachedDrawable;

    private TextView resultText;

    private ImageView bajiIcon;

    /**
     * Static handle to the most recently started timer, reachable from outside this dialog;
     * onCancel and onStop null it only if it is still this dialog's ownTimer, so a newer dialog's
     * timer is not cleared.
     */
    public static SuccessFailCountdownTimer mTimer;
    private SuccessFailCountdownTimer ownTimer;
    private String dollImageUrl;

    private boolean isBaojia;

    private Context context;

    /**
     * Set when a play-again style click happens while the network is available; onFinish then
     * leaves the dialog open and, for DIALOG_BAJI, skips the give-up events.
     */
    private boolean userClicked = false;

    /**
     * Timer length in seconds, used when leftTime is not positive and the type is not DIALOG_BAJI.
     */
    private int countTime = 10;

    private int layoutRes = 0;

    private int redpacketNum = 0;

    View contentView;

    /**
     * A nonzero value turns DIALOG_FAIL into the recharge-success variant; a positive value also
     * overrides the timer length for every type.
     */
    private int leftTime;

    private int dialogType;

    private DialogActionListener listener;

    /**
     * Clamped to at least 1 so the timer never gets a zero or negative duration, e.g.
     * setCountTime(0) or setCountTime(-3) store 1.
     */
    public void setCountTime(int countTime) {
        this.countTime = Math.max(1, countTime);
    }

    private String dollName;

    public String getDollName() {
        return dollName;
    }

    public void setDollName(String dollName) {
        this.dollName = dollName;
    }

    /**
     * Formatted into the Red_Envelope title through the obtain_red_envelope_count string.
     */
    public void setRedpacket_num(int redpacket_num) {
        this.redpacketNum = redpacket_num;
    }

    /**
     * 结果弹框
     *
     * @param result   弹窗类型，0成功  1失败
     * @param listener
     */
    public SuccessFailDialog(@NonNull Context context, int result, DialogActionListener listener, int layoutRes) {
        // Only stores the arguments; views are built in onCreate, so the setters must be called
        // before the dialog is first created. A layoutRes of 0 selects the default layout.
        super(context, R.style.DialogActivityStyle);
        this.context = context;
        this.listener = listener;
        this.dialogType = result;
        this.layoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WaWaFragment.clickGameNextLong = 0;
        // A custom layout must contain every id that initViews looks up, because the found views
        // are used without null checks.
        contentView = View.inflate(context, layoutRes == 0 ? R.layout.dialog_success_fail
                : layoutRes, null);
        /**抓中结果弹层*/
        setContentView(contentView);
        initViews();
        // Each cancel, from the buttons, the close icon or the timeout, comes through here, and
        // the listener is called without a null check, so a listener must be supplied.
        setOnCancelListener(new OnCancelListener() { // 弹窗取消时回调，并停止倒计时

            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onClickLeftBtn(dialogType,SuccessFailDialog.this);
                // The DIALOG_BAJI timer is deliberately left running here and in onStop, so it
                // keeps posting countdown events and still reaches onFinish after the dialog is
                // gone.
                if (dialogType != DIALOG_BAJI) {
                    if (ownTimer != null) {
                        ownTimer.cancel();
                        if (mTimer == ownTimer) mTimer = null;
                        ownTimer = null;
                    }
                }
            }
        });
        LogService.writeLog(App.mContext, getClass().toString()+"-onCreate");
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogService.writeLog(App.mContext, getClass().toString()+"-onDetachedFromWindow");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop also runs after a plain dismiss, so this repeats the cancel-path timer cleanup
        // for closes that skip onCancel.
        if (dialogType != DIALOG_BAJI && ownTimer != null) {
            ownTimer.cancel();
            if (mTimer == ownTimer) mTimer = null;
            ownTimer = null;
        }
        /**
         * 清理特效资源
         */
        if (animImage != null)
            animImage.removeCallbacks(releaseRunnable);
        // The pending 10 s release from initViews is removed first so it cannot run again on a
        // stopped dialog, then the release is done at once.
        releaseRunnable.run();

        if (contentView != null) {
            contentView = null;
        }
    }

    private boolean timerYellowApplied = false;
    private boolean timerWhiteApplied = false;

    private void initViews() {
        setCanceledOnTouchOutside(false); // 设置点击屏幕Dialog不消失

        closeButton = (ImageView) findViewById(R.id.iv_close);
        // Only the starting state; the DIALOG_BAJI branch below shows the close button again, and
        // the recharge-success variant of DIALOG_FAIL hides it.
        if (dialogType == DIALOG_FAIL || dialogType == DIALOG_BAJI) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
        closeButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.iv_result_title);
        resultIcon = (ImageView) findViewById(R.id.iv_result_icon);
        resultButton = (TextView) findViewById(R.id.bn_result);
        animImage = (FrameAnimiImage) findViewById(R.id.iv_anim);
        heartImage = (ImageView) findViewById(R.id.iv_aixin);
        shineImage = (FrameAnimiImage) findViewById(R.id.iv_anim_guang);
        actionButton = findViewById(R.id.bn_action);
        actionText = (TextView) findViewById(R.id.tv_action);

        resultButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);

        timerText = (TextView) findViewById(R.id.tv_timer);
        baojiaIcon = (ImageView) findViewById(R.id.iv_baojia);
        resultText = (TextView) findViewById(R.id.iv_result_text);
        bajiIcon = (ImageView) findViewById(R.id.iv_baji_icon);
        // The baojia title survives only for DIALOG_SUCCESS, which skips its own title when
        // isBaojia is set; every other branch overwrites it.
        if (isBaojia) {
            baojiaIcon.setVisibility(View.VISIBLE);
            titleText.setText("没抓中？送你一个");
        } else {
            baojiaIcon.setVisibility(View.GONE);
        }
        // Stays empty for DIALOG_FAIL, so resultText is hidden for that type.
        String name = "";
        switch (dialogType) {
            case DIALOG_SUCCESS:
                name = dollName;
                MobclickAgent.onEvent(getContext(), "box_achiev");
                // With an empty URL the icon keeps whatever the layout provides.
                if (!TextUtils.isEmpty(dollImageUrl)) {
                    ImageUtil.loadOverShapeImg(resultIcon, APPUtils.getImgUrl(dollImageUrl));
                }

                if (!isBaojia) titleText.setText("偶像，你真棒！");
                resultButton.setText("再接再厉，再战一局");
                actionText.setText("炫耀战绩");
                /**抓中动效*/
                shineImage.setVisibility(View.VISIBLE);
                animImage.setVisibility(View.VISIBLE);
                heartImage.setVisibility(View.VISIBLE);

                // The frame animations start after a 100 ms post, and releaseRunnable is queued 10
                // s after that to hide and release them; onStop removes that queued run.
                animImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animImage.startAnim();
                        shineImage.startAnim();
                        animImage.postDelayed(releaseRunnable, 10000);
                    }
                }, 100);

                break;
            case DIALOG_FAIL:
                // A nonzero leftTime switches to the recharge-success texts and breaks early.
                // Later, isBajiRechargeSuccess recognises this variant by its title string.
                if (leftTime != 0) {
                    bajiIcon.setVisibility(View.VISIBLE);
                    resultIcon.setVisibility(View.GONE);
                    titleText.setText(context.getResources().getString(R.string.string_baji_chongzhi_susccess));
                    bajiIcon.setImageResource(R.drawable.tc_pic_chongzhichenggong);
                    resultButton.setText("休息一下，下次再来");
                    actionText.setText("继续再战");
                    closeButton.setVisibility(View.GONE);
                    break;
                }
                titleText.setText("加油，就差一点点了");
                resultIcon.setImageResource(R.drawable.hm_404_wawa_ku);
                resultButton.setText("休息一下，下次再来");
                actionText.setText("再战一局");
                break;
            case DIALOG_BAJI:
                // DIALOG_BAJI shows the baji_tips string in resultText instead of a doll name.
                name = App.mContext.getString(R.string.baji_tips);
                actionText.setText("霸机闪充");
                resultButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
                titleText.setText("嗯哼，金币不够哦~");
                resultIcon.setImageResource(R.drawable.hm_404_wawa_ku);
                break;
            case DIALOG_ONE_CATCH:
                name = dollName;
                if (!TextUtils.isEmpty(dollImageUrl)) {
                    ImageUtil.loadOverShapeImg(resultIcon, APPUtils.getImgUrl(dollImageUrl));
                }
                titleText.setText("哇哦，一抓即中");
                resultButton.setText("再接再厉，再战一局");
                actionText.setText("炫耀战绩");
                shineImage.setVisibility(View.VISIBLE);
                animImage.setVisibility(View.VISIBLE);
                heartImage.setVisibility(View.VISIBLE);
                animImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animImage.startAnim();
                        shineImage.startAnim();

                        // After startAnim, the two frame resources are loaded into the animation
                        // views by FrameAnimLoader.
                        FrameAnimLoader.load(R.drawable.catch_success, animImage, new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                            }
                        });

                        FrameAnimLoader.load(R.drawable.pb_shanguang, shineImage, new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        animImage.postDelayed(releaseRunnable, 10000);
                    }
                }, 100);
                break;
            // No animation for this type; the title carries the red packet count set through
            // setRedpacket_num.
            case Red_Envelope:
                name = dollName;
                titleText.setText(context.getString(R.string.obtain_red_envelope_count,String.valueOf(redpacketNum)));
                if (!TextUtils.isEmpty(dollImageUrl)) {
                    ImageUtil.loadOverShapeImg(resultIcon, APPUtils.getImgUrl(dollImageUrl));
                }
                break;

        }

        if (!TextUtils.isEmpty(name)) {
            resultText.setText(name);
        } else {
            resultText.setVisibility(View.GONE);
        }

        // The label is pre-filled only below 10 s; at the default of 10 it keeps the layout text
        // until the first tick.
        if (countTime < 10) {
            timerText.setText(countTime + "s");
        }

        // A positive leftTime wins; otherwise DIALOG_BAJI gets 60 s and other types get countTime.
        // E.g. leftTime 30 gives 30000 ms, DIALOG_BAJI with leftTime 0 gives 60000 ms, and
        // DIALOG_FAIL with countTime 5 gives 5000 ms.
        int time = leftTime <= 0 ? (dialogType == DIALOG_BAJI ? 60 : countTime) : leftTime;
        ownTimer = new SuccessFailCountdownTimer(time * 1000, 1000);
        mTimer = ownTimer;
        mTimer.start();
    }

    /**
     * Stops any stored frame animations, hides animImage and heartImage, and detaches frame
     * callbacks from both animation views. shineImage is released but keeps its visibility.
     */
    private Runnable releaseRunnable = new Runnable() {
        @Override
        public void run() {
            if (shineDrawable != null) {
                shineDrawable.stop();
            }

            if (animDrawable != null) {
                animDrawable.stop();
            }

            animImage.setVisibility(View.GONE);
            heartImage.setVisibility(View.GONE);
            releaseImageViewResouce(animImage);
            releaseImageViewResouce(shineImage);
        }
    };

    /**
     * Takes the view's foreground drawable, or its background if it has none. If that drawable is
     * an AnimationDrawable, it stops it and clears the callback on every frame and on the
     * animation itself, so they no longer call back into the view.
     */
    public void releaseImageViewResouce(ImageView imageView) {
        if (imageView == null) return;
        if (imageView.getBackground() != null) {
            cachedDrawable = imageView.getBackground();
        }
        if (imageView.getDrawable() != null) {
            cachedDrawable = imageView.getDrawable();
        }
        if (cachedDrawable != null && cachedDrawable instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) cachedDrawable;
            if (animation != null) {
                animation.stop();
                int i = 0, size = animation.getNumberOfFrames();
                for (i = 0; i < size; i++) {
                    Drawable frame = animation.getFrame(i);
                    if (frame instanceof BitmapDrawable) {
                        ((BitmapDrawable) frame).getBitmap().isRecycled();//判断图片是否回收
                    }
                    frame.setCallback(null);
                }

                animation.setCallback(null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch that returns early needs a non-null listener; without one, control falls
        // through to the later branches of the same case.
        switch (v.getId()) {
            case R.id.bn_action:
                // isFastClick debounces repeated taps, and the click is dropped entirely.
                if (APPUtils.isFastClick()) {
                    return;
                }
                if (dialogType == DIALOG_BAJI && listener != null) {
                    MobclickAgent.onEvent(App.mContext, "live_bj_recharge");
                    listener.onCLickRightBtn(ActionBAJI, this);
                    LogService.writeLog(getContext(), "霸机提示弹窗：点击霸机闪充");
                    return;
                }
                if (dialogType == DIALOG_ONE_CATCH && listener != null) {
                    LogService.writeLog(getContext(), "一抓即中弹窗：点击炫耀战绩");
                    listener.onCLickRightBtn(DIALOG_ONE_CATCH_share, this);
                    return;
                }
                if (dialogType == DIALOG_SUCCESS) {
                    if (listener != null) {
                        listener.onCLickRightBtn(ActionShare, this);
                        if (isBaojia) {
                            LogService.writeLog(getContext(), "保夹赠送弹窗：点击炫耀战绩");
                        } else {
                            LogService.writeLog(getContext(), "抓取成功弹窗：点击炫耀战绩");
                        }
                        return;
                    }
                }

                if (dialogType == Red_Envelope) {
                    if (listener != null) {
                        listener.onCLickRightBtn(Red_Envelope, this);
                        LogService.writeLog(getContext(), "抓中红包奖励弹框：点击拆红包");
                        return;
                    }
                }

                // Reached by DIALOG_FAIL and by any earlier type whose listener was null. The
                // listener always receives DIALOG_FAIL here, and the recharge-success variant also
                // records code 200 in the baji log.
                if (listener != null) {
                    listener.onCLickRightBtn(DIALOG_FAIL, this);
                }
                if (isBajiRechargeSuccess()) {
                    recordBajiEvent(200);
                    LogService.writeLog(getContext(), "霸机充值成功弹框：点击继续再战");
                } else {
                    LogService.writeLog(getContext(), "抓取失败弹窗：点击再战一局");
                }
                // Without a network userClicked stays false, so the timeout still cancels the
                // dialog.
                if (APPUtils.isNetworkAvailable(context)) {
                    userClicked = true;
                }
                break;
            case R.id.bn_result:
                if (APPUtils.isFastClick()) {
                    return;
                }

                /** 放弃霸机 */
                if (dialogType == DIALOG_BAJI && listener != null) {
                    listener.onCLickRightBtn(ActionBAJICancel, this);
                    recordBajiEvent(-1);
                    LogService.writeLog(getContext(), "霸机提示弹窗：点击放弃霸机，休息一下");
                    cancel();
                    return;
                }

                // The play-again button of these two types sends the dialog type itself as the
                // action code, 0 or 15.
                if (dialogType == DIALOG_ONE_CATCH || dialogType == DIALOG_SUCCESS) {
                    if (listener != null) {
                        listener.onCLickRightBtn(dialogType, this);
                        if (dialogType == DIALOG_ONE_CATCH) {
                            LogService.writeLog(getContext(), "一抓即中弹窗：点击再战一局");
                        } else if (isBaojia) {
                            LogService.writeLog(getContext(), "保夹赠送弹窗：点击再战一局");
                        } else {
                            LogService.writeLog(getContext(), "抓取成功弹窗：点击再战一局");
                        }
                        if (APPUtils.isNetworkAvailable(context)) {
                            userClicked = true;
                        }
                        return;
                    }
                }

                if (dialogType == Red_Envelope) {
                    if (listener != null) {
                        listener.onCLickRightBtn(Red_Envelope_nextgame, this);
                        LogService.writeLog(getContext(), "抓中红包奖励弹窗：点击再战一局");
                        return;
                    }
                }

                // Remaining types end here. The recharge-success variant records -7, and cancel()
                // then reaches onClickLeftBtn through onCancel.
                if (isBajiRechargeSuccess()) {
                    recordBajiEvent(-7);
                    LogService.writeLog(getContext(), "霸机充值成功弹框：点击休息一下");
                } else {
                    LogService.writeLog(getContext(), "抓取失败结果弹窗：点击休息一下，下次再来");
                }
                cancel();
                break;
            case R.id.iv_close:
                // For DIALOG_BAJI the close icon acts like giving up: ActionBAJICancel plus code
                // -1, but only when a listener is set. Every type then logs and cancels.
                if (dialogType == DIALOG_BAJI) {
                    if (listener != null) {
                        listener.onCLickRightBtn(ActionBAJICancel, this);
                        recordBajiEvent(-1);
                    }
                }
                logCloseClick();
                cancel();
                break;

        }
    }

    /**
     * Detects the recharge-success variant by comparing the title with the string resource. In
     * this class only the DIALOG_FAIL branch with a nonzero leftTime writes that string.
     */
    private boolean isBajiRechargeSuccess() {
        return null != titleText &&
                TextUtils.equals(titleText.getText().toString(), context.getResources()
                        .getString(R.string.string_baji_chongzhi_susccess));
    }

    /**
     * Back presses are swallowed, so the buttons, the close icon and the timer are the only ways
     * to close the dialog.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    /**
     * An inner, non-static class, so its callbacks use this dialog's views and state directly.
     */
    public class SuccessFailCountdownTimer extends CountDownTimer {

        public SuccessFailCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division floors the seconds, e.g. 9987 ms left shows "9s".
            timerText.setText((millisUntilFinished / 1000) + "s");
            // Only DIALOG_BAJI broadcasts the remaining milliseconds and recolours the label.
            if (dialogType == DIALOG_BAJI) {
                EventTypes.UpdateCountDown countDown = new EventTypes.UpdateCountDown();
                countDown.time = millisUntilFinished;
                EventBus.getDefault().post(countDown);
                updateTimerColor(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {

            timerText.setText("0s");
            if (dialogType == DIALOG_BAJI) {
                // A DIALOG_BAJI timeout with no qualifying click posts a final zero countdown,
                // then GiveUpKeep and CancelBaji. Its action button returns without setting
                // userClicked, so that click does not suppress these events.
                if (!userClicked) {
                    EventTypes.UpdateCountDown countDown = new EventTypes.UpdateCountDown();
                    countDown.time = 0;
                    EventBus.getDefault().post(countDown);
                    LogUtils.log("----onFinish---");
                    EventBus.getDefault().post(new EventTypes.GiveUpKeep());
                    EventBus.getDefault().post(new EventTypes.CancelBaji());
                }
            }

            // A timeout on the recharge-success variant records -6 in the baji log.
            if (isBajiRechargeSuccess()) {
                recordBajiEvent(-6);
            }

            if (shineDrawable != null) {
                shineDrawable.stop();
            }

            if (animDrawable != null) {
                animDrawable.stop();
            }
            // A recorded click leaves the dialog open. Otherwise cancel() goes through onCancel to
            // onClickLeftBtn, and any exception from it or the logging is caught and printed
            // inside the timer callback.
            try {
                if (userClicked) {
                    return;
                }
                cancel(); // 弹窗消失
                logTimeoutDismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Nothing is logged for DIALOG_BAJI or for the DIALOG_FAIL recharge-success variant, since
     * their text stays empty.
     */
    private void logTimeoutDismiss() {
        String logContent = "";
        switch (dialogType) {
            case Red_Envelope:
                logContent = "抓中红包奖励弹窗：超时自动放弃";
                break;
            case DIALOG_ONE_CATCH:
                logContent = "一抓即中弹窗：超时自动放弃";
                break;
            case DIALOG_FAIL:
                if (leftTime == 0) {
                    logContent = "抓取失败弹窗：超时自动放弃";
                }
                break;
            case DIALOG_SUCCESS:
                if (isBaojia) {
                    logContent = "保夹赠送弹窗：超时自动放弃";
                } else {
                    logContent = "抓取成功弹窗：超时自动放弃";
                }
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(logContent)) {
            LogService.writeLog(App.mContext, logContent);
        }
    }

    /**
     * Picks the close-click log text per type; DIALOG_FAIL chooses between failure and
     * recharge-success text by leftTime.
     */
    private void logCloseClick() {
        String logContent = "";
        switch (dialogType) {
            case Red_Envelope:
                logContent = "抓中红包奖励弹框：点击关闭";
                break;
            case DIALOG_ONE_CATCH:
                logContent = "一抓即中弹窗：点击关闭";
                break;
            case DIALOG_FAIL:
                if (leftTime == 0) {
                    logContent = "抓取失败结果弹窗：点击关闭";
                } else {
                    logContent = "霸机充值成功弹框：点击关闭";
                }
                break;
            case DIALOG_SUCCESS:
                if (isBaojia) {
                    logContent = "保夹赠送弹窗：点击关闭";
                } else {
                    logContent = "抓取成功弹窗：点击关闭";
                }
                break;
            case DIALOG_BAJI:
                logContent = "霸机提示弹窗：点击关闭";
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(logContent)) {
            LogService.writeLog(App.mContext, logContent);
        }
    }

    /**
     * Each of the five types has show text, and for DIALOG_FAIL leftTime decides between failure
     * and recharge-success text.
     */
    private void logShowDialog() {
        String logContent = "";
        switch (dialogType) {
            case Red_Envelope:
                logContent = "弹出抓中红包奖励弹框";
                break;
            case DIALOG_ONE_CATCH:
                logContent = "弹出一抓即中弹窗";
                break;
            case DIALOG_FAIL:
                if (leftTime == 0) {
                    logContent = "弹出抓取失败结果弹窗";
                } else {
                    logContent = "弹出霸机充值成功弹框";
                }
                break;
            case DIALOG_SUCCESS:
                if (isBaojia) {
                    logContent = "弹出保夹赠送弹窗";
                } else {
                    logContent = "弹出抓取成功弹窗";
                }
                break;
            case DIALOG_BAJI:
                logContent = "弹出霸机提示弹窗";
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(logContent)) {
            LogService.writeLog(App.mContext, logContent);
        }
    }

    @Override
    public void show() {
        super.show();
        // The window attributes can only be changed after super.show(). The window fills the
        // screen and sits centered for Red_Envelope and at the bottom for other types; the log
        // entry is written on every show.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = (dialogType == Red_Envelope ? Gravity.CENTER : Gravity.BOTTOM);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        logShowDialog();
    }

    /**
     * Stored as given, and converted through APPUtils.getImgUrl only when initViews loads it.
     */
    public void setDollImage(String imgId) {
        this.dollImageUrl = imgId;
    }

    /**
     * Must be set before creation; initViews, the timer length and the log texts all read it.
     */
    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public void setBaojia(boolean isBaojia) {
        this.isBaojia = isBaojia;
    }

    /**
     * Each colour is applied at most once. With a 60 s timer, the first tick above 10 s applies
     * c_ffffff, and the tick where 10 or fewer seconds remain applies c_FFFE00.
     */
    private void updateTimerColor(long millisUntilFinished) {
        long second = millisUntilFinished / 1000;
        if (second <= 10 && !timerYellowApplied) {
            timerText.setTextColor(ContextCompat.getColor(context, R.color.c_FFFE00));
            timerYellowApplied = true;
        }

        if (second > 10 && !timerWhiteApplied) {
            timerText.setTextColor(ContextCompat.getColor(context, R.color.c_ffffff));
            timerWhiteApplied = true;
        }
    }

    /**
     * Appends the code to the shared MyContext.bajiRecord list and posts SendBajiLog; the codes
     * used in this class are 200, -1, -6 and -7.
     */
    private void recordBajiEvent(int code) {
            MyContext.bajiRecord.add(code);
            EventBus.getDefault().post(new EventTypes.SendBajiLog());
    }
}
