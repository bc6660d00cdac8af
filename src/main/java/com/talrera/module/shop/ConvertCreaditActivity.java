/*
 * Screen for turning collected dolls into credit points. The list first comes from the "dolls"
 * intent extra, and loadDolls then replaces it with a server copy. Both lists drop zero-score
 * dolls first. Tapping an eligible row toggles its checkbox and recomputes the total. The convert
 * button joins the checked order ids, asks for confirmation, and sends the request. On success it
 * signals other screens and closes.
 */
package com.talrera.module.shop;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.UserDollsEntity;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.common.adapter.RecyclerViewHolder;
import com.talrera.module.dolls.dollsorder.api.DollsOrderApi;
import com.talrera.module.main.HomeActivity;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.DateUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.ToastUtil;
import com.talrera.voicebroadcast.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ListIterator;

import org.json.JSONObject;

public class ConvertCreaditActivity extends BaseActivity {

    @BindView(R.id.rv_credit)
    RecyclerView rvCredit;

    @BindView(R.id.tv_credit)
    TextView tvCredit;

    @BindView(R.id.tv_convert)
    TextView bnConvert;

    @BindView(R.id.v_frame)
    View vFrame;


    /**
     * Created only in initData when the extra holds dolls; it stays null otherwise, which
     * onViewClicked checks before use.
     */
    private RecyclerAdapter<UserDollsEntity.Dolls> dollAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_convert_credit;
    }

    @Override
    protected void initData() {

        UserDollsEntity data = (UserDollsEntity) getIntent().getSerializableExtra("dolls");

        // With no extra or an empty list, the method returns before building the adapter or
        // loading from the server.
        if (data == null || APPUtils.isListEmpty(data.list)) {
            return;
        }

        dollAdapter = new RecyclerAdapter<UserDollsEntity.Dolls>(this, R.layout.list_convert_credit) {
            @Override
            protected void convert(RecyclerViewHolder viewHolder, UserDollsEntity.Dolls item) {
                viewHolder.setImageUrl(R.id.iv_doll, item.dollImage);
                viewHolder.setText(R.id.tv_doll, item.dollName);
                viewHolder.setText(R.id.tv_expired, DateUtils.getExpiredText(item.catchTime));
                viewHolder.setText(R.id.tv_credit, item.score + "积分");

                // The checkbox's activated state shows the item's boxChecked flag.
                viewHolder.getView(R.id.v_check).setActivated(item.boxChecked);
                // The tip is shown only when overDay is 0, and the checkbox is enabled only when
                // overDay is positive.
                viewHolder.setVisible(R.id.tv_tips, item.overDay == 0);
                viewHolder.setEnabled(R.id.v_check, item.overDay > 0);

                //设置是否显示分割线
                viewHolder.setVisible(R.id.divider, getItemIndex(item) < (getItemCount() - 1));

                viewHolder.setOnItemClickListener(view -> onCheckItem(item, view));
            }

            private void onCheckItem(UserDollsEntity.Dolls item, View view) {
                // Same threshold as the enabled state above: an item with overDay below 1 cannot
                // be toggled.
                if (item.overDay < 1) {
                    return;
                }

                item.boxChecked = !item.boxChecked;
                // Only the changed row is redrawn, but the total is summed again over all items.
                dollAdapter.notifyItemChanged(getItemIndex(item));
                updateCreditTotal();
            }
        };
        dollAdapter.addData(filterZeroScore(data.list));
        rvCredit.setLayoutManager(new LinearLayoutManager(this));
        rvCredit.setAdapter(dollAdapter);
        rvCredit.setItemAnimator(null);

        loadDolls();
    }

    /**
     * 过滤掉不能兑换积分的娃娃
     */
    private ArrayList<UserDollsEntity.Dolls> filterZeroScore(ArrayList<UserDollsEntity.Dolls> list) {
        ListIterator<UserDollsEntity.Dolls> iterator = list.listIterator();

        while (iterator.hasNext()) {
            if (iterator.next().score == 0) {
                iterator.remove();
            }
        }

        return list;
    }

    private void loadDolls() {
        App.retrofit.create(DollsOrderApi.class)
                .getDolls(App.myAccount.data.user_id, 1, 20, 0)
                .enqueue(new Tcallback<BaseEntity<UserDollsEntity>>() {
                    @Override
                    public void onCallback(BaseEntity<UserDollsEntity> result, int rspCode) {
                        // Proceeds only when rspCode is 0 or more and the server returned a list.
                        if (rspCode > -1 && result.data.list != null) {
                            ArrayList<UserDollsEntity.Dolls> list = filterZeroScore(result.data.list);
                            if (list.isEmpty()) {
                                // Hides vFrame when no dolls remain after filtering.
                                hideView(vFrame);
                            }

                            dollAdapter.setEmptyView(createEmptyView());
                            dollAdapter.setRefresh(true);

                            // The server list is reversed before it reaches the adapter, so the
                            // adapter gets the dolls in the opposite order.
                            Collections.reverse(list);
                            dollAdapter.onLoadSuccess(list, false);
                        }
                    }
                });
    }

    private View createEmptyView() {
        View emptyView = LayoutInflater
                .from(this)
                .inflate(R.layout.empty_doll, (ViewGroup) findViewById(android.R.id.content), false);
        emptyView.findViewById(R.id.bn_jump).setOnClickListener(v -> onJumpHome(v));
        return emptyView;
    }

    private void onJumpHome(View v) {
        Intent intent = new Intent(this, HomeActivity.class);
        // Opens HomeActivity with "pos" set to 0.
        intent.putExtra("pos", 0);
        startActivity(intent);
    }

    /**
     * Adds up the scores of checked items; checking dolls worth 5 and 3 shows "8积分". Any nonzero
     * total marks both the total text and the convert button as selected.
     */
    private void updateCreditTotal() {
        int total = 0;
        for (UserDollsEntity.Dolls item : dollAdapter.getData()) {
            if (item.boxChecked) {
                total += item.score;
            }
        }

        if (total == 0) {
            tvCredit.setSelected(false);
            bnConvert.setSelected(false);
        } else {
            tvCredit.setSelected(true);
            bnConvert.setSelected(true);
        }

        tvCredit.setText(total + "积分");
    }

    @OnClick({R.id.tv_convert})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_convert:
                if (dollAdapter == null) {
                    return;
                }
                // Builds a comma-separated id string with a trailing comma; checked orders 12 and
                // 15 give "12,15,".
                String orderIds = "";
                for (UserDollsEntity.Dolls item : dollAdapter.getData()) {
                    if (item.boxChecked) {
                        orderIds += item.orderId + ",";
                    }
                }

                // Nothing checked leaves the string empty, so no dialog appears.
                if (TextUtils.isEmpty(orderIds)) {
                    return;
                }

                // orderIds changes inside the loop, so the lambda needs this copy, which is never
                // reassigned.
                String ids = orderIds;
                DialogUtils.showTwoBtnSimpleDialog(this,
                        getString(R.string.select_doll_integral, tvCredit.getText()),
                        getString(R.string.cancel),
                        getString(R.string.tv_confirm),
                        (dialog, which) -> {
                            // A which value of 1 starts the conversion; any other value toggles
                            // the dialog instead.
                            if (which == 1) {
                                convertCredit(ids);
                            } else {
                                dialog.toggleDialog();
                            }
                        });
                break;
        }
    }

    private void convertCredit(String orderIds) {
        showLoadingProgress();
        getApi().reqConvertCredit(
                App.myAccount.data.sid,
                orderIds
        ).enqueue(new Tcallback<BaseEntity<JSONObject>>() {
            @Override
            public void onCallback(BaseEntity<JSONObject> result, int rspCode) {
                dismissLoadingProgress();
                // Only a positive rspCode counts as success here; otherwise the progress is hidden
                // and the screen stays open.
                if (rspCode > 0) {
                    // Posts the order-refresh event and sets the credit flag before finishing, so
                    // other screens can reload orders and credit.
                    EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_ORDER_FLUSH));
                    MyContext.needUpdateCredit = true;
                    ToastUtil.showToast(ConvertCreaditActivity.this, "兑换成功");
                    finish();
                }
            }
        }.acceptNullData(true));
    }
}
