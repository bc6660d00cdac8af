package com.talrera.module.dolls.dollsorder;

import android.text.TextUtils;
import android.widget.TextView;

import com.talrera.bean.UserDollsEntity;
import com.talrera.module.base.BaseActivity;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.voicebroadcast.R;

/**
 * Parcel tracking of a shipped order: the courier and the tracking number of the extra "doll"
 * (sendId, sendName, sendCode). The number can be copied to look it up.
 */
public class LogisticsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.ac_logistics;
    }

    @Override
    protected void initData() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        UserDollsEntity.Dolls doll = (UserDollsEntity.Dolls) getIntent().getSerializableExtra("doll");
        TextView tvName = findViewById(R.id.tv_express_name);
        TextView tvCode = findViewById(R.id.tv_express_code);
        if (doll == null) return;
        tvName.setText(TextUtils.isEmpty(doll.sendName) ? "" : "快递公司：" + doll.sendName);
        tvCode.setText(TextUtils.isEmpty(doll.sendCode) ? "暂无物流信息" : "运单号：" + doll.sendCode);
        findViewById(R.id.tv_copy).setOnClickListener(v -> {
            if (TextUtils.isEmpty(doll.sendCode)) return;
            APPUtils.copyText(this, doll.sendCode);
            ToastUtil.showToast(this, "已复制运单号");
        });
    }
}
