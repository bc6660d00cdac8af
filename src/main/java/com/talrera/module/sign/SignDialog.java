/*
 * Shows the result of a successful sign-in as a dialog. newInstance stores the reward as JSON in
 * the arguments, onCreate parses it back and registers a dismiss listener, and onViewCreated fills
 * the award icon and text through refreshContent. Every dismissal, whether from the close icon or
 * the claim button, posts the integers 3030 and 3031 on the default EventBus. The claim button
 * opens an in-app link before it dismisses the dialog.
 */
package com.talrera.module.sign;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talrera.bean.SignRewardResult;
import com.talrera.module.base.BaseDialog;
import com.talrera.util.APPUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.voicebroadcast.R;

import de.greenrobot.event.EventBus;

public class SignDialog extends BaseDialog
{

    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.iv_award)
    ImageView ivAward;
    @BindView(R.id.tv_award_value)
    TextView tvAwardValue;
    @BindView(R.id.iv_lights)
    ImageView ivLights;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.tv_lingqu)
    TextView tvLingqu;

    /**
     * Filled in onCreate before any view exists, and refreshContent may replace it with a default
     * reward.
     */
    private SignRewardResult rewardResult;

    public SignDialog()
    {
    }

    /**
     * The reward is kept in the arguments Bundle and read back in onCreate; refreshContent falls
     * back to its default whenever it is null.
     */
    public static SignDialog newInstance(SignRewardResult rewardResult)
    {

        Bundle args = new Bundle();

        SignDialog fragment = new SignDialog();
        // Gson writes a null reward as the JSON text null, which parses back to a null reward in
        // onCreate.
        args.putString("rewardResult", new Gson().toJson(rewardResult));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        rewardResult = new Gson().fromJson(getArguments().getString("rewardResult"), SignRewardResult.class);
        // setStyle has to run in onCreate, before the dialog is built, for the no-title style to
        // take effect.
        setStyle(STYLE_NO_TITLE, R.style.CompatDialog);
        // Runs on every dismissal, so the close icon and the claim button both lead to these two
        // posts.
        setOnDismissListening(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                EventBus.getDefault().post(3030);
                EventBus.getDefault().post(3031);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        close.setOnClickListener(v -> dismissAllowingStateLoss());
        refreshContent();
    }

    private void refreshContent()
    {
        // The default reward has the express type, so the switch below takes the express branch.
        if(rewardResult == null)
        {
            rewardResult = new SignRewardResult();
            rewardResult.setIcon("FkI5JfgYT88AY8smjwAQLKS628hp.jpg");
            rewardResult.setAward_type("express");
        }
        ImageUtil.loadInto(getContext(), rewardResult.getIcon(), ivAward);
        String awardType = rewardResult.getAward_type();
        // This stays the text when the award type matches no case, so an unknown type shows only
        // the success header.
        String text = "签到成功！\n";
        // A null award type makes this switch on a String throw NullPointerException.
        switch(awardType)
        {
            case "charge":
                float fullVal_1 = rewardResult.getCoupon_exdition();
                float retVal_1 = rewardResult.getCoupon_exdition();
                // The threshold is stored in hundredths: a coupon_exdition of 5000 becomes 50.0
                // before subZeroAndDot. The coin bonus coupon_extra is shown unscaled.
                text = "签到成功！\n" + "单次充值满" + APPUtils.subZeroAndDot("" + (fullVal_1 / 100.0f)) + "元送" + rewardResult.getCoupon_extra() + "金币";
                break;
            case "reduce":
                float fullVal = rewardResult.getCoupon_exdition();
                float retVal = rewardResult.getCoupon_extra();
                // The threshold and the discount are both divided by 100, so 10000 and 1500 become
                // 100.0 and 15.0 before subZeroAndDot.
                text = "签到成功！\n" + "单次充值满" + APPUtils.subZeroAndDot("" + (fullVal / 100.0f)) + "元减" + APPUtils.subZeroAndDot("" + (retVal / 100.0f)) + "元";
                break;
            case "coin":
                text = "签到成功！\n" + String.format("%d金币", rewardResult.getAward_num());
                break;
            case "point":
                text = "签到成功！\n" + String.format("%d积分", rewardResult.getAward_num());
                break;
            case "revive":
                // 复活卡
                text = "签到成功！\n" + rewardResult.getCoupon_exdition() + "金币以下娃娃" + String.format("可免费玩%s次", "" + rewardResult.getCoupon_extra());
                break;
            case "express":
                // 包邮卡
                text = "签到成功！\n" + "包邮一次";
                break;
        }
        tvAwardValue.setText(text);
    }
    @Override
    protected int getLayoutId()
    {
        return R.layout.dialog_sign_award;
    }

    @OnClick(R.id.tv_lingqu)
    public void onViewClicked()
    {
        // Dismissing after the jump still fires the dismiss listener and its two event posts.
        APPUtils.dealUrl(getContext(), "app://jump_dollpage");
        dismissAllowingStateLoss();
    }
}
