/*
 * Opens another user's doll list. The static starter goes to MyDollActivity when the id matches
 * the signed-in account. Otherwise it passes id, avatar and nickname as extras, which initData
 * reads back and gives to a UserDollsFragment placed in ll_container.
 */
package com.talrera.module.myinfo.userdolls;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.dolls.MyDollActivity;
import com.talrera.voicebroadcast.R;

/**
 * 用户娃娃界面
 */
public class UserDollsActivity extends BaseActivity {

    public static final String USER_ID = "userid";
    public static final String USER_AVATAR = "user_avatar";
    public static final String USER_NICK = "user_nick";

    private String userId;

    private String userAvatar;
    private String userNick;

    public static void startUserDollsActivity(Context context, String userId, String userAvatar, String userNick) {
        // Needs App.myAccount and its data to be set. TextUtils.equals treats two nulls as equal,
        // so a null userId with a null account id also opens MyDollActivity.
        if (TextUtils.equals(App.myAccount.data.user_id, userId)) {
            // 自己的娃娃界面
            MyDollActivity.start(context);
        } else {
            Intent intent = new Intent(context, UserDollsActivity.class);
            intent.putExtra(USER_ID, userId);
            intent.putExtra(USER_AVATAR, userAvatar);
            intent.putExtra(USER_NICK, userNick);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_user_dolls;
    }

    @Override
    protected void initData() {
        setStatusBarWordColor(false); // 状态栏字体颜色
        Intent intent = getIntent();
        userId = intent.getStringExtra(USER_ID);
        userAvatar = intent.getStringExtra(USER_AVATAR);
        userNick = intent.getStringExtra(USER_NICK);
        UserDollsFragment fragment = UserDollsFragment.newInstance(userId, userAvatar, userNick);
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of losing it if the activity is later restored.
        getSupportFragmentManager().beginTransaction().add(R.id.ll_container, fragment, "dolls").commitAllowingStateLoss();
    }

}
