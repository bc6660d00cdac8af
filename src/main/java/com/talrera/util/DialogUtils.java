/*
 * Static factories build the app's popups on EasyDialog. Each one inflates a layout, fills its
 * views from the arguments or App.myAccount, and wires taps that pass an integer choice, together
 * with the dialog itself, to a SelectListener, CouponSelectListener or PickListener. Most then
 * show the dialog through toggleDialog and return it; showLoginAwardDialog and showBroughtGold
 * return it unshown, and showCoupon uses a Toast instead. Many handlers report without dismissing,
 * which leaves closing to the caller. Static fields carry state between calls: the coupon
 * selection shared by one adapter and its buttons, and the rank dialog's countdown timer, which
 * its dismiss listener cancels. The sign-in dialogs expect to run inside HomeActivity with a
 * MainFragment tagged "main".
 */
package com.talrera.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrera.bean.CardInfo;
import com.talrera.bean.CouponBean;
import com.talrera.bean.GiveUpKeepEntity;
import com.talrera.bean.NewLoginSignBean;
import com.talrera.bean.NewLoginSignInfo;
import com.talrera.bean.SignCompleteInfo;
import com.talrera.bean.im.ReceiveBenefitsIq;
import com.talrera.module.app.App;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.MainFragment;
import com.talrera.service.LogService;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.BabushkaText;
import com.talrera.view.FrameAnimiImage;
import com.talrera.view.PickerScrollView;
import com.talrera.view.Pickers;
import com.talrera.view.StrokeTextView;
import com.talrera.view.dialog.EasyDialog;
import com.talrera.voicebroadcast.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DialogUtils {

    /**
     * These named values match the which codes used by several dialogs below: 1 for the right-hand
     * or confirming choice and 0 for the left-hand or closing one, as in showTwoBtnSimpleDialog,
     * where rl_left reports 0 and rl_right reports 1.
     */
    public static final int RIGHT_BTN = 1;
    public static final int LEFT_BTN = 0;
    /**
     * The seven cell views of the sign-in layout, in day order. fillSignRewards indexes this array
     * by list position, which is why it caps the list at seven entries.
     */
    private static int[] signViewIds = {R.id.view_1, R.id.view_2, R.id.view_3, R.id.view_4, R.id.view_5, R.id.view_6,
            R.id.view_7};
    /**
     * Holds the timer of the most recent rank-change dialog. Every call shares it, so a newer
     * dialog overwrites the reference, and the dismiss listener cancels and clears whatever timer
     * the field holds at that moment.
     */
    private static CountDownTimer countDownTimer;

    /**
     * Builds the login sign-in dialog but does not show it, so the caller must toggle it. Close
     * dismisses and then reports 0; the sign button reports 1 and leaves the dialog open for the
     * listener to handle. The year argument fills tv_tip.
     */
    public static EasyDialog showLoginAwardDialog(final Activity mContext, String year, String day,
                                                  final SelectListener listener) {
        final EasyDialog dialog = new EasyDialog(mContext, R.layout.dialog_login_award, false);
        LogService.writeLog(App.mContext, "弹出登录 签到");
        dialog.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                LogService.writeLog(App.mContext, "关闭登录签到");
                if (listener != null)
                    listener.onSelected(dialog, 0);
            }
        });
        TextView tvTip = (TextView) dialog.getView(R.id.tv_tip);
        tvTip.setText(year);
        TextView tv_sign = (TextView) dialog.getView(R.id.tv_sign);
        tv_sign.setTag(false);
        tv_sign.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onSelected(dialog, 1);
            }
        });
        return dialog;
    }

    /**
     * 排行版描述弹窗
     */
    public static void showRankingsDescriptionDialog(Activity activity) {
        EasyDialog dialog = new EasyDialog(activity, R.layout.dialog_rankings_description, false, false, true);
        dialog.getView(R.id.iv_close).setOnClickListener(v -> dialog.dismissDialog());
        dialog.toggleDialog();
    }

    /**
     * Same shape as showLoginAwardDialog without the text: the dialog is returned unshown, close
     * dismisses and reports 0, and sign reports 1 without dismissing.
     */
    public static EasyDialog showBroughtGold(final Activity mContext, final SelectListener listener) {
        final EasyDialog dialog = new EasyDialog(mContext, R.layout.dialog_brought_gold, false);
        dialog.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                if (listener != null)
                    listener.onSelected(dialog, 0);
            }
        });
        TextView tv_sign = (TextView) dialog.getView(R.id.tv_sign);
        tv_sign.setTag(false);
        tv_sign.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onSelected(dialog, 1);
            }
        });
        return dialog;
    }

    /**
     * 弹出轮到你上场了弹窗
     */
    public static void showMyTrunDialog(final Activity mContext, final long time, final SelectListener listener) {
        // Gives the player time milliseconds to respond. A timeout, the close icon and the give-up
        // row all report 0, and the start row reports 1.
        final EasyDialog dialog = new EasyDialog(mContext, R.layout.dialog_ww_trun_you, false, false, true);
        LogService.writeLog(App.mContext, "弹出到你上场了弹窗");
        final TextView tvTime = (TextView) dialog.getView(R.id.tv_count_down);
        // This is a local timer, separate from the static countDownTimer field, and it ticks once
        // a second. onTick truncates the remaining milliseconds to whole seconds, so 9,400 ms left
        // displays "9s".
        final CountDownTimer countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long l) {
                tvTime.setText(l / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // When time runs out, the dialog closes itself and reports 0, the same code as an
                // explicit give-up.
                dialog.dismissDialog();
                LogService.writeLog(App.mContext, "到你上场了弹窗：超时自动放弃");
                if (listener != null) {
                    listener.onSelected(dialog, 0);
                }
            }
        };
        countDownTimer.start();
        dialog.getView(R.id.iv_close).setOnClickListener(v -> {
            // Each button cancels the timer before dismissing. Without that, onFinish would fire
            // later and report 0 a second time for a dialog that is already closed.
            countDownTimer.cancel();
            dialog.dismissDialog();
            LogService.writeLog(App.mContext, "到你上场了弹窗：点击关闭");
            if (listener != null) {
                listener.onSelected(dialog, 0);
            }
        });
        dialog.getView(R.id.rl_input_information).setOnClickListener(v -> {
            countDownTimer.cancel();
            dialog.dismissDialog();
            LogService.writeLog(App.mContext, "到你上场了弹窗：点击放弃");
            if (listener != null) {
                listener.onSelected(dialog, 0);
            }
        });

        dialog.getView(R.id.rl_play_again).setOnClickListener(v -> {
            countDownTimer.cancel();
            dialog.dismissDialog();
            LogService.writeLog(App.mContext, "到你上场了弹窗：点击马上开始");
            if (listener != null) {
                listener.onSelected(dialog, 1);
            }
        });
        dialog.toggleDialog();
    }

    /**
     * 含有两个按钮，一个文本的dialog
     */
    public static EasyDialog showTwoBtnSimpleDialog(final Context mContext, final String contentText, final String leftText,
                                                    final String rightText, final SelectListener listener) {
        // A generic confirm dialog. The listener gets -1 for the close icon, 0 for left and 1 for
        // right. Only the close icon dismisses, so the caller must close the dialog after handling
        // 0 or 1.
        final EasyDialog dialog = new EasyDialog(mContext, R.layout.dialog_is_save, false);
        LogService.writeLog(App.mContext, "弹窗 含有两个按钮，一个文本的dialog");
        TextView tvContent = (TextView) dialog.getView(R.id.tv_content);
        tvContent.setText(contentText);

        dialog.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The callback runs before dismissDialog, so the listener still sees the
                    // dialog open when it receives -1.
                    listener.onSelected(dialog, -1);
                }
                dialog.dismissDialog();
                LogService.writeLog(App.mContext, "按 叉叉关闭 ");
            }
        });
        TextView tvleft = (TextView) dialog.getView(R.id.tv_left_btn);
        tvleft.setText(leftText);
        TextView tvRight = (TextView) dialog.getView(R.id.tv_right_btn);
        tvRight.setText(rightText);
        dialog.getView(R.id.rl_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onSelected(dialog, 0);
            }
        });

        dialog.getView(R.id.rl_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onSelected(dialog, 1);
            }
        });
        dialog.toggleDialog();
        return dialog;
    }

    /**
     * 选择微信还是支付宝支付
     */
    public static EasyDialog showChoicePay(Context mContext, final boolean isTime, boolean canCancel,
                                           final SelectListener listener) {
        // A bottom sheet for picking a payment method; canCancel goes to EasyDialog as its third
        // argument.
        final EasyDialog dialog = new EasyDialog(mContext, R.layout.dialog_choice_pay, canCancel);
        LogService.writeLog(App.mContext, "弹出 选择 微信 支付宝支付");

        final TextView tv_tip = (TextView) dialog.getView(R.id.order_generating);

        // Drives the order_generating text with the order_creating_loading string. The last
        // argument is 10 when isTime is set and 0 otherwise.
        final OrderCreateLoadingManager loadingManager = new OrderCreateLoadingManager(tv_tip, mContext
                .getString(R.string.order_creating_loading), isTime ? 10 : 0);

        dialog.setAnimations(R.style.dialog_animation);
        dialog.setGravity(Gravity.BOTTOM);

        dialog.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                LogService.writeLog(App.mContext, "按 叉叉 关闭 选择 微信 支付宝支付");
            }
        });

        dialog.getView(R.id.ll_wx_pay).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Timing starts only when a listener exists, so a tap with a null listener does
                // nothing. The first pay row, ll_wx_pay, reports 0 and the second, ll_ali_pay,
                // reports 1.
                if (listener != null) {
                    loadingManager.startTiming();
                    listener.onSelected(dialog, 0);
                }
            }
        });
        dialog.getView(R.id.ll_ali_pay).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    loadingManager.startTiming();
                    listener.onSelected(dialog, 1);
                }
            }
        });

        // The callback registered here stops the loading timer and releases the manager, ending
        // any timing that a pay tap started.
        dialog.setDialogShowListener(() -> {
            if (loadingManager != null) {
                loadingManager.stopTiming();
                loadingManager.destroy();
            }
        });

        dialog.toggleDialog();
        return dialog;
    }

    /**
     * 显示登录分享的弹窗
     */
    public static EasyDialog showHomeShareDialog(final Activity mContext, String lebi, String invite, String money,
                                                 final SelectListener listener) {
        // Each optional text is set only when non-empty, so a null or empty argument keeps the
        // layout's default text for that view.
        final EasyDialog dialog = new EasyDialog(mContext, R.layout.dialog_login_share, false);
        LogService.writeLog(App.mContext, "弹出分享活动弹窗");
        dialog.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                LogService.writeLog(App.mContext, "关闭分享活动弹窗");
            }
        });
        if (!TextUtils.isEmpty(invite))
            dialog.setText(R.id.tv_free, invite);
        if (!TextUtils.isEmpty(lebi))
            dialog.setText(R.id.tv_getLebi, lebi);
        if (!TextUtils.isEmpty(money))
            dialog.setText(R.id.tv_share, money);
        // tv_share both shows the money text and acts as the button that reports 0. The close icon
        // only dismisses and never calls the listener.
        dialog.getView(R.id.tv_share).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onSelected(dialog, 0);
            }
        });
        dialog.toggleDialog();
        return dialog;
    }

    public static EasyDialog showFirstInviteShareDialog(final Activity mContext, final SelectListener listener) {
        // A bottom sheet with the dialog_animation style; the third EasyDialog argument is true
        // here, unlike most dialogs in this class.
        final EasyDialog dialog = new EasyDialog(mContext, R.layout.dialog_share_continue, true);
        LogService.writeLog(App.mContext, "弹出 首次邀请分享弹框");
        dialog.setAnimations(R.style.dialog_animation);
        dialog.setGravity(Gravity.BOTTOM);

        dialog.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                LogService.writeLog(App.mContext, "按 叉叉 关闭 首次邀请分享弹框");
            }
        });

        TextView tv_tip1 = (TextView) dialog.getView(R.id.tv_invite);
        // dialog_share_tip1 is parsed as HTML, so markup in the string resource renders as styled
        // text.
        tv_tip1.setText(Html.fromHtml(mContext.getString(R.string.dialog_share_tip1)));

        dialog.getView(R.id.ll_wx_share).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The listener is called directly, so this method needs a non-null one; the dialog
                // stays open for the listener to close.
                listener.onSelected(dialog, 0);
            }
        });

        dialog.toggleDialog();
        return dialog;
    }

    /**
     * 显示首页的活动
     */
    public static EasyDialog showHomeActDialog(Activity mContext, final String url, final SelectListener listener) {
        // Shows an activity image. Close reports 0 and the image reports 1; neither dismisses,
        // which leaves that to the listener.
        final EasyDialog dialog = new EasyDialog(mContext, R.layout.dialog_login_activity, false);
        LogService.writeLog(App.mContext, "弹出 首页活动弹框");
        dialog.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (listener != null)
                    listener.onSelected(dialog, 0);


            }
        });
        final ImageView iv_content = (ImageView) dialog.getView(R.id.iv_content);
        // Posted to the view's queue so it runs on the UI thread after the current pass. With an
        // empty url, the image view is left as laid out and nothing loads.
        iv_content.post(new Runnable() {

            @Override
            public void run() {
                if (!TextUtils.isEmpty(url)) {
                    // The height is the width divided by 0.75, so a 600 px width gives an 800 px
                    // height. The new size is applied before the load starts.
                    RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) iv_content.getLayoutParams();

                    //按3:4的宽高比调整ImageView的大小，然后加载图片

                    rlp.height = (int) (rlp.width / 0.75f);

                    LogUtils.log("--广告弹窗--w-" + rlp.width + "--h-" + rlp.height);

                    iv_content.setLayoutParams(rlp);


                    ImageUtil.loadOverShapeImg(iv_content, url);


                }
            }
        });
        dialog.getView(R.id.iv_content).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onSelected(dialog, 1);
            }
        });
        dialog.toggleDialog();
        return dialog;
    }

    /**
     * 首页现金红包弹窗
     */
    public static EasyDialog showRedPacketDialog(final Activity mContext, String url, final SelectListener listener) {

        // Logged as soon as the method runs, before any user input.
        LogService.writeLog(mContext, "首页现金红包弹窗：点击开启");

        final EasyDialog dialog = new EasyDialog(mContext, R.layout.dialog_red_packet, false);
        LogService.writeLog(App.mContext, "弹出 首页红包弹框和领取成功弹框");

        // The closed-packet image is loaded from App.LOADIMAGE_URL plus url. The close icon is
        // made visible only once that image has loaded, so with an empty url or a failed load its
        // visibility stays as the layout sets it.
        if (!TextUtils.isEmpty(url)) {
            final ImageView iv_unOpen_redPacket = (ImageView) dialog.getView(R.id.iv_unOpen_redPacket);
            ImageLoader.getInstance().loadImage(App.LOADIMAGE_URL + url, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    iv_unOpen_redPacket.setImageBitmap(loadedImage);
                    dialog.getView(R.id.iv_close).setVisibility(View.VISIBLE);
                }
            });
        }

        // Both close targets, iv_close and iv_close2, report 0. None of this dialog's handlers
        // dismiss; the listener decides.
        dialog.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    LogService.writeLog(mContext, "首页现金红包弹窗：点击关闭");
                    listener.onSelected(dialog, 0);
                }
            }
        });

        dialog.getView(R.id.iv_close2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    LogService.writeLog(mContext, "首页现金红包弹窗：点击关闭");
                    listener.onSelected(dialog, 0);
                }
            }
        });

        dialog.getView(R.id.tv_open).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isFastClick drops rapid repeat taps, so one open action cannot fire the listener
                // twice.
                if (APPUtils.isFastClick()) {
                    return;
                }
                if (listener != null) {
                    LogService.writeLog(mContext, "首页现金红包弹窗：点击获取更多现金");
                    listener.onSelected(dialog, 1);
                }
            }
        });

        // tv_button reports 2, this dialog's third code.
        dialog.getView(R.id.tv_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onSelected(dialog, 2);
            }
        });

        dialog.toggleDialog();
        return dialog;
    }

    /**
     * Selection state for showSelectorCoupon, kept in static fields that the adapter and the pay
     * and close handlers all read. It is reset at the start of each call, so a new dialog starts
     * with nothing picked.
     */
    private static int selectedPosition = -1;
    private static SparseBooleanArray checkedStates;
    /**
     * Written while binding: whichever row is bound as checked stores its bean here, so the field
     * reflects the checked row most recently rebound.
     */
    private static CouponBean.DataBean.ChargeCouponBean selectedCoupon;

    /**
     * Receives the dialog, 0 for pay or 1 for close, and the coupon picked so far, which is null
     * when the user picked none.
     */
    public interface CouponSelectListener {
        void onCouponSelected(EasyDialog dialog, int position, CouponBean.DataBean.ChargeCouponBean selectedCoupon);
    }

    public static EasyDialog showSelectorCoupon(Activity activity, List<CouponBean.DataBean.ChargeCouponBean> chargeCouponBeans, final CouponSelectListener listener) {
        EasyDialog dialog = new EasyDialog(activity, R.layout.dialog_selector_coupon, false);
        dialog.setGravity(Gravity.BOTTOM);
        // Sized to the list but empty, so each row reads as unchecked until it is tapped.
        checkedStates = new SparseBooleanArray(chargeCouponBeans.size());
        // 新弹窗不沿用上一次的选择
        selectedPosition = -1;
        selectedCoupon = null;

        RecyclerView rv_dialog = (RecyclerView) dialog.getView(R.id.rv_dialog);
        rv_dialog.setLayoutManager(new LinearLayoutManager(activity));
        rv_dialog.setAdapter(new BaseQuickAdapter<CouponBean.DataBean.ChargeCouponBean, BaseViewHolder>(R.layout.item_dialog_coupon, chargeCouponBeans) {
            @Override
            protected void convert(BaseViewHolder helper, CouponBean.DataBean.ChargeCouponBean chargeCouponBean) {
                bindCoupon(helper, chargeCouponBean);
            }

            protected void bindCoupon(BaseViewHolder holder, CouponBean.DataBean.ChargeCouponBean chargeCouponBean) {
                ImageView iv_radio = holder.getView(R.id.iv_radio);
                TextView tv_coupon_name = holder.getView(R.id.tv_coupon_name);
                tv_coupon_name.setText("满" + chargeCouponBean.getCondition() + "元加送" + chargeCouponBean.getExtra() + "金币");
                // Rows are looked up by adapter position. A checked row also stores its bean as
                // the selected coupon, which is how a tap ends up in selectedCoupon after the
                // rebind below.
                if (checkedStates.get(holder.getAdapterPosition())) {
                    iv_radio.setImageResource(R.drawable.ww_dizhi_icon_xuanzhong);
                    selectedCoupon = chargeCouponBean;
                } else {
                    iv_radio.setImageResource(R.drawable.ic_check_dis);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: tapping row 2 with nothing picked sets state 2 to true and
                        // selectedPosition to 2. Tapping row 0 next sets 0 to true, clears 2 and
                        // refreshes it. Tapping the row already picked returns early.
                        int position = holder.getAdapterPosition();
                        if (selectedPosition == position) return;
                        checkedStates.put(position, true);
                        if (selectedPosition > -1) {
                            checkedStates.put(selectedPosition, false);
                            notifyItemChanged(selectedPosition);
                        }
                        // A full refresh rebinds every row, which runs bindCoupon on the newly
                        // checked row and writes selectedCoupon; without it, pay would send the
                        // previous coupon.
                        notifyDataSetChanged();
                        selectedPosition = position;

                    }
                });
            }

        });

        // Pay reports 0 and close reports 1, both with the current coupon; neither dismisses.
        dialog.getView(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCouponSelected(dialog, 0, selectedCoupon);
                }
            }
        });
        dialog.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCouponSelected(dialog, 1, selectedCoupon);
                }
            }
        });
        dialog.toggleDialog();
        return dialog;
    }


    /**
     * showNewLoginAwardDialog(登录奖励)
     */
    public static EasyDialog showNewLoginAwardDialog(final Activity mContext, NewLoginSignBean signBean, final SelectListener listener
    ) {
        // Uses the four-argument EasyDialog constructor; the key handler below keeps back from
        // closing the dialog.
        final EasyDialog dialog = new EasyDialog(mContext, R.layout.dialog_new_login_award, false, true);
        // Returning true for KEYCODE_BACK consumes it, so back does nothing; other keys pass
        // through.
        dialog.setOnKeyDown((arg0, keyCode, event) -> {
            /**阻止返回键默认操作*/
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        LogService.writeLog(App.mContext, "弹出 新版签到奖励");
        ((FrameAnimiImage) dialog.getView(R.id.iv_anim)).startAnim();
        // A days value of exactly "0" hides the counter but keeps its space (INVISIBLE rather than
        // GONE). Any other value is formatted into new_sign_day.
        TextView tv_day = (TextView) dialog.getView(R.id.tv_day);
        if (TextUtils.equals(signBean.getDays(), "0")) {
            tv_day.setVisibility(View.INVISIBLE);
        } else {
            tv_day.setText(App.mContext.getString(R.string.new_sign_day, signBean.getDays()));
        }
        List<NewLoginSignInfo> signList = signBean.getSignList();
        // A null or empty list leaves the seven cells as the layout defines them.
        if (signList != null && !signList.isEmpty()) {
            fillSignRewards(dialog, mContext, signList);
        }
        dialog.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Close dismisses and reports 0; sign logs and reports 1 without dismissing.
                dialog.dismissDialog();
                LogService.writeLog(App.mContext, "按 叉叉 关闭 新版签到奖励");
                if (listener != null) {
                    listener.onSelected(dialog, 0);
                }
            }
        });
        dialog.getView(R.id.tv_sign).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogService.writeLog(App.mContext, "点击了 新版签到奖励");
                if (listener != null) {
                    listener.onSelected(dialog, 1);
                }
            }
        });
        dialog.toggleDialog();
        return dialog;
    }

    /**
     * Writes up to seven sign-in entries into the cells listed in signViewIds, one per index. When
     * any entry has status 2, mContext must be a HomeActivity holding a MainFragment tagged
     * "main", because the entry's signId is stored on that fragment.
     */
    private static void fillSignRewards(EasyDialog dialog, Activity mContext, List<NewLoginSignInfo> signBeanList) {
        int size = signBeanList.size();
        // Capped at seven to match the seven ids in signViewIds; a shorter list leaves the
        // trailing cells untouched.
        if (size > 7)
            size = 7;
        //每一项填入数据
        for (int i = 0; i < size; i++) {
            NewLoginSignInfo signInfo = signBeanList.get(i);
            View view = dialog.getView(signViewIds[i]);
            TextView tv_sign_title = view.findViewById(R.id.tv_sign_title);
            tv_sign_title.setText(signInfo.getTitle());
            ImageView iv_reward = view.findViewById(R.id.iv_reward);
            if (!TextUtils.isEmpty(signInfo.getSignImg()))
                ImageUtil.loadImg(iv_reward, signInfo.getSignImg());
            // The double-coin marker shows only when isDouble is 1; any other value hides it and
            // frees its space.
            ImageView iv_smallIcon = view.findViewById(R.id.iv_smallIcon);
            //是否显示金币翻倍标志  1是
            iv_smallIcon.setVisibility((signInfo.getIsDouble() == 1) ? View.VISIBLE : View.GONE);
            int signStatus = signInfo.getSignStatus();
            TextView tv_sign_content = view.findViewById(R.id.tv_sign_content);
            ImageView iv_sign = view.findViewById(R.id.iv_sign);
            View v_bg = view.findViewById(R.id.v_bg);
            tv_sign_content.setText(signInfo.getContent());

            // Status 1 shows the overlay and check mark with shape_sign_1. Other statuses hide
            // both, switch the text to white, and use shape_sign_2 for status 2 and shape_sign_3
            // for anything else.
            if (signStatus == 1) {
                v_bg.setVisibility(View.VISIBLE);
                iv_sign.setVisibility(View.VISIBLE);
                tv_sign_content.setBackgroundResource(R.drawable.shape_sign_1);
            } else {
                v_bg.setVisibility(View.GONE);
                iv_sign.setVisibility(View.GONE);
                tv_sign_content.setTextColor(ContextCompat.getColor(App.mContext, com.talrera.voicebroadcast.R.color.white));
                //状态为2时记录signId
                if (signStatus == 2)
                    ((MainFragment) ((HomeActivity) mContext).getSupportFragmentManager()
                            .findFragmentByTag("main")).signId = signInfo.getSignId();
                tv_sign_content.setBackgroundResource(signStatus == 2 ? R.drawable.shape_sign_2 : R.drawable.shape_sign_3);
            }
        }
    }


    /**
     * 签到完成的弹框
     */
    public static void showNewSignDialog(Activity mContext, SignCompleteInfo info) {
        // Shows the sign-in result with three animations that run until the user leaves; both exit
        // buttons cancel all three first.
        final EasyDialog easyDialog = new EasyDialog(mContext, R.layout.dialog_new_sign, false, true);
        LogService.writeLog(App.mContext, "弹出 签到完成之后的框");
        ImageView iv_star_left = (ImageView) easyDialog.getView(R.id.iv_left);
        ImageView iv_star_up = (ImageView) easyDialog.getView(R.id.iv_up);
        ImageView iv_star_right = (ImageView) easyDialog.getView(R.id.iv_right);
        ImageView iv_tip = (ImageView) easyDialog.getView(R.id.iv_img);
        ImageView iv_rotate = (ImageView) easyDialog.getView(R.id.iv_bg);
        //获取属性动画对象
        /**
         * 新键一个旋转动画
         * 参数一：view对象
         * 参数2：表明动画的形式为旋转
         * 参数3：执行动画具体数值
         */
        ObjectAnimator rotate = ObjectAnimator.ofFloat(iv_rotate, "rotation", 0.0f, 359.0f);
        //设置动画无限重复
        rotate.setRepeatCount(-1);
        //设置动画执行的插值器，这里使用线性插值器，匀速执行
        rotate.setInterpolator(new LinearInterpolator());
        //设置动画执行多久
        rotate.setDuration(4000);
        //开启
        rotate.start();

        // The tip image grows from 10% to full size on both axes together over 500 ms.
        ObjectAnimator scaleXTranslate = ObjectAnimator.ofFloat(iv_tip, "scaleX", 0.1f, 1f);
        ObjectAnimator scaleYTranslate = ObjectAnimator.ofFloat(iv_tip, "scaleY", 0.1f, 1f);
        //创建图片动画集
        AnimatorSet animatorSet = new AnimatorSet();
        //让X、Y方向的缩放同步执行
        animatorSet.playTogether(scaleXTranslate, scaleYTranslate);
        //设置动画时长
        animatorSet.setDuration(500);
        animatorSet.start();

        // The star animation set comes from APPUtils, and its handle is kept so the exit buttons
        // can cancel it.
        AnimatorSet starAnimatorSet = APPUtils.showStarAnimation(iv_star_left, iv_star_right, iv_star_up);
        easyDialog.setText(R.id.tv_finish, info.getButtonText());
        if (!TextUtils.isEmpty(info.getSignImg())) {
            ImageUtil.loadImg(iv_tip, info.getSignImg());
        }
        easyDialog.setText(R.id.tv_content, info.getSignContent());
        if (mContext != null) {
            // Finish cancels the animations, follows buttonUrl when it is set, closes the dialog,
            // and then asks the main fragment to show its activity dialog. This needs mContext to
            // be a HomeActivity with a MainFragment tagged "main".
            easyDialog.getView(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rotation repeats without end, so without these cancels it would keep
                    // animating after the dialog closes.
                    starAnimatorSet.cancel();
                    animatorSet.cancel();
                    rotate.cancel();
                    if (!TextUtils.isEmpty(info.getButtonUrl()))
                        APPUtils.dealUrl(mContext, info.getButtonUrl());
                    easyDialog.toggleDialog();
                    ((MainFragment) ((HomeActivity) mContext).getSupportFragmentManager()
                            .findFragmentByTag("main")).showActivityDialog();
                }
            });
        }
        // Close cancels the same three animations but, unlike finish, opens no url and does not
        // chain to the activity dialog.
        if (mContext !=null)
            easyDialog.getView(R.id.iv_close).setOnClickListener(view -> {
                starAnimatorSet.cancel();
                animatorSet.cancel();
                rotate.cancel();
                easyDialog.toggleDialog();
            });
        easyDialog.toggleDialog();

    }

    /**
     * app好评弹窗
     */
    public static void showPraiseDialog(Activity mContext, final SelectListener listener) {
        // A rating prompt. The praise button opens the store page and reports 0, and the play-on
        // button reports 1; both dismiss first.
        final EasyDialog easyDialog = new EasyDialog(mContext, R.layout.dialog_new_praise, false, true);
        LogService.writeLog(App.mContext, "弹出 app好评弹框");
        easyDialog.getView(R.id.tv_praise).setOnClickListener(view -> {

            // userRoi is parsed as a double and bucketed for the analytics event: 0 gives "free",
            // 0.5 gives "roi<1", and 1 or more gives "roi>1" because the second test is strict.
            double roi = Double.parseDouble(App.myAccount.data.userRoi);
            String userType = roi == 0 ? "free" : roi < 1 ? "roi<1" : "roi>1";
            HashMap<String, String> eventArgs = new HashMap<>();
            eventArgs.put("userType", userType);
            MobclickAgent.onEvent(App.mContext, "box_assess_nice", eventArgs);
            // AppMarketUtils opens the market page for this app's own package name.
            AppMarketUtils.gotoMarket(mContext, App.mContext.getPackageName());
            easyDialog.dismissDialog();
            if (listener != null)
                listener.onSelected(easyDialog, 0);
        });
        easyDialog.getView(R.id.tv_play).setOnClickListener(view -> {
            MobclickAgent.onEvent(App.mContext, "box_assess_refuse");
            easyDialog.dismissDialog();
            LogService.writeLog(App.mContext, "按 再玩一会 关闭 app好评弹框");
            if (listener != null)
                listener.onSelected(easyDialog, 1);
        });
        easyDialog.toggleDialog();
    }

    /**
     * 弹出领取优惠券结果
     */
    public static void showCoupon(Activity mContext, String conis) {
        // A custom-view toast rather than a dialog: the text goes into dialog_coupon_toast, which
        // is centered and shown for Toast.LENGTH_LONG, and nothing is returned for the caller to
        // close.
        Toast toast = new Toast(mContext);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_coupon_toast, null);
        toast.setView(inflate);
        toast.setGravity(Gravity.CENTER, 0, 0);
        TextView tv_tip = inflate.findViewById(R.id.tv_text);
        tv_tip.setText(conis);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * 支付邮费弹窗
     *
     * @param mContext
     * @param title    标题
     * @param price    邮费金额
     * @param poinsts  订单信息
     * @param listener 微信 / 支付宝按钮的点击
     */
    public static EasyDialog showPayPostage(Activity mContext, String title, String price, String poinsts, final SelectListener listener) {
        // A payment dialog for postage, built with the (true, 1) EasyDialog constructor. Like
        // showChoicePay, it drives a loading text, here with a fixed 10.
        final EasyDialog dialog = new EasyDialog(mContext, R.layout.dialog_pay_postage, true, 1);
        LogService.writeLog(App.mContext, "弹窗 支付邮费弹窗");

        final TextView tv_tip = (TextView) dialog.getView(R.id.order_generating);
        final OrderCreateLoadingManager loadingManager = new OrderCreateLoadingManager(tv_tip, mContext
                .getString(R.string.order_creating_loading), 10);

        // An empty title keeps the layout's heading. The price is shown after "¥" as given, and
        // poinsts fills the order info line.
        if (!TextUtils.isEmpty(title))
            ((TextView) dialog.getView(R.id.tv_show_text)).setText(title);
        ((TextView) dialog.getView(R.id.tv_money)).setText("¥" + price);

        ((TextView) dialog.getView(R.id.tv_order_info)).setText(poinsts);

        // The pay rows report 0 and 1 by calling the listener directly, so a listener is required;
        // neither row dismisses.
        dialog.getView(R.id.ll_wx).setOnClickListener(view -> {
            listener.onSelected(dialog, 0);
        });
        dialog.getView(R.id.ll_alipay).setOnClickListener(view -> {
            listener.onSelected(dialog, 1);
        });
        // Close hides the dialog through toggleDialog and reports nothing to the listener.
        dialog.getView(R.id.iv_close).setOnClickListener(view -> {
            dialog.toggleDialog();
            LogService.writeLog(App.mContext, "按 叉叉 关闭 支付邮费弹窗");
        });

        // Same cleanup as showChoicePay: stops the loading timer and releases the manager.
        dialog.setDialogShowListener(() -> {
            if (loadingManager != null) {
                loadingManager.stopTiming();
                loadingManager.destroy();
            }
        });

        dialog.toggleDialog();
        return dialog;
    }

    /**
     * 购买周卡月卡提示框
     */
    public static void showWeekCardTipDialog(Activity activity, CardInfo data, SelectListener listener) {
        // Explains a week or month card purchase from the CardInfo amounts.
        final EasyDialog easyDialog = new EasyDialog(activity, R.layout.dialog_week_month_card, false, true);
        LogService.writeLog(App.mContext, "弹窗 显示 周月卡");
        // Card length: chargeType 5 means 30 days and any other type means 7. The title shows "周卡"
        // only for type 4 and "月卡" for every other type.
        int charge_days = 7;
        int chargeType = data.getChargeType();
        if (chargeType == 5)
            charge_days = 30;
        easyDialog.setText(R.id.tv_title, App.mContext.getString(R.string.buy_blank, chargeType == 4 ? "周卡" : "月卡"));
        // The coin total is the amount plus the award, both parsed from strings; for example,
        // amount "100" and award "70" display "+170".
        int au = Integer.parseInt(data.getAmount()) + Integer.parseInt(data.getAwardAmount());
        easyDialog.setText(R.id.tv_coin, "+" + au);
        easyDialog.setText(R.id.text_1, App.mContext.getString(R.string.card_desc_1, data.getAmount()));
        // The daily award uses integer division: an award of 70 over 7 days gives 10, and an award
        // of 75 also gives 10, dropping the remainder.
        int award_day = Integer.parseInt(data.getAwardAmount()) / charge_days;
        easyDialog.setText(R.id.text_2, App.mContext.getString(R.string.card_desc_2, data.getAwardAmount(), "" + charge_days
                , "" + award_day, "" + au));
        // OK dismisses and reports 0.
        easyDialog.getView(R.id.tv_ok).setOnClickListener(v -> {
            easyDialog.dismissDialog();
            LogService.writeLog(App.mContext, "按 知道了 关闭 显示 周月卡");
            if (listener != null) listener.onSelected(easyDialog, 0);
        });
        easyDialog.toggleDialog();
    }

    /**
     * 邮费通知弹窗
     */
    public static void showStampTipDialog(Activity activity, String bbEasyStamp) {
        // A postage notice; an empty or null bbEasyStamp is shown as "0" in the HTML-formatted
        // stamp_tip text.
        final EasyDialog easyDialog = new EasyDialog(activity, R.layout.dialog_stamp_tip, false, true);
        LogService.writeLog(App.mContext, "弹窗 显示邮费通知");
        ((TextView) easyDialog.getView(R.id.tv_stamp))
                .setText(Html.fromHtml(activity.getString(R.string.stamp_tip, TextUtils.isEmpty(bbEasyStamp) ?
                        "0" : bbEasyStamp)));
        easyDialog.getView(R.id.tv_ok).setOnClickListener(v -> {
            // OK stores false under "show_order_postage" through SPUtils before dismissing.
            SPUtils.put(activity, "show_order_postage", false);
            easyDialog.dismissDialog();
            LogService.writeLog(App.mContext, "按 知道了 关闭 显示邮费通知");
        });
        easyDialog.toggleDialog();
    }

    /**
     * 首页报价引导
     */
    public static void showBaoJiaGuideDialog(Activity activity, final SelectListener listener) {
        // A guide overlay. A tap dismisses it, reports 0, and then recycles the image's
        // drawing-cache bitmap. Exceptions thrown while building or showing it are printed and
        // swallowed, so the dialog may simply not appear.
        final EasyDialog easyDialog = new EasyDialog(activity, R.layout.dialog_baojia_guide, false, true);
        try {
            final ImageView iv_guide = (ImageView) easyDialog.getView(R.id.iv_guide);
            iv_guide.setOnClickListener(v -> {
                easyDialog.dismissDialog();
                if (listener != null) listener.onSelected(easyDialog, 0);
                // The cache is read between enabling and disabling it, and the bitmap obtained is
                // recycled only when it is non-null and not already recycled.
                iv_guide.setDrawingCacheEnabled(true);
                Bitmap obmp = iv_guide.getDrawingCache();
                iv_guide.setDrawingCacheEnabled(false);
                // 绘图缓存可能为null
                if (obmp != null && !obmp.isRecycled()) {
                    obmp.recycle();
                }
            });
            easyDialog.toggleDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 背景图片的一个按钮的弹窗
     */
    public static EasyDialog showBgImageOneBtnDialog(final Context mContext, @DrawableRes int resId, String content
            , String btnText, SelectListener oneBtnLinstener) {
        // A generic image-plus-button dialog. A resId of 0 keeps the layout's image, empty content
        // keeps the layout's text, and an empty btnText hides the button so only close remains.
        final EasyDialog dialog = new EasyDialog(mContext, R.layout.dialog_bg_image_one_btn, false);
        LogService.writeLog(mContext, "首页0元拉新弹框：立刻开启我的0元抢");
        dialog.setGravity(Gravity.CENTER);
        TextView tv_go = (TextView) dialog.getView(R.id.tv_go);
        TextView tv_text = (TextView) dialog.getView(R.id.tv_text);
        ImageView iv_dialog = (ImageView) dialog.getView(R.id.iv_dialog);
        if (resId != 0)
            iv_dialog.setImageResource(resId);
        if (!TextUtils.isEmpty(content))
            tv_text.setText(content);
        if (!TextUtils.isEmpty(btnText)) {
            tv_go.setText(btnText);
            tv_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button reports 0 and close reports 1. Neither dismisses, so the listener
                    // closes the dialog it receives, and a non-null listener is required.
                    oneBtnLinstener.onSelected(dialog, 0);
                }
            });
        } else {
            tv_go.setVisibility(View.GONE);
        }
        dialog.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogService.writeLog(mContext, "首页0元拉新弹框：点击关闭");
                //点击关闭图标
                oneBtnLinstener.onSelected(dialog, 1);
            }
        });
        dialog.toggleDialog();
        return dialog;
    }

    /**
     * 弹出召唤摆娃娃弹窗
     */
    public static EasyDialog showBaiwawaDialog(Context mContext
            , SelectListener listener) {
        // Only the positive button reaches the listener, with code 1, and then closes the dialog.
        // Cancel and close just toggle it off without a callback.
        LogService.writeLog(App.mContext, "弹出召唤摆娃娃弹窗");
        EasyDialog easyDialog = new EasyDialog(mContext, R.layout.dialog_settle_doll, false);
        easyDialog.getView(R.id.positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogService.writeLog(App.mContext, "召唤摆娃娃弹窗：点击召唤小哥哥");
                listener.onSelected(easyDialog, 1);
                easyDialog.toggleDialog();
            }
        });

        easyDialog.getView(R.id.negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogService.writeLog(App.mContext, "游戏中申诉弹窗：点击取消");
                easyDialog.toggleDialog();
            }
        });

        easyDialog.getView(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogService.writeLog(App.mContext, "游戏中申诉弹窗：点击关闭");
                easyDialog.toggleDialog();
            }
        });
        easyDialog.toggleDialog();
        return easyDialog;
    }

    /**
     * 收藏弹窗
     */
    public static EasyDialog showCollectionDialog(Activity activity, String is_favorite, final SelectListener listener) {
        // An action sheet; tapping the root area outside the rows dismisses it without a callback.
        EasyDialog collectionDialog = new EasyDialog(activity, R.layout.dialog_collection_layout,
                true, true, true);
        collectionDialog.getView(R.id.cl_root).setOnClickListener(view -> collectionDialog.dismissDialog());
        ImageView tv_favorite = (ImageView) collectionDialog.getView(R.id.iv_favorite);
        TextView tv_favorite_text = (TextView) collectionDialog.getView(R.id.tv_favorite_text);
        // Only the exact string "1" counts as favorited; null, empty or any other value shows the
        // not-favorited icon and label.
        if (TextUtils.equals("1", is_favorite)) {
            tv_favorite.setImageResource(R.drawable.zhibo_shoucang_p_icon);
            tv_favorite_text.setText("取消收藏");
        } else {
            tv_favorite.setImageResource(R.drawable.zhibo_shoucang_icon);
            tv_favorite_text.setText("收藏");
        }
        // ll_interest reports 0 and ll_collection reports 1. The listener runs before the dialog
        // is toggled off.
        collectionDialog.getView(R.id.ll_interest).setOnClickListener(view -> {
            listener.onSelected(collectionDialog, 0);
            collectionDialog.toggleDialog();
        });
        collectionDialog.getView(R.id.ll_collection).setOnClickListener(view -> {
            listener.onSelected(collectionDialog, 1);
            collectionDialog.toggleDialog();
        });
        collectionDialog.toggleDialog();
        return collectionDialog;
    }

    /**
     * 开启消息推送弹窗
     */
    public static EasyDialog showTurnOnNotifycationDialog(Activity activity, final SelectListener listener) {
        EasyDialog notificationDialog = new EasyDialog(activity, R.layout.dialog_notification_show,
                true, true, true);
        // Back reports 1, the same as declining, but the handler returns false, so the dialog's
        // normal back handling still runs afterwards.
        notificationDialog.setOnKeyDown((view, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_BACK)
                listener.onSelected(notificationDialog, 1);
            return false;
        });
        TextView dialog_notify_btn = (TextView) notificationDialog.getView(R.id.dialog_notify_btn);
        TextView dialog_notify_tv = (TextView) notificationDialog.getView(R.id.dialog_notify_tv);
        dialog_notify_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        dialog_notify_tv.getPaint().setAntiAlias(true);//抗锯齿
        // The enable button reports 0, opens the notification settings for this app and then
        // closes; the decline link reports 1 and closes.
        dialog_notify_btn.setOnClickListener(view -> {
            MobclickAgent.onEvent(activity, "notice_open");
            listener.onSelected(notificationDialog, 0);
            gotoNotificationSetting(activity);
            notificationDialog.toggleDialog();
        });
        dialog_notify_tv.setOnClickListener(view -> {
            MobclickAgent.onEvent(activity, "notice_abandon");
            listener.onSelected(notificationDialog, 1);
            notificationDialog.toggleDialog();
        });
        notificationDialog.toggleDialog();
        return notificationDialog;
    }

    /**
     * 分享弹窗1
     */
    public static EasyDialog showPasteDialog1(Activity activity,String anchor_uid){
        // The first share step. Each icon opens showPasteDialog2 with type "0" or "1", passes
        // anchor_uid through as the share code, and closes this dialog.
        EasyDialog dialog=new EasyDialog(activity,R.layout.dialog_share_paste1,true,true, true);
        ImageView qqBtn=(ImageView)dialog.getView(R.id.dialog_share_paste_qq_btn);
        ImageView vxBtn=(ImageView)dialog.getView(R.id.dialog_share_paste_vx_btn);
        qqBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPasteDialog2(activity,"0",anchor_uid);
                dialog.toggleDialog();
            }
        });
        vxBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPasteDialog2(activity,"1",anchor_uid);
                dialog.toggleDialog();
            }
        });
        ImageView close=(ImageView)dialog.getView(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.toggleDialog();
            }
        });
        dialog.toggleDialog();
        return dialog;
    }

    /**
     * 分享弹窗2
     */
    public static EasyDialog showPasteDialog2(Activity activity,String type,String code){
        // The second share step. Types "0" and "1" pick the background; any other type keeps the
        // layout's background and only copies the text on tap.
        EasyDialog dialog=new EasyDialog(activity,R.layout.dialog_share_paste2,true,true, true);
        ImageView bgImage=(ImageView) dialog.getView(R.id.dialog_share_paste2_bg);
        if (type.equals("0")){
            bgImage.setImageResource(R.drawable.yaoqing_tanchu_qq_bj);
        }else if (type.equals("1")){
            bgImage.setImageResource(R.drawable.yaoqing_tanchu_bj_2);
        }
        View btn=dialog.getView(R.id.dialog_share_paste2_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies share_wws_content with code appended to the clipboard, closes the dialog,
                // and only then tries to open an app. If none is found, nothing launches but the
                // text stays copied.
                APPUtils.copyText(activity,activity.getString(R.string.share_wws_content)+code);
                dialog.toggleDialog();
                if (type.equals("0")) {
                    PackageManager localPackageManager = activity.getPackageManager();
                    Intent localIntent = localPackageManager
                            .getLaunchIntentForPackage("com.tencent.mobileqq");
                    if (localIntent != null) activity.startActivity(localIntent); // null: QQ not installed
                }else if (type.equals("1")){
                    // For type "1", an explicit launcher component is built in a new task.
                    // resolveActivity guards startActivity, which would otherwise throw when that
                    // component is absent.
                    Intent intent = new Intent();
                    ComponentName cmp=new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    if (intent.resolveActivity(activity.getPackageManager()) != null) activity.startActivity(intent);
                }
            }
        });
        ImageView close=(ImageView)dialog.getView(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.toggleDialog();
            }
        });

        dialog.toggleDialog();
        return dialog;
    }


    /**
     * 排行榜排名变化提示
     *
     * @param activity
     * @param rankChange
     * @param countDown  大于0才显示
     */
    public static void showRankUpOrDownDialog(Activity activity, GiveUpKeepEntity.RankChange rankChange, long countDown) {
        // Shows a rank-change card. rankChange.isRise picks the up (1) or down (0) styling, and
        // countDown, in seconds, can close the card automatically.
        EasyDialog dialog = new EasyDialog(activity, R.layout.dialog_rank_up_tip, true, false, true);
        ConstraintLayout cl_root = (ConstraintLayout) dialog.getView(R.id.cl_root);
        // Tapping anywhere on the root dismisses; the same listener is set again further down.
        if (cl_root != null) cl_root.setOnClickListener(view -> dialog.dismissDialog());
        LogService.writeLog(App.mContext, "弹出排行榜排名提示");
        ImageView iv_rank_bg = (ImageView) dialog.getView(R.id.iv_rank_bg);
        ImageView iv_guang = (ImageView) dialog.getView(R.id.iv_guang);
        ImageView iv_rank_up_text = (ImageView) dialog.getView(R.id.iv_rank_up_text);
        StrokeTextView tv_rank_num = (StrokeTextView) dialog.getView(R.id.tv_rank_num);
        ImageView iv_my_avatar = (ImageView) dialog.getView(R.id.iv_my_avatar);
        TextView tv_nick = (TextView) dialog.getView(R.id.tv_nick);

        TextView tv_defeat_text = (TextView) dialog.getView(R.id.tv_defeat_text);
        ImageView iv_other_avatar = (ImageView) dialog.getView(R.id.iv_other_avatar);
        BabushkaText tv_wawa_tip = (BabushkaText) dialog.getView(R.id.tv_wawa_tip);

        LinearLayout ll_count_down = (LinearLayout) dialog.getView(R.id.ll_count_down);
        LinearLayout ll_content_layout = (LinearLayout) dialog.getView(R.id.ll_content_layout);
        LinearLayout ll_defeat_layout = (LinearLayout) dialog.getView(R.id.ll_defeat_layout);

        TextView tv_count_down = (TextView) dialog.getView(R.id.tv_count_down);
        TextView tv_num_one = (TextView) dialog.getView(R.id.tv_num_one);
        // The content block's params are cast to RelativeLayout.LayoutParams, so ll_content_layout
        // must sit inside a RelativeLayout.
        ViewGroup.LayoutParams layoutParams = ll_content_layout.getLayoutParams();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams;
        // isRise 0 clears the top margin and uses the x drawables. isRise 1 adds a 50 dp top
        // margin, the s drawables and a spinning light. Any other value leaves the margins and
        // images from the layout.
        switch (rankChange.isRise) {
            case 0:
                lp.setMargins(0, 0, 0, 0);
                iv_rank_bg.setBackgroundResource(R.drawable.zhibo_paiming_x_bj);
                iv_guang.setBackgroundResource(R.drawable.zhibo_paiming_x_gs);
                // A rankType of "rankWeekTotal" selects the first text image; a null, empty or
                // different type selects the paiming2 variant.
                if (!TextUtils.isEmpty(rankChange.rankType) && TextUtils.equals("rankWeekTotal", rankChange.rankType))
                    iv_rank_up_text.setBackgroundResource(R.drawable.zhibo_paiming_x_text);
                else
                    iv_rank_up_text.setBackgroundResource(R.drawable.zhibo_paiming2_x_text);
                break;
            case 1:
                lp.setMargins(0, App.dip2px(50), 0, 0);
                iv_rank_bg.setBackgroundResource(R.drawable.zhibo_paiming_s_bj);
                iv_guang.setBackgroundResource(R.drawable.zhibo_paiming_s_gs);
                if (!TextUtils.isEmpty(rankChange.rankType) && TextUtils.equals("rankWeekTotal", rankChange.rankType))
                    iv_rank_up_text.setBackgroundResource(R.drawable.zhibo_paiming_s_text);
                else
                    iv_rank_up_text.setBackgroundResource(R.drawable.zhibo_paiming2_s_text);
                Animation rotate = AnimationUtils.loadAnimation(activity, R.anim.anim_rotate_rank_up);
                // The duration and linear interpolator are set after loading, so they take the
                // place of anim_rotate_rank_up's own values and give a steady 4-second turn.
                rotate.setDuration(4000);
                rotate.setInterpolator(new LinearInterpolator());
                iv_guang.startAnimation(rotate);
                break;
        }
        ll_content_layout.setLayoutParams(lp);
        tv_rank_num.setText("第" + rankChange.currentRank + "名");
        // The user's own avatar falls back to the default drawable when the account has none.
        if (!TextUtils.isEmpty(App.myAccount.data.avatar))
            ImageUtil.loadRoundImg(iv_my_avatar, App.myAccount.data.avatar);
        else
            ImageUtil.loadRoundImg(iv_my_avatar, R.drawable.ww_morentouxiang);
        tv_nick.setText(App.myAccount.data.nick);
        // Rank 1 shows the top-rank label instead of the rival block. Otherwise the rival is the
        // rank above: currentRank 5 shows "打败第4名".
        if (rankChange.currentRank == 1) {
            tv_num_one.setVisibility(View.VISIBLE);
            ll_defeat_layout.setVisibility(View.GONE);
        } else {
            ll_defeat_layout.setVisibility(View.VISIBLE);
            tv_num_one.setVisibility(View.GONE);
            tv_defeat_text.setText("打败第" + (rankChange.currentRank - 1) + "名");
            if (!TextUtils.isEmpty(rankChange.nextRankUserAvatar))
                ImageUtil.loadRoundImg(iv_other_avatar, rankChange.nextRankUserAvatar);
            else
                ImageUtil.loadRoundImg(iv_other_avatar, R.drawable.ww_morentouxiang);

            // The tip is built from three pieces: white text, then the doll count in red when
            // rising or green otherwise, then white text again.
            tv_wawa_tip.reset();
            tv_wawa_tip.addPiece(new BabushkaText.Piece.Builder("还差").textColor(activity.getResources()
                    .getColor(com.talrera.voicebroadcast.R.color.white)).build());
            if (rankChange.isRise == 1)
                tv_wawa_tip.addPiece(new BabushkaText.Piece.Builder(rankChange.nextRankDolls).textColor(activity.getResources()
                        .getColor(R.color.c_FF4945)).build());
            else
                tv_wawa_tip.addPiece(new BabushkaText.Piece.Builder(rankChange.nextRankDolls).textColor(activity.getResources()
                        .getColor(R.color.c_47E734)).build());
            tv_wawa_tip.addPiece(new BabushkaText.Piece.Builder("个娃娃").textColor(activity.getResources()
                    .getColor(com.talrera.voicebroadcast.R.color.white)).build());
            tv_wawa_tip.display();
        }

        // The countdown runs only for positive seconds: -1 and 0 hide it. A value of 3600 gives a
        // 3,600,000 ms timer that ticks every second.
        if (countDown != -1 && countDown * 1000 > 0) {
            ll_count_down.setVisibility(View.VISIBLE);
            countDownTimer = new CountDownTimer(countDown * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    // formatTime's result is split on ":" and its first three fields are rejoined,
                    // so it must yield at least three colon-separated parts.
                    String[] split = TimeUtils.formatTime(l).split(":");
                    tv_count_down.setText(split[0] + ":" + split[1] + ":" + split[2]);
                    if (rankChange.isRise == 1)
                        tv_count_down.setTextColor(activity.getResources().getColor(R.color.c_FF4945));
                    else
                        tv_count_down.setTextColor(activity.getResources().getColor(R.color.c_47E734));

                }

                @Override
                public void onFinish() {
                    // At zero the dialog closes itself, and the dismiss listener then cancels and
                    // clears the shared timer.
                    dialog.dismissDialog();
                }
            };
            countDownTimer.start();
        } else {
            ll_count_down.setVisibility(View.GONE);
        }
        cl_root.setOnClickListener(v -> dialog.dismissDialog());
        // Cleanup that runs however the dialog closes: it stops the timer held in the static field
        // and clears the light animation, and the try keeps a failure there from escaping the
        // dismiss.
        dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                LogUtils.log("关闭排行榜排名提示");
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                if (iv_guang != null)
                    try {
                        iv_guang.clearAnimation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        });
        dialog.toggleDialog();
    }

    /**
     * A benefit dialog. coupon_name fills the text and the copy action, and coupon_type is the
     * image path loaded under App.LOADIMAGE_URL.
     */
    public static void showGetBenifitsDialog(Activity activity, ReceiveBenefitsIq coupon) {
        final EasyDialog dialog = new EasyDialog(activity, R.layout.dialog_get_benifits, false, true);
        dialog.setText(R.id.tv_wx, App.mContext.getString(R.string.str_wx, coupon.coupon_name));
        ImageUtil.loadImg((ImageView) dialog.getView(R.id.iv_pic), coupon.coupon_type);
        dialog.getView(R.id.iv_close).setOnClickListener(v -> dialog.dismissDialog());
        dialog.getView(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                APPUtils.copyToClipboard(App.mContext, coupon.coupon_name);
                ToastUtil.showToast(activity, App.mContext.getString(R.string.copy_success));
            }
        });
        dialog.getView(R.id.tv_save).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Save builds an off-screen copy of the card. It is inflated, measured at exactly
                // the width from APPUtils.getWidth with unbounded height, and laid out, so it has
                // a size without being attached to a window.
                final View saveView = View.inflate(App.mContext, R.layout.dialog_get_benifits_copy, null);
                saveView.measure(View.MeasureSpec.makeMeasureSpec(APPUtils.getWidth(activity),
                        View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
                //设置布局的大小
                saveView.layout(0, 0, saveView.getMeasuredWidth(), saveView.getMeasuredHeight());
                ImageView iv_pic = saveView.findViewById(R.id.iv_pic);
                ((TextView) saveView.findViewById(R.id.tv_wx)).setText(App.mContext.getString(R.string.str_wx,
                        coupon.coupon_name));
                // The image is loaded into the off-screen view first, and drawing into a bitmap
                // happens only in onLoadingComplete, so the saved picture includes it.
                ImageLoader.getInstance().displayImage(App.LOADIMAGE_URL + coupon.coupon_type, iv_pic, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        int width = saveView.getMeasuredWidth();
                        int height = saveView.getMeasuredHeight();
                        // Output is capped at 750 px wide, with the height scaled to keep the
                        // ratio. A 1080 x 1620 view becomes 750 x 1125 with a canvas scale of
                        // about 0.694; views 750 px wide or narrower keep a scale of 1.
                        int curWidth = Math.min(width, 750);
                        int curHeight = curWidth * height / width;
                        Bitmap saveBitmap = Bitmap.createBitmap(curWidth, curHeight, Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(saveBitmap);
                        float scale = 1f;
                        if (curWidth != width) {
                            scale = curWidth / ((float) width);
                        }
                        c.scale(scale, scale);
                        saveView.draw(c);
                        try {
                            // If saving throws an IOException, the exception is printed and no
                            // success toast is shown.
                            ImageUtil.savePictureToLocal(activity, saveBitmap);
                            ToastUtil.showToast(activity, App.mContext.getString(R.string.save_album));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // A failed image load shows a network-error toast and saves nothing.
                        super.onLoadingFailed(imageUri, view, failReason);
                        ToastUtil.showToast(activity, "下载图片失败,请检查网络后重试!");
                    }
                });
            }
        });
        dialog.toggleDialog();
    }

    /**
     * Shows the recharging dialog at once, with false in the third EasyDialog slot that
     * showChoicePay fills from canCancel. The dialog is returned so the caller can close it when
     * done.
     */
    public static EasyDialog showRecharging(Activity activity) {
        final EasyDialog dialog = new EasyDialog(activity, R.layout.dialog_recharging, false);
        dialog.toggleDialog();
        return dialog;
    }

    /**
     * Opens the most specific notification settings page available, with request code 985, which
     * the activity receives in onActivityResult when the page returns.
     */
    public static void gotoNotificationSetting(Activity activity) {
        ApplicationInfo appInfo = activity.getApplicationInfo();
        String pkg = activity.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            // On API 21 and up, opens the app notification settings, giving the package and uid
            // under both the platform extra names and the app_package/app_uid names; the uid also
            // fills the CHANNEL_ID extra.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // android 5.0等使用的是这个
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", pkg);
                intent.putExtra("android.provider.extra.CHANNEL_ID", uid);
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
                activity.startActivityForResult(intent, 985);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                // 4.4跳转到单个app的权限界面
                Intent intent = new Intent();
                // API 19 exactly opens the app details page for a fixed package string rather than
                // pkg. API 20 and anything below 19 fall through to the general settings screen.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("package:" + "com.talrera.voicebroadcast"));           //包名
                activity.startActivityForResult(intent, 985);
            } else {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                activity.startActivityForResult(intent, 985);
            }
        } catch (Exception e) {
            // Any exception, such as no activity handling the chosen action, falls back to the
            // general settings screen.
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            activity.startActivityForResult(intent, 985);
        }
    }

    /**
     * The callback most dialogs here use. which is a per-dialog code, usually 0 for close, left or
     * first and 1 for confirm, right or second, with -1 and 2 also used by the two-button and
     * red-packet dialogs.
     */
    public interface SelectListener {
        void onSelected(EasyDialog easyDialog, int which);
    }

    /**
     * 地址编辑框阶段弹窗
     */
    public static EasyDialog showEditJiedao(Context mContext, final String sArray[],
                                            PickListener listener) {
        // A one-element array, so the anonymous listeners can overwrite the current choice. It
        // holds "" until the picker draws or selects something.
        final String[] slecetedString = new String[]{""};
        final EasyDialog dialog = new EasyDialog(mContext, R.layout.dialog_edit_address, false);
        PickerScrollView pickerscrollView = (PickerScrollView) dialog.getView(R.id.picker_chioce_scrlllview);
        List<Pickers> listss = new ArrayList<>();
        // Pickers get 1-based string ids, so the first two entries get ids "1" and "2".
        for (int k = 0; k < sArray.length; k++) {
            listss.add(new Pickers(sArray[k], k + 1 + ""));
        }
        pickerscrollView.setData(listss);
        // The draw and select callbacks both overwrite the same slot, so whichever fires last sets
        // the result.
        pickerscrollView.setOnDrawListener(new PickerScrollView.OnDrawListener() {
            @Override
            public void onDraw(String str) {
                slecetedString[0] = str;
            }

        });

        pickerscrollView.setOnSelectListener(new PickerScrollView.OnSelectListener() {

            @Override
            public void onSelect(Pickers pickers) {
                System.out.println(pickers.getShowId() + "--" + pickers.getShowConetnt());
                slecetedString[0] = pickers.getShowConetnt();
            }
        });
        dialog.getView(R.id.picker_chioce_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel reports 0 with the current string and dismisses; confirm reports 1 and
                // leaves closing to the listener.
                if (listener != null) {
                    listener.onPick(dialog, 0, slecetedString[0]);
                }
                dialog.dismissDialog();
            }
        });
        dialog.getView(R.id.picker_chioce_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPick(dialog, 1, slecetedString[0]);
                }
            }
        });
        dialog.toggleDialog();
        return dialog;
    }

    /**
     * which is 0 for cancel and 1 for confirm; resultString is "" if the picker never reported a
     * value.
     */
    public interface PickListener {
        void onPick(EasyDialog dialog, int which, String resultString);
    }

    /**
     * A task-complete popup showing the coin text; OK toggles it off.
     */
    public static EasyDialog showTaskOkDialog(Activity activity, String coin, boolean showCoinIcon) {
        final EasyDialog dialog = new EasyDialog(activity, R.layout.dialog_task_ok, true, true, true);
        TextView tv_coin = (TextView) dialog.getView(R.id.tv_coin);
        TextView tv_ok = (TextView) dialog.getView(R.id.tv_ok);
        ImageView iv_gold_bi = (ImageView) dialog.getView(R.id.iv_gold_bi);
        tv_coin.setText(coin);
        // Only the icon changes with showCoinIcon: the gold coin when true, the coupon icon when
        // false; the text is always coin.
        if (showCoinIcon) {
            iv_gold_bi.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.jinbi3));
        } else {
            iv_gold_bi.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.tc_icon_youhuiquan));
        }
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.toggleDialog();
            }
        });
        dialog.toggleDialog();
        return dialog;
    }
}
