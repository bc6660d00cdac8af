/*
 * Lets a user enter a mobile number, request an SMS code, and then either log in or, when started
 * with the boolean extra "bind", attach the number to the account in App.myAccount. Text watchers
 * keep trimmed copies of both inputs and enable the code and submit buttons. Tapping the code
 * button starts a one-second Timer countdown while the SMS request runs, and a failed request ends
 * the countdown at once. A successful login replaces App.myAccount, saves it and opens
 * HomeActivity. A successful bind updates the phone, then either goes on to the home screen or
 * finishes with an event.
 */
package com.talrera.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.talrera.bean.Account;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.BanDialog;
import com.talrera.net.Tcallback;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;
import com.talrera.util.DateUtils;
import com.talrera.util.DeviceInfoUtil;
import com.talrera.util.LogUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.AutoToolbar;
import com.talrera.voicebroadcast.R;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneLoginActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.ll_input)
    LinearLayout mLlInput;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(com.talrera.voicebroadcast.R.id.title)
    TextView title;
    @BindView(R.id.jump)
    TextView jump;
    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    private String pushToken = "";
    private String openId = "";
    private String placeholder = "";
    private String inviteCode = "";
    private String oauthId = "";
    private String phone = "";
    private String code = "";
    /**
     * Read once in initViews. It selects the title, the submit label, the SMS use type, the back
     * handling and which request submit sends.
     */
    private boolean bindMode;

    /**
     * Shared by sendVerifyCode, the countdown runnable and onDestroy. Each sets it to null after
     * cancelling it, because a cancelled Timer cannot schedule again.
     */
    Timer countdownTimer = new Timer();
    /**
     * 60 together with a null countdownTask means idle. Any other state marks a running countdown,
     * and updateButtonStates then leaves the code button alone.
     */
    int secondsLeft = 60;
    TimerTask countdownTask = null;


    @Override
    protected int getLayoutId() {
        return R.layout.ac_phone_login;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {

        bindMode = getIntent().getBooleanExtra("bind", false);
        if (bindMode) {
            title.setText("绑定手机");
            // A zero last login time is treated as a first login: the skip option appears and back
            // presses are ignored, so the user must bind or skip.
            if (App.myAccount.data.last_login_time == 0) {
                jump.setVisibility(View.VISIBLE);
            }
        }
        mTvLogin.setText(getString(bindMode ? R.string.sure : R.string.want_to_log));
        mEtPhone.requestFocus();
        APPUtils.showSoftInput(mEtPhone);
        // Both buttons start disabled. Only updateButtonStates enables them, once the inputs reach
        // the required lengths.
        mTvCode.setClickable(false);
        mTvCode.setActivated(false);
        mTvLogin.setClickable(false);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored during a first-login bind. Leaving takes the jump button or a successful
        // bind.
        if (bindMode && App.myAccount.data.last_login_time == 0) return;
        super.onBackPressed();
    }

    @OnClick({R.id.tv_code, R.id.tv_login, R.id.jump})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jump:
                // A non-zero time lifts the back-press block and the first-login checks before
                // HomeActivity opens.
                App.myAccount.data.last_login_time = System.currentTimeMillis();
                startActivity(new Intent(PhoneLoginActivity.this, HomeActivity.class));
                finish();
                break;
            case R.id.tv_code:
                if (!isPhoneValid()) {
                    return;
                }
                showLoadingProgress();
                sendVerifyCode();
                break;

            case R.id.tv_login:
                if (!isPhoneValid() || !isCodeValid()) {
                    return;
                }

                // Validation runs before the rapid-click check, so invalid input shows its toast
                // on every tap.
                if (APPUtils.isFastClick()) {
                    return;
                }
                String phone = mEtPhone.getText().toString();
                String code = mEtCode.getText().toString();
                if (bindMode) {

                    showLoadingProgress();
                    getApi().reqBindPhone(App.myAccount.data.sid, phone, code).enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                        @Override
                        public void onCallback(BaseEntity<JSONObject> basicResponse, int rspCode) {
                            dismissLoadingProgress();
                            // Only a positive rspCode counts as success. Otherwise the spinner is
                            // dismissed and the screen stays.
                            if (rspCode > 0) {
                                App.myAccount.data.phone = phone;
                                // On a first login this reuses the jump branch, which stamps the
                                // login time and opens HomeActivity instead of just closing.
                                if (App.myAccount.data.last_login_time == 0) {
                                    onViewClicked(jump);
                                } else {
                                    finishWithEvent();
                                }
                            }
                        }
                    }.showSMSToast(true).acceptNullData(true));
                } else {
                    showLoadingProgress();
                    loginWithCode();
                }
                break;
        }

    }

    /**
     * Called only after a successful bind. It finishes, then posts MsgEvent 2024 on the default
     * EventBus for any subscribers.
     */
    private void finishWithEvent() {
        finish();
        EventBus.getDefault().post(MsgEvent.obtain(2024));
    }

    private boolean isCodeValid() {
        if (TextUtils.isEmpty(mEtCode.getText())) {
            ToastUtil.showToast(PhoneLoginActivity.this, "请输入短信验证码");
            return false;
        }
        return true;
    }

    /**
     * Checks the trimmed number for emptiness, then with DateUtils.isMobileNumber, with a toast
     * for each failure. updateButtonStates checks only the length, so an 11-character entry can
     * enable a button yet still fail here.
     */
    private boolean isPhoneValid() {
        if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
            ToastUtil.showToast(PhoneLoginActivity.this, "请输入手机号码");
            return false;
        }
        if (!(DateUtils.isMobileNumber(mEtPhone.getText().toString().trim()))) {
            ToastUtil.showToast(PhoneLoginActivity.this, "请输入正确的手机号码");
            return false;
        }


        return true;
    }

    private void loginWithCode() {
        // Push values come from SPUtils with "" passed as the default.
        String lastPushId = (String) SPUtils.get(this, "message_red_dot", "");
        String pushType = (String) SPUtils.get(App.mContext, "other_ty_pe", "");
        String xmTolen = (String) SPUtils.get(App.mContext, "other_to_ken", "");
        // Sends the trimmed phone and code, device and app details, the push values and the fixed
        // type "phone". openId, inviteCode and oauthId go as they stand.
        Call<Account> loginResponseCall = App.retrofit.create(AccountApi.class)
                .reqLogin(mEtPhone.getText().toString().trim(),
                        DeviceInfoUtil.getDeviceId(this),
                        DeviceInfoUtil.getSystemVersion(),
                        lastPushId,
                        "",
                        App.platForm,
                        App.downLoadUrl,
                        inviteCode,
                        "phone",
                        openId,
                        mEtCode.getText().toString().trim(),
                        oauthId,
                        "",
                        getString(R.string.my_app_name),
                        App.curVersion,
                        DeviceInfoUtil.getChannelName(this),
                        "",
                        "",
                        "",
                        "",
                        null,
                        null,
                        pushType,
                        xmTolen);
        loginResponseCall.enqueue(new Callback<Account>() {

            @Override
            public void onResponse(Call<Account> call, Response<Account> response) {
                dismissLoadingProgress();
                LogUtils.log(response.toString());
                // Four outcomes: 200 with data logs in, 1400 or 1401 shows BanDialog, 5002 gets a
                // code-specific toast, and any other code shows the server message. Only a missing
                // body reaches the generic failure toast.
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200 && response.body().data != null) {
                        App.myAccount = response.body();
                        // An empty nickname falls back to the account's phone number.
                        if (TextUtils.isEmpty(App.myAccount.data.nick)) {
                            App.myAccount.data.setNick(App.myAccount.data.phone);
                        }
                        startActivity(new Intent(PhoneLoginActivity.this, HomeActivity.class));
                        // The account is stored as JSON under "save_my_account_data" after
                        // HomeActivity starts and before this screen finishes.
                        SPUtils.put(App.mContext, "save_my_account_data", JSON.toJSONString(App.myAccount));
                        LogService.start(PhoneLoginActivity.this);
                        App.cleanBeforeKick();
                        finish();
                        return;
                    } else if (response.body().code == 1400 || response.body().code == 1401) {
                        // The returned account still replaces App.myAccount before the dialog
                        // appears, and this screen stays open.
                        App.myAccount = response.body();
                        BanDialog.newInstance().showAllowingLoss(getSupportFragmentManager(), null);
                        return;
                    } else {
                        if (response.body().getCode() == 5002) {
                            ToastUtil.showToast(PhoneLoginActivity.this, "请输入正确的短信验证码");
                            return;
                        } else {
                            ToastUtil.showToast(PhoneLoginActivity.this, response.body().getMsg());
                            return;
                        }
                    }
                }
                ToastUtil.showToast(PhoneLoginActivity.this, "登录失败");
            }

            @Override
            public void onFailure(Call<Account> call, Throwable t) {
                // The spinner must be dismissed on this failure path as well as in onResponse.
                dismissLoadingProgress();
                ToastUtil.showToast(PhoneLoginActivity.this, "无法连接，请检查网络");
            }
        });

    }

    private void sendVerifyCode() {
        // The countdown runnable nulls the timer when it reaches zero, so a repeat request needs a
        // fresh Timer.
        if (null == countdownTimer) {
            countdownTimer = new Timer();
        }
        // TimerTask runs on the Timer's own thread, so each tick posts to the UI thread before
        // touching mTvCode.
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                //在主线程刷新UI
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Example: the label starts at "60S" and reads "59S" after one second.
                        // After 60 ticks secondsLeft reaches 0 and everything resets.
                        secondsLeft--;
                        mTvCode.setText(secondsLeft + "S");
                        if (secondsLeft < 1) {
                            if (null != countdownTimer) {
                                countdownTimer.cancel();
                                countdownTimer.purge();
                                countdownTimer = null;
                            }
                            // updateButtonStates checks exactly this state, 60 with a null task,
                            // before it enables the code button again.
                            secondsLeft = 60;
                            countdownTask = null;
                            mTvCode.setClickable(true);
                            mTvCode.setActivated(true);
                            mTvCode.setText("获取验证码");
                        }
                    }
                });
            }
        };
        // The first tick comes after one second, then one each second.
        countdownTimer.schedule(countdownTask, 1000, 1000);
        // During the countdown the button stays activated but not clickable, showing the remaining
        // seconds.
        mTvCode.setActivated(true);
        mTvCode.setClickable(false);
        mTvCode.setText(secondsLeft + "S");

        String useType = bindMode ? "bindphone" : "login";
        Call<BaseEntity<String>> call = App.retrofit.create(AccountApi.class).reqSmsCode(mEtPhone.getText().toString().trim(),
                useType, DeviceInfoUtil.getChannelName(this), App.curVersion);
        call.enqueue(new Tcallback<BaseEntity<String>>() {
            @Override
            public void onCallback(BaseEntity<String> basicResponse, int rspCode) {
                dismissLoadingProgress();
                if (rspCode > 0) {
                    ToastUtil.showToast(PhoneLoginActivity.this, "验证码已发送");
                } else {
                    // Ends the countdown early: with secondsLeft at 0, running the task directly
                    // posts a tick that decrements to -1, passes the < 1 check and resets the
                    // timer, counter and button.
                    secondsLeft = 0;
                    if (countdownTask != null) countdownTask.run();
                }
            }
        }.acceptNullData(true));
    }

    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable editable) {
        // The trimmed copies feed only the button-state check. Submit reads the EditTexts again.
        phone = editable.toString().trim();
        updateButtonStates();
    }

    @OnTextChanged(value = R.id.et_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterCodeTextChanged(Editable editable) {
        code = editable.toString().trim();
        updateButtonStates();
    }

    private void updateButtonStates() {
        // Example: an 11-character number enables the code button if idle, and a code of 4 or more
        // characters then enables submit.
        boolean valid = phone.length() == 11;
        if (secondsLeft == 60 && countdownTask == null) {
            mTvCode.setClickable(valid);
            mTvCode.setActivated(valid);
        }
        boolean can = code.length() >= 4;

        mTvLogin.setClickable(valid && can);
        mTvLogin.setActivated(valid && can);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer and the task stops further ticks from being scheduled after the
        // activity is gone.
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
        if (null != countdownTask) {
            countdownTask.cancel();
            countdownTask = null;
        }
        // Hides the keyboard opened by showSoftInput in initViews.
        APPUtils.hideInputMethod(this);
        super.onDestroy();
    }


}
