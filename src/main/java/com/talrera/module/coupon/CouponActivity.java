/*
 * Shows the user's coupons under three tabs, and each tap on a tab runs selectTab. selectTab
 * records the tab's status and marks the tab selected. It then installs a new empty CouponAdapter,
 * hides the empty view and asks the economy server for that status's coupons with the session id.
 * The reply either fills the adapter, shows the empty view or raises a toast. The shared field
 * status lets a late reply tell whether its tab is still the one on screen.
 */
package com.talrera.module.coupon;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrera.bean.CouponEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.ResponseCallback;
import com.talrera.module.coin.buycoin.BuyCoinApi;
import com.talrera.module.coupon.adapter.CouponAdapter;
import com.talrera.net.NetCallback;
import com.talrera.util.ToastUtil;
import com.talrera.voicebroadcast.R;

import java.util.ArrayList;

/**
 * The user's coupons in three tabs: usable (2001), used (2002) and expired (2003), each listed
 * with CouponAdapter from the economy server. Usable rows lead to where the coupon is used.
 */
public class CouponActivity extends BaseActivity {

    /**
     * Same order as the tabs array built in initView: index i pairs each tab with its status code.
     */
    private static final int[] STATUSES = {2001, 2002, 2003};

    private TextView[] tabs;
    private RecyclerView recyclerView;
    private View emptyView;
    /**
     * Holds the tab selected last. Callbacks compare their own status with it before touching the
     * screen.
     */
    private int status = STATUSES[0];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        recyclerView = findViewById(R.id.rv_coupon);
        emptyView = findViewById(R.id.ll_no_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tabs = new TextView[]{findViewById(R.id.tv_usable), findViewById(R.id.tv_used), findViewById(R.id.tv_expired)};
        for (int i = 0; i < tabs.length; i++) {
            // Copied into a final local so that each lambda captures its own status; the loop
            // counter changes and cannot be captured.
            final int tabStatus = STATUSES[i];
            tabs[i].setOnClickListener(v -> selectTab(tabStatus));
        }
        // Loads the usable tab when the screen opens.
        selectTab(STATUSES[0]);
    }

    private void selectTab(int tabStatus) {
        status = tabStatus;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(STATUSES[i] == tabStatus);
        }
        // A fresh adapter per tab, so no row keeps another status's look.
        final CouponAdapter adapter = new CouponAdapter(R.layout.item_coupon, new ArrayList<>());
        adapter.setStatus(tabStatus);
        recyclerView.setAdapter(adapter);
        // Hidden before the request, so the previous tab's empty state does not stay on screen
        // while the new one loads.
        emptyView.setVisibility(View.GONE);
        App.economicRetrofit.create(BuyCoinApi.class).getCouponList(App.myAccount.data.sid, tabStatus)
                .enqueue(new NetCallback<>(new ResponseCallback<CouponEntity>() {
                    @Override
                    public void onCallback(CouponEntity entity, int code) {
                        // An answer for a tab that is no longer selected is dropped.
                        if (tabStatus != status || isFinishing()) return;
                        // A missing reply leaves the new list empty and the empty view hidden.
                        // Example: the user taps used (2002) and then expired (2003); the 2002
                        // reply finds status 2003 and is dropped above.
                        if (entity == null) return;
                        if (entity.getCode() != 200) {
                            // Any code other than 200 shows the server's message and leaves the
                            // list empty.
                            ToastUtil.showToast(App.mContext, entity.getMsg());
                            return;
                        }
                        if (entity.getData() == null || entity.getData().getList() == null
                                || entity.getData().getList().isEmpty()) {
                            emptyView.setVisibility(View.VISIBLE);
                            return;
                        }
                        // The list is known to be non-empty here, so setNewData just replaces the
                        // adapter's rows.
                        adapter.setNewData(entity.getData().getList());
                    }
                }));
    }
}
