package com.talrera.module.coin.buycoin;

import android.text.TextUtils;
import android.widget.EditText;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.bean.Cash;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.util.ToastUtil;
import com.talrera.voicebroadcast.R;

/**
 * Converts gold into coins (plugin builds; opened for a result from the recharge screen): the user
 * types the amount, the economy server converts it (amountController/api/convertCoins), and the
 * screen closes with RESULT_OK.
 */
public class GoldConvertActivity extends BaseActivity {

    private EditText etCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gold_convert;
    }

    @Override
    protected void initView() {
        etCount = findViewById(R.id.et_count);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.bn_convert).setOnClickListener(v -> convert());
    }

    private void convert() {
        String text = etCount.getText().toString().trim();
        long count;
        try {
            count = TextUtils.isEmpty(text) ? 0 : Long.parseLong(text);
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (count <= 0) {
            ToastUtil.showToast(this, "请输入兑换数量");
            return;
        }
        App.economicRetrofit.create(DollService.class).reqConvertCoin(App.myAccount.data.sid, count)
                .enqueue(new Tcallback<BaseEntity<Cash>>() {
                    @Override
                    public void onCallback(BaseEntity<Cash> entity, int status) {
                        // Tcallback has already shown the server's message on a failure.
                        if (status > 0 && entity.code == 200) {
                            ToastUtil.showToast(App.mContext, "兑换成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                }.acceptNullData(true));
    }
}
