/*
 * Shows one doll from the "doll" extra, with its catch time turned from seconds into milliseconds
 * by the 1000L factor, and decides from its finished and is_expire flags whether it is still open.
 * An open doll shows its expiry and can go to CommitOrderActivity, which gets the doll, the
 * "dolls" group and "type". With exchange_button above zero, it can also go to
 * ExchangeGoodActivity as the only doll. Either button closes this screen after starting the next.
 */
package com.talrera.module.myinfo.userdolls;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrera.bean.UserDollsEntity;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.dolls.ExchangeGoodActivity;
import com.talrera.module.dolls.dollsorder.CommitOrderActivity;
import com.talrera.util.DateUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.voicebroadcast.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Detail of one caught doll (extra "doll"; "dolls" holds the dolls of the same status group, "type"
 * the shipping page's mode). A doll that is neither shipped nor expired can be sent to the shipping
 * page with it on top, or exchanged when the server allows it.
 */
public class WawaDetailsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.ac_wawa_details;
    }

    @Override
    protected void initData() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        final UserDollsEntity.Dolls doll = (UserDollsEntity.Dolls) getIntent().getSerializableExtra("doll");
        final UserDollsEntity dolls = (UserDollsEntity) getIntent().getSerializableExtra("dolls");
        // Without a doll there is nothing to show, so the screen closes at once.
        if (doll == null) {
            finish();
            return;
        }
        ImageView ivDoll = findViewById(R.id.iv_doll);
        if (!TextUtils.isEmpty(doll.dollImage)) ImageUtil.loadImg(ivDoll, doll.dollImage);
        ((TextView) findViewById(R.id.tv_doll)).setText(doll.dollName);
        ((TextView) findViewById(R.id.tv_date)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                .format(new Date(doll.catchTime * 1000L)));
        // Open means neither finished nor expired. For example, finished 0 with is_expire 1 is
        // closed and gets its text from getStatusString(-1), while a finished doll that has not
        // expired uses its own status.
        boolean open = doll.finished == 0 && doll.is_expire == 0;
        ((TextView) findViewById(R.id.tv_status)).setText(open ? getString(R.string.unorder)
                : UserDollsEntity.getStatusString(doll.is_expire == 1 ? -1 : doll.status));
        TextView tvExpire = findViewById(R.id.tv_expire);
        // A closed doll loses its expiry text and the shipping button.
        if (open) tvExpire.setText(DateUtils.formatExpireTime(doll.catchTime));
        else hideView(tvExpire, findViewById(R.id.bn_commit));
        // Exchange needs an open doll and a positive exchange_button; a value of 0 or below hides
        // the button.
        if (!open || doll.exchange_button <= 0) hideView(findViewById(R.id.bn_exchange));
        findViewById(R.id.bn_commit).setOnClickListener(v -> {
            Intent intent = new Intent(this, CommitOrderActivity.class);
            intent.putExtra("doll", doll);
            if (dolls != null) intent.putExtra("dolls", dolls);
            // The shipping page's mode defaults to 2 when this screen was started without "type".
            intent.putExtra("type", getIntent().getIntExtra("type", 2));
            startActivity(intent);
            finish();
        });
        findViewById(R.id.bn_exchange).setOnClickListener(v -> {
            Intent intent = new Intent(this, ExchangeGoodActivity.class);
            intent.putExtra("doll", doll);
            intent.putExtra("onlyOne", true);
            startActivity(intent);
            finish();
        });
    }
}
