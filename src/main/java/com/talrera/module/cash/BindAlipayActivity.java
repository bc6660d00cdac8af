/*
 * Screen for binding an Alipay account to the signed-in user. initData shows an existing binding
 * read-only with the submit button hidden. Otherwise the user enters an account and a name.
 * submitBinding checks that both are non-empty, locks the fields and calls bindAlipay with the
 * session id. On success, the new account is stored on App.myAccount, returned to the caller as
 * the "ali" extra with RESULT_OK, and the screen closes.
 */
package com.talrera.module.cash;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.bean.AlipayAccount;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.Tcallback;
import com.talrera.util.ToastUtil;
import com.talrera.voicebroadcast.R;

import java.io.Serializable;

import org.json.JSONObject;

@SuppressWarnings("ALL")
public class BindAlipayActivity extends BaseActivity {

    @BindView(R.id.et_acount)
    EditText etAcount;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.bn_commit)
    View bnCommit;

    /**
     * Filled on submit. On success this same instance goes both into App.myAccount and into the
     * result intent.
     */
    private AlipayAccount bindingAccount = new AlipayAccount();


    @OnClick(R.id.bn_commit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bn_commit:
                submitBinding();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_bind_alipay;
    }

    @Override
    protected void initData() {
        // Requires a signed-in account: App.myAccount and its data must be non-null here.
        AlipayAccount alipayAccount = App.myAccount.data.alipayAccount;
        if (alipayAccount != null) {
            // Once an account is bound, the fields are locked and the commit button is hidden, so
            // this screen cannot submit again.
            bnCommit.setVisibility(View.GONE);
            etAcount.setText(alipayAccount.getAlipay());
            etName.setText(alipayAccount.getName());

            etAcount.setEnabled(false);
            etName.setEnabled(false);
        }
    }

    private void submitBinding() {
        String acount = etAcount.getText().toString();

        String name = etName.getText().toString();

        // The account is checked before the name. The first empty field gets the toast and the
        // focus, and nothing is sent. A value made only of spaces passes, since isEmpty checks
        // only the length.
        if (TextUtils.isEmpty(acount)) {
            ToastUtil.showToast(BindAlipayActivity.this, "请输入支付宝账号");
            etAcount.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(BindAlipayActivity.this, "请输入支付宝账号姓名");
            etName.requestFocus();
            return;
        }

        showLoadingProgress();

        bindingAccount.setAlipay(acount);
        bindingAccount.setName(name);

        // The fields stay locked while the request is in flight; the callback unlocks them.
        etAcount.setEnabled(false);
        etName.setEnabled(false);

        getApi().bindAlipay(App.myAccount.data.sid, acount, name).enqueue(new Tcallback<BaseEntity<JSONObject>>() {

            @Override
            public void onCallback(BaseEntity<JSONObject> response, int code) {
                dismissLoadingProgress();

                // Unlocked for every result, so after a failure the user can edit and retry; on
                // success the screen closes anyway.
                etAcount.setEnabled(true);
                etName.setEnabled(true);

                // Only a positive code counts as success. Zero or below leaves the stored account
                // unchanged, with only the loading dialog dismissed.
                if (code > 0) {
                    App.myAccount.data.alipayAccount = bindingAccount;

                    Intent intent = new Intent();
                    // The cast requires AlipayAccount to implement Serializable; otherwise it
                    // throws a ClassCastException.
                    intent.putExtra("ali", (Serializable) bindingAccount);
                    setResult(RESULT_OK, intent);

                    ToastUtil.showToast(App.mContext, "绑定成功");
                    finish();
                }
            }
        }.acceptNullData(true));
    }
}
