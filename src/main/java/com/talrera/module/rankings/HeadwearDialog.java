/*
 * Dialog that shows the user's avatar, headwear icon and ranking hint from the server, spins the
 * background, plays a star animation and lets the user claim the headwear. Once the view exists it
 * sends the window-data request and starts the animations. The claim button sends a second
 * request, and a 200 reply swaps that button for success and share views and posts an event.
 * ButterKnife injects the views in onCreateView, and onDestroyView clears callbacks on the
 * background's frame animation.
 */
package com.talrera.module.rankings;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.EventTypes;
import com.talrera.bean.HeadwearEntity;
import com.talrera.module.app.App;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.service.LogService;
import com.talrera.util.image.ImageUtil;
import com.talrera.voicebroadcast.R;

import de.greenrobot.event.EventBus;

public class HeadwearDialog extends DialogFragment {
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_headwear)
    ImageView ivHeadwear;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_earn_success)
    TextView tvEarnSuccess;
    @BindView(R.id.tv_earn_share)
    TextView tvEarnShare;
    @BindView(R.id.tv_earn_headwear)
    TextView tvEarnHeadwear;
    @BindView(R.id.tv_ranking_hint)
    TextView tvRankingHint;
    @BindView(R.id.tv_headwear_hint)
    TextView tvHeadwearHint;
    @BindView(R.id.ll_earn_operation)
    LinearLayout llEarnOperation;
    @BindView(R.id.anim_star)
    LottieAnimationView animStar;
    Unbinder unbinder;

    /**
     * Kept as a field, so when the image view has neither background nor drawable, the drawable
     * from an earlier call is processed again.
     */
    private Drawable backgroundDrawable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style must be set in onCreate, before the dialog is built, to take effect.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_headwear, container, false);
        // Binding happens here so that initContent, run from onViewCreated, finds the views
        // already set.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initContent();
    }

    private void initContent() {
        requestHeadwearData();
        startRotationAnimation();
    }

    private void startRotationAnimation() {
        // Rotates from 0 to 359 degrees every 4000 ms without end at constant speed; the last and
        // first frames are then not the same angle when the loop wraps.
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivBg, "rotation", 0f, 359f);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(4000);
        animator.start();
        animStar.playAnimation();
    }


    /**
     * 回收背景
     *
     * @param imageview
     */
    public void recycleBackground(ImageView imageview) {
        if (null == imageview) {
            return;
        }
        if (imageview.getBackground() != null)
            backgroundDrawable = imageview.getBackground();

        // Checked after the background, so the image drawable wins when both are set.
        if (imageview.getDrawable() != null)
            backgroundDrawable = imageview.getDrawable();

        // Only an AnimationDrawable is handled; any other drawable is left as it is.
        if (backgroundDrawable != null && backgroundDrawable instanceof AnimationDrawable) {
            AnimationDrawable backgroundAnimation = (AnimationDrawable) backgroundDrawable;
            if (null != backgroundAnimation) {
                // 停止动画
                backgroundAnimation.stop();
                //动画每帧背景回收
                for (int i = 0; i < backgroundAnimation.getNumberOfFrames(); i++) {
                    Drawable drawable = backgroundAnimation.getFrame(i);
                    if (drawable instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        if (bitmap.isRecycled())
                            bitmap = null;
                    }
                    // Clearing each frame's callback stops the frame from pointing back at its
                    // host.
                    drawable.setCallback(null);
                }
                //动画背景回收
                backgroundAnimation.setCallback(null);
                backgroundAnimation = null;
            }
        }
    }

    /**
     * Asks for the headwear window of the current account's sid, passing 0 as the second argument,
     * with this dialog given to Tcallback. On a code of 0 or more, each non-empty field of the
     * reply fills its view, empty ones keep the layout's content, and a null data body stops
     * there. On a negative code, default avatar and headwear drawables are shown and the hint gets
     * "一".
     */
    private void requestHeadwearData() {
        App.retrofit.create(DollService.class)
                .reqHeadwearWindowData(App.myAccount.data.sid, 0)
                .enqueue(new Tcallback<BaseEntity<HeadwearEntity>>(HeadwearDialog.this) {
                    @Override
                    public void onCallback(BaseEntity<HeadwearEntity> entity, int code) {
                        if (code > -1) {
                            HeadwearEntity data = entity.data;
                            if (null == data) return;
                            String avatar = data.avatar; //用户头像
                            if (!TextUtils.isEmpty(avatar)) {
                                ImageUtil.loadRoundImg(ivAvatar, avatar);
                            }
                            String headwear = data.headwear; //头饰图标
                            if (!TextUtils.isEmpty(headwear)) {
                                ImageUtil.loadImg(ivHeadwear, headwear);
                            }
                            String top = data.top; //top数
                            if (!TextUtils.isEmpty(top)) {
                                // earn_headwear_hint takes the top value as its format argument;
                                // for example, top "3" places 3 into its placeholder.
                                tvRankingHint.setText(getString(R.string.earn_headwear_hint, top));
                            }
                        } else {
                            ImageUtil.loadRoundImg(ivAvatar, R.drawable.ww_morentouxiang);
                            ImageUtil.loadRoundImg(ivHeadwear, R.drawable.toushi_da_1);
                            tvRankingHint.setText(getString(R.string.earn_headwear_hint, "一"));
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs as the view is torn down so the frame animation on ivBg drops its callbacks.
        recycleBackground(ivBg);
    }

    @OnClick({R.id.iv_close, R.id.tv_earn_headwear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Unlike dismiss(), this variant does not throw once state has been saved.
                dismissAllowingStateLoss();
                break;
            case R.id.tv_earn_headwear:
                receiveHeadwear();
                break;
        }
    }

    /**
     * 领取头饰
     */
    private void receiveHeadwear() {
        // Claims the headwear for the current sid; this Tcallback, unlike the window request's, is
        // built without the dialog. Only a body whose code is 200 changes anything: the claim text
        // hides, success and share texts appear, the share text gets a listener that opens
        // HeadwearShareDialog through the child fragment manager, and EarnHeadwearSuccess is
        // posted on the default EventBus. A null body or any other code leaves the dialog
        // unchanged.
        App.retrofit.create(DollService.class)
                .handleReceiveHeadwear(App.myAccount.data.sid)
                .enqueue(new Tcallback<BaseEntity>() {
                    @Override
                    public void onCallback(BaseEntity entity, int code) {
                        if (null == entity) return;
                        if (entity.code == 200) {
                            tvEarnHeadwear.setVisibility(View.GONE);
                            tvEarnSuccess.setVisibility(View.VISIBLE);
                            tvEarnShare.setVisibility(View.VISIBLE);
                            tvEarnShare.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LogService.logEvent(getActivity(), "rank_headwear_share");
                                    HeadwearShareDialog.newInstance().show(getChildFragmentManager(), "headwear");
                                }
                            });
                            EventBus.getDefault().post(new EventTypes.EarnHeadwearSuccess());
                        }
                    }
                });
    }
}
