/*
 * Fills the profile screen from the avatar, nick and user id of App.myAccount; the back icon
 * closes it.
 */
package com.talrera.module.myinfo.personalinfo;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.util.image.ImageUtil;
import com.talrera.voicebroadcast.R;

/**
 * The user's profile: avatar, nick and user id of the signed-in account.
 */
public class PersonalInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.ac_personal_info;
    }

    @Override
    protected void initData() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Without an account or its data, the screen keeps its layout defaults. Back still works
        // because its listener is set first.
        if (App.myAccount == null || App.myAccount.data == null) return;
        // An empty avatar address is not loaded, which leaves the layout's own image.
        if (!TextUtils.isEmpty(App.myAccount.data.avatar)) ImageUtil.loadImg((ImageView) findViewById(R.id.iv_avatar), App.myAccount.data.avatar);
        ((TextView) findViewById(R.id.tv_name)).setText(App.myAccount.data.nick);
        ((TextView) findViewById(R.id.tv_id)).setText("ID：" + App.myAccount.data.user_id);
    }
}
