/*
 * Lets the user choose one exchange plan for a caught doll and submit it. setupContent reads the
 * doll and the "onlyOne" flag from the Intent, shows the doll's image, name and expiry, and then
 * requests the plans. The plan response sets settingId and preselects the first plan. The commit
 * button sends the selected plan together with that settingId. Leaving by the back key or the
 * toolbar asks for confirmation first.
 */
package com.talrera.module.dolls;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.ConvertGoods;
import com.talrera.bean.DollsExchangeInfo;
import com.talrera.bean.ExchangePlan;
import com.talrera.bean.UserDollsEntity;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.common.adapter.RecyclerViewHolder;
import com.talrera.net.Tcallback;
import com.talrera.util.ToastUtil;
import com.talrera.util.TransitionTime;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.AutoToolbar;
import com.talrera.voicebroadcast.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are bound in onCreate after super.onCreate, so they are available when setupContent runs.
 */
public class ExchangeGoodActivity extends BaseActivity {

    private UserDollsEntity.Dolls doll;
    private RecyclerAdapter<ExchangePlan.Bean> adapter;

    @BindView(R.id.iv_doll)
    ImageView ivDoll;

    @BindView(R.id.tv_doll)
    TextView tvDoll;

    @BindView(R.id.tv_expire)
    TextView tvExpire;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.bn_commit)
    TextView bnCommit;

    @BindView(R.id.rl_head)
    AutoToolbar rlHead;

    /**
     * Comes from the plan response and is sent with each exchange request; it stays 0 until a plan
     * request succeeds.
     */
    private int settingId;
    private boolean onlyOne;

    /**
     * Local fallback images for plans without an icon URL, picked by imgShowIndex and clamped to
     * the last entry.
     */
    private int[] dollIcons = new int[]{R.drawable.ww_dingdan_lb, R.drawable.ww_dingdan_jf, R.drawable.ww_dingdan_by, R.drawable.ww_dingdan_cw, R.drawable.ww_dingdan_jc, R.drawable.ww_dingdan_vip};

    @Override
    protected int getLayoutId() {
        return R.layout.act_exchange_goods;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void setupContent() {
        doll = (UserDollsEntity.Dolls) getIntent().getSerializableExtra("doll");
        onlyOne = getIntent().getBooleanExtra("onlyOne", false);
        adapter = new RecyclerAdapter<ExchangePlan.Bean>(this, R.layout.list_replace_plan) {

            @Override
            protected void convert(RecyclerViewHolder holder, ExchangePlan.Bean bean) {
                // A row counts as a voucher when either its name or its extra text is empty; such
                // rows show one centred line instead of name plus description.
                boolean isVoucher = TextUtils.isEmpty(bean.getExcDollName()) || TextUtils.isEmpty(bean.getExtraComStr());
                holder.setVisible(R.id.tv_name, !isVoucher);
                holder.setVisible(R.id.tv_desc, !isVoucher);
                holder.setVisible(R.id.tv_center, isVoucher);
                // Example: with name "X" and extra "Y", the row shows "X" as the name and "+Y" as
                // the description. With only the name "X", the centred line shows "X".
                if (!TextUtils.isEmpty(bean.getExtraComStr())) {
                    if (isVoucher) {
                        holder.setText(R.id.tv_center, (CharSequence) bean.getExtraComStr());
                    } else {
                        holder.setText(R.id.tv_desc, (CharSequence) ("+" + bean.getExtraComStr()));
                    }
                }
                if (!TextUtils.isEmpty(bean.getExcDollName())) {
                    if (isVoucher) {
                        holder.setText(R.id.tv_center, (CharSequence) bean.getExcDollName());
                    } else {
                        holder.setText(R.id.tv_name, (CharSequence) bean.getExcDollName());
                    }
                }
                holder.setChecked(R.id.v_check, bean.isSelected());
                // A plan with no icon URL but a non-negative index uses a local drawable; index 9,
                // for example, is clamped to index 5. Otherwise the URL is loaded, even if it is
                // empty.
                if (TextUtils.isEmpty(bean.getExcDollIcon())&&bean.getImgShowIndex()>=0) {
                    holder.setImageResource(R.id.iv_doll, dollIcons[Math.min(dollIcons.length - 1, bean.getImgShowIndex())]);
                } else {
                    holder.setImageUrl(R.id.iv_doll, bean.getExcDollIcon());
                }
                holder.setOnItemClickListener(view -> onItemClick(bean, view));
            }

            private void onItemClick(ExchangePlan.Bean bean, View view) {
                // Tapping the plan that is already selected does nothing; otherwise the selection
                // moves and every row is redrawn to update its check mark.
                if (!bean.isSelected()) {
                    setSelectItem(bean);
                    notifyDataSetChanged();
                }
            }
        };


        ImageUtil.loadInto(this, doll.dollImage, ivDoll);
        tvDoll.setText(doll.dollName);
        // A result of 0 gets a fixed message; any other value N is shown as N followed by a fixed
        // suffix.
        final int daysEnd = TransitionTime.getDaysEnd(doll.catchTime);
        tvExpire.setText(daysEnd == 0 ? "明天过期" : (daysEnd + "天后过期"));
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);

        // The toolbar's back arrow goes through onBackPressed, so it shows the same confirmation
        // dialog.
        rlHead.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        requestExchangePlans();
    }

    @OnClick(R.id.bn_commit)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.bn_commit) {
            ExchangePlan.Bean selectItem = adapter.getSelectItem();

            // With no plan selected, for example while plans are still loading or after the
            // request failed, the click is ignored.
            if (selectItem == null) {
                return;
            }

            showLoadingProgress();

            // The API takes a JSON array, so the single selected plan is wrapped in a one-element
            // list.
            List<ConvertGoods> convertGoods = new ArrayList<>();
            ConvertGoods goods = new ConvertGoods();
            goods.setDoll_id(selectItem.getExcDollId());
            goods.setOrder_id(doll.orderId);
            goods.setPlan_id(selectItem.getPlanId());
            goods.setSetting_id(settingId);
            // Captured before the request so that the callback can decide whether to open
            // MyDollActivity.
            final boolean noDollId = TextUtils.isEmpty(selectItem.getExcDollId());
            convertGoods.add(goods);
            getApi().exchangeGoods(App.myAccount.data.sid, "", JSON.toJSONString(convertGoods)).enqueue(new Tcallback<BaseEntity<DollsExchangeInfo>>() {
                @Override
                public void onCallback(BaseEntity<DollsExchangeInfo> baseEntity, int pos) {
                    handleExchange(baseEntity, pos);
                }

                public void handleExchange(BaseEntity<DollsExchangeInfo> baseEntity, int pos) {
                    dismissProgress();
                    // Only a positive pos is treated as success; on any other value the progress
                    // is dismissed and the user stays on the page.
                    if (pos > 0) {
                        ToastUtil.showToast(ExchangeGoodActivity.this, baseEntity.msg);
                        setResult(Activity.RESULT_OK);
                        // Success also sets RESULT_OK and posts an order-refresh event so that
                        // other screens reload.
                        EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_ORDER_FLUSH));
                        // When the activity was opened for a single doll and the chosen plan
                        // carries no doll id, MyDollActivity is opened and told to show the doll
                        // before this page finishes.
                        if (onlyOne && noDollId) {
                            MyDollActivity.start(ExchangeGoodActivity.this);
                            EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_SHOW_DOLL));
                        }
                        finish();
                    }
                }
            }.acceptNullData(true));
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the page closes only through the dialog's negative
        // button, which runs finishPage.
        MessageDialog.newInstance()
                .setTitle("取消换货")
                .setMessage("您还未完成换货申请，确认取消？")
                .setButtonTexts("取消换货", "继续换货")
                .setNegativeListener(v -> finishPage(v))
                .show(getSupportFragmentManager(), null);
    }

    private void finishPage(View v) {
        finish();
    }

    private void requestExchangePlans() {
        showLoadingProgress();
        getApi().reqExchangePlan(App.myAccount.data.user_id, doll.dollId, doll.orderId)
                .enqueue(new Tcallback<BaseEntity<ExchangePlan>>() {
                    @Override
                    public void onCallback(BaseEntity<ExchangePlan> baseEntity, int pos) {
                        handlePlans(baseEntity, pos);
                    }

                    public void handlePlans(BaseEntity<ExchangePlan> baseEntity, int pos) {
                        if (pos > 0) {
                            // settingId is stored before the list is filled, so a commit made
                            // after loading always sends the returned value.
                            settingId = baseEntity.data.getSettingId();
                            adapter.onLoadSuccess(baseEntity.data.getPlans(), false);
                            // Preselects the first plan so that the commit button works without a
                            // tap; on failure nothing is selected.
                            adapter.setSelectItem(0);
                            adapter.notifyDataSetChanged();
                        }
                        // Runs on success and on failure, so the loading progress never stays on
                        // screen.
                        dismissProgress();
                    }
                });
    }
}
