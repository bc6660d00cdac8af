package com.talrera.module.main;

import android.content.Intent;
import android.widget.TextView;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.HomeAnimation;
import com.talrera.bean.SwitchInfo;
import com.talrera.bean.xml.Version;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.module.common.UserAdmitDialog;
import com.talrera.net.Tcallback;
import com.talrera.net.im.IMUtils;
import com.talrera.util.SPUtils;
import com.talrera.voicebroadcast.R;

import de.greenrobot.event.EventBus;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 启动页: the launcher. The saved account is already restored by App. Until the user has agreed
 * to the privacy policy and the user agreement (UserAdmitDialog: 同意 stores MyConstants.UserAdmit,
 * 不同意 only says that they must be agreed to), nothing else happens. Then this screen loads what
 * the home screen reads at its start (the operations switches, the falling animation, the update
 * check and the maintenance flag), then sends the user on: the guide on the first run, the login
 * screen without a session, else the home screen (which then signs in again quietly with the
 * stored token). A reply that fails leaves the defaults; under maintenance the user stays here.
 */
public class WelcomeActivity extends BaseActivity {

    /** Set once the first-run guide has been shown. */
    public static final String GUIDE_SHOWN = "guide_shown";

    private int replies;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_welcome;
    }

    @Override
    protected void initData() {
        if ((boolean) SPUtils.get(this, MyConstants.UserAdmit, false)) {
            load();
            return;
        }
        UserAdmitDialog admit = UserAdmitDialog.newInstance();
        admit.setCancelable(false);
        admit.setOnDismissListening(dialog -> {
            if ((boolean) SPUtils.get(this, MyConstants.UserAdmit, false)) load();
        });
        admit.show(getSupportFragmentManager(), "admit");
    }

    private void load() {
        // A maintenance restart lands here; the version check below says whether it still holds.
        App.isMaintain = false;
        String uid = App.myAccount == null || App.myAccount.data == null ? "" : App.myAccount.data.user_id;
        getApi().reqSwitch(uid, "onSwitch").enqueue(new Tcallback<BaseEntity<SwitchInfo>>() {
            @Override
            public void onCallback(BaseEntity<SwitchInfo> entity, int status) {
                if (status > 0) App.newSwitchInfoBean = entity.data;
                onReply();
            }
        });
        getApi().reqHomeAnimation().enqueue(new Tcallback<BaseEntity<HomeAnimation>>() {
            @Override
            public void onCallback(BaseEntity<HomeAnimation> entity, int status) {
                if (status > 0) MyContext.mHomeAnimation = entity.data;
                onReply();
            }
        });
        getApi().reqVersion(App.platForm).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    Version version = IMUtils.parseXml(response.body().string(), Version.class);
                    App.isMaintain = "1".equals(version.maintain);
                    EventBus.getDefault().postSticky(MsgEvent.obtain(MyConstants.EVENT_APP_UPDATE, version));
                } catch (Exception noVersion) {
                    // no document, or not one: no update check this time
                }
                onReply();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                onReply();
            }
        });
    }

    /** After the third reply: stay under maintenance, else go on. */
    private void onReply() {
        if (++replies < 3 || isFinishing()) return;
        if (App.isMaintain) {
            ((TextView) findViewById(R.id.tv_welcome_sub)).setText(R.string.welcome_maintain);
            return;
        }
        Intent intent;
        if (!(boolean) SPUtils.get(this, GUIDE_SHOWN, false)) {
            SPUtils.put(this, GUIDE_SHOWN, true);
            intent = new Intent(this, GuideActivity.class);
        } else if (App.myAccount == null || App.myAccount.getData() == null || App.myAccount.getData().getToken() == null) {
            intent = new Intent(this, LoginActivity.class);
        } else {
            intent = new Intent(this, HomeActivity.class);
            intent.putExtra("from_welcome_activity", true);
        }
        startActivity(intent);
        finish();
    }
}
