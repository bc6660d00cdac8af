/*
 * Shows the invitation-code entry screen. It displays the reward amounts passed in the starting
 * intent, asks the presenter whether the account has already been invited, and lets the user
 * submit a code. The presenter reports back through onQueryFinished, then onInvitationStatus or
 * onCommitResult. The loading dialog opened before each request is closed by onQueryFinished,
 * which the presenter calls first in each response callback. setInputState switches between the
 * code-entry group of views and the already-claimed group, and both requests use the session id
 * from App.myAccount.
 */
package com.talrera.module.invitationcode.inputinvitationcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrera.bean.BaseBean;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.inviteqrcode.NewInviteFriendActivity;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.voicebroadcast.R;
import com.umeng.analytics.MobclickAgent;

public class InputInvitationCodeActivity extends BaseActivity<InputInvitationCodeContract.InvitationCodeApi, InputInvitationCodePresenter> implements InputInvitationCodeContract.InvitationCodeView {


    @BindView(R.id.et_input_invitation_code)
    EditText etInputInvitationCode;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_invite_friend)
    TextView tvInviteFriend;
    @BindView(R.id.tv_gold)
    TextView tvGold;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_tip2)
    TextView tvTip2;
    @BindView(R.id.iv_yilingqu)
    ImageView ivYilingqu;
    @BindView(R.id.iv_coin)
    ImageView ivCoin;
    @BindView(R.id.iv_point)
    ImageView ivPoint;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;
    @BindView(R.id.tv_point_count)
    TextView tvPointCount;

    /**
     * Puts the reward amounts into the "coin" and "point" extras that initData reads back; a
     * caller that omits one leaves it at the default 0.
     */
    public static void startInputInvitationCode(Context context, int coin, int point) {
        Intent intent = new Intent(context, InputInvitationCodeActivity.class);
        intent.putExtra("coin", coin);
        intent.putExtra("point", point);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Assigns the @BindView fields and wires the @OnClick handler against the inflated layout;
        // those fields stay null until this call returns.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actvity_input_code;
    }

    @Override
    protected void initData() {

        int coin = getIntent().getIntExtra("coin", 0);
        int point = getIntent().getIntExtra("point", 0);
        // Picks which reward parts to show. Both counts appear when each is positive, and only the
        // coin part appears when points are 0 or less. Every other case shows only the points
        // part, including coin 0 and point 0, which shows the points text with 0.
        if (coin > 0 && point > 0) {
            tvGold.setText(coin + "金币");
            tvPointCount.setText(point + "积分");
        } else if (coin > 0) {
            tvGold.setText(coin + "金币");
            hideView(ivPlus, ivPoint, tvPointCount);
        } else {
            hideView(ivPlus, ivCoin, tvGold);
            tvPointCount.setText(point + "积分");
        }

        MobclickAgent.onEvent(this, "cash_invite_code");
        // The dialog stays up until onQueryFinished runs at the start of the status callback.
        showLoadingProgress();
        mPresenter.queryInvitation(App.myAccount.data.sid);
    }

    @Override
    public void onCommitResult(BaseBean data) {
        // Code 500 shows no toast, and every other code shows the server's message.
        if (data.code != 500) {
            ToastUtil.showToast(this, data.msg);
        }
        // Codes 200 and 702 both switch to the claimed state and close the keyboard, and the entry
        // field and commit button become hidden.
        if (data.code == 200 || data.code == 702) {
            APPUtils.hideInputMethod(this);
            setInputState(true);
        }
    }

    /**
     * Shows one group of three views and hides the other. When invited is true it shows the second
     * tip, the claimed image and the invite-friend button; otherwise it shows the first tip, the
     * entry field and the commit button.
     */
    private void setInputState(boolean invited) {
        if (invited) {
            showView(tvTip2, ivYilingqu, tvInviteFriend);
            hideView(tvTips, etInputInvitationCode, tvCommit);
        } else {
            showView(tvTips, etInputInvitationCode, tvCommit);
            hideView(tvTip2, ivYilingqu, tvInviteFriend);
        }
    }

    @Override
    public void onInvitationStatus(boolean invited) {
        if (invited) {
            setInputState(true);
        } else {
            setInputState(false);
            // The keyboard is opened only when a code can still be entered.
            APPUtils.showSoftInput(etInputInvitationCode);
        }
    }

    @Override
    public void onQueryFinished() {
        dismissLoadingProgress();
    }

    @OnClick({R.id.tv_commit, R.id.tv_invite_friend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // The dialog opens before any check, so each early exit below must dismiss it.
                // Only the request path leaves it open for onQueryFinished.
                showLoadingProgress();
                String code = etInputInvitationCode.getText().toString();
                if (!TextUtils.isEmpty(code)) {
                    if (!TextUtils.isEmpty(App.myAccount.data.sid)) {
                        mPresenter.commitInvitationCode(App.myAccount.data.sid, code);
                    } else {
                        // With no session id the tap ends here with no message and no request.
                        dismissLoadingProgress();
                    }
                } else {
                    dismissLoadingProgress();
                    ToastUtil.showToastById(this, R.string.input_code_please);
                }
                break;
            case R.id.tv_invite_friend:
                // Opens the invite-friend screen with no extras.
                startActivity(new Intent(this, NewInviteFriendActivity.class));
                break;
            default:
                break;
        }
    }
}
