/*
 * Shows a reward dialog built from two int arguments, coins and points, which newInstance passes
 * in a Bundle. onViewCreated reads them back and fills both count labels. It hides each reward's
 * icon, glow and label unless its amount is above 0, and it starts an endless rotation on each
 * glow that stays visible. The animators are kept in glows so onDestroyView can cancel them. The
 * only button dismisses the dialog.
 */
package com.talrera.module.main;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrera.module.base.BaseDialog;
import com.talrera.voicebroadcast.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 领取成功: the coins and points an invite task just paid, each with a turning glow behind it.
 * A reward of 0 is left out, and the plus sign only shows when there are both.
 */
public class FindFinishDialog extends BaseDialog {

    @BindView(R.id.base)
    View base;
    @BindView(R.id.anchor)
    View anchor;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.iv_coin_light)
    ImageView ivCoinLight;
    @BindView(R.id.iv_point_light)
    ImageView ivPointLight;
    @BindView(R.id.iv_coin)
    ImageView ivCoin;
    @BindView(R.id.iv_point)
    ImageView ivPoint;
    @BindView(R.id.tv_plus)
    TextView tvPlus;
    @BindView(R.id.tv_coin_count)
    TextView tvCoinCount;
    @BindView(R.id.tv_point_count)
    TextView tvPointCount;
    @BindView(R.id.tv_button)
    TextView tvButton;

    /**
     * Holds each animator that glow starts. onDestroyView cancels and empties it, so no animator
     * keeps turning a view that is gone.
     */
    private final List<ObjectAnimator> glows = new ArrayList<>();

    /**
     * The amounts travel in the arguments Bundle, so they survive when the fragment is recreated.
     */
    public static FindFinishDialog newInstance(int coins, int points) {
        Bundle args = new Bundle();
        args.putInt("coins", coins);
        args.putInt("points", points);
        FindFinishDialog dialog = new FindFinishDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_find_finish;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // If there are no arguments, both amounts count as 0, which hides both rewards.
        int coins = getArguments() == null ? 0 : getArguments().getInt("coins");
        int points = getArguments() == null ? 0 : getArguments().getInt("points");

        tvCoinCount.setText(getString(R.string.find_award_jinbi, coins));
        tvPointCount.setText(getString(R.string.find_award_point, points));
        // Example: coins 50 and points 0 show only the coin group and hide the plus. Coins 50 and
        // points 20 show both groups with the plus between them.
        int coinVisibility = coins > 0 ? View.VISIBLE : View.GONE;
        int pointVisibility = points > 0 ? View.VISIBLE : View.GONE;
        ivCoin.setVisibility(coinVisibility);
        ivCoinLight.setVisibility(coinVisibility);
        tvCoinCount.setVisibility(coinVisibility);
        ivPoint.setVisibility(pointVisibility);
        ivPointLight.setVisibility(pointVisibility);
        tvPointCount.setVisibility(pointVisibility);
        tvPlus.setVisibility(coins > 0 && points > 0 ? View.VISIBLE : View.GONE);

        if (coins > 0) glow(ivCoinLight);
        if (points > 0) glow(ivPointLight);
    }

    private void glow(ImageView light) {
        // One full turn every 4000 ms at constant speed, repeated until it is cancelled.
        ObjectAnimator animator = ObjectAnimator.ofFloat(light, "rotation", 0f, 360f);
        animator.setDuration(4000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        glows.add(animator);
    }

    @OnClick(R.id.tv_button)
    public void onViewClicked() {
        // dismissAllowingStateLoss avoids the IllegalStateException that dismiss throws once the
        // state has been saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // Cancel before super, so no animator outlives this dialog's views.
        for (ObjectAnimator animator : glows) animator.cancel();
        glows.clear();
        super.onDestroyView();
    }
}
