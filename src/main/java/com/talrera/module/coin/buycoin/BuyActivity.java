/*
 * Hosts BuyCoinFragment in `R.id.frame` and adds three behaviours. It posts the integer 2001 on
 * the default EventBus before a back press closes it. It restores the global account from saved
 * state. It shows a benefits dialog for each ReceiveBenefitsIq event it receives.
 */
package com.talrera.module.coin.buycoin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talrera.bean.Account;
import com.talrera.bean.im.ReceiveBenefitsIq;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.util.DialogUtils;
import com.talrera.voicebroadcast.R;

import de.greenrobot.event.EventBus;

public class BuyActivity extends BaseActivity {
    /**
     * Starts the activity from any Context with no extras.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, BuyActivity.class);
        context.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy;
    }

    @Override
    protected void initView() {
        BuyCoinFragment buyCoinFragment = BuyCoinFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, buyCoinFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // notify subscribers that the purchase page is closing
        EventBus.getDefault().post(2001);
        super.onBackPressed();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            // A null entry sets `App.myAccount` to null. A value of another type throws
            // `ClassCastException`, which is caught and leaves the field unchanged.
            App.myAccount = (Account) savedInstanceState.getSerializable("Account");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus finds this method by name and calls it on the main thread for each posted
     * ReceiveBenefitsIq, but only while this activity is registered.
     */
    public void onEventMainThread(ReceiveBenefitsIq model) {
        if (model != null) {
            DialogUtils.showGetBenifitsDialog(this, model);
        }
    }
}
