package com.talrera.module.dolls.dollsorder;

import android.content.Intent;
import android.widget.TextView;

import com.talrera.bean.AddressEntity;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.DefaultAddress;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.voicebroadcast.R;

/**
 * The user's receiving address (the server's default address). Opened from "me" to look at it, and
 * from the shipping page with extra "enter" = 3001 to pick it: a tap then returns addressID, to_name,
 * addr, phone and addressbean.
 */
public class OrderAddrManagementActivity extends BaseActivity {

    public static final int ENTER_SELECT = 3001;

    private AddressEntity.DataBean.AddrsBean address;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_order_addr;
    }

    @Override
    protected void initData() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        final boolean select = getIntent().getIntExtra("enter", 0) == ENTER_SELECT;
        final TextView tvName = findViewById(R.id.tv_real_name);
        final TextView tvPhone = findViewById(R.id.tv_phone_number);
        final TextView tvAddr = findViewById(R.id.tv_receive_addr);
        final TextView tvEmpty = findViewById(R.id.tv_empty);
        showLoadingProgress();
        getApi().getDefaulAddr(App.myAccount.data.getUser_id()).enqueue(new Tcallback<BaseEntity<DefaultAddress>>() {
            @Override
            public void onCallback(BaseEntity<DefaultAddress> entity, int code) {
                dismissLoadingProgress();
                if (code > -1 && entity != null && entity.data != null && entity.data.getAddress() != null) {
                    address = entity.data.getAddress();
                    tvName.setText(address.getToname());
                    tvPhone.setText(address.getPhone());
                    tvAddr.setText(APPUtils.getAddress(address));
                    hideView(tvEmpty);
                } else {
                    showView(tvEmpty);
                }
            }
        });
        findViewById(R.id.rl_receive_addr).setOnClickListener(v -> {
            if (!select || address == null) return;
            Intent data = new Intent();
            data.putExtra("addressID", address.getId());
            data.putExtra("to_name", address.getToname());
            data.putExtra("addr", address.getAddr());
            data.putExtra("phone", address.getPhone());
            data.putExtra("addressbean", address);
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
