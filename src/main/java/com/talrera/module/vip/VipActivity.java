/*
 * Runs the VIP purchase screen. On start it shows the cached nickname and avatar, then sends two
 * separate requests: one for the account's VIP state, which drives the border and end-time label,
 * and one for the VIP product, which fills the power list and the price labels. Tapping the pay
 * view opens a payment dialog that passes the product's vip id to a WebPayAgent for WeChat or
 * Alipay. Order results arrive through onEventMainThread, which updates the labels and the shared
 * account fields and asks the rest of the app to refresh. The vipInfo field links these steps, so
 * paying and handling an order result both rely on the product request having succeeded first.
 */
package com.talrera.module.vip;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrera.bean.MyInfo;
import com.talrera.bean.QueryProductOrderBean;
import com.talrera.bean.VipInfo;
import com.talrera.common.share.core.ShareHelper;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.coin.buycoin.BuyCoinContract;
import com.talrera.module.main.WebPayAgent;
import com.talrera.module.myinfo.act.MyInfoApi;
import com.talrera.module.vip.adapter.VipAdapter;
import com.talrera.util.APPUtils;
import com.talrera.util.DateUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.LogUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.dialog.EasyDialog;
import com.talrera.voicebroadcast.R;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VipActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv)          RecyclerView   mRv;
    @BindView(R.id.tv_rmb)      TextView       mTvRmb;
    @BindView(R.id.tv_end_time) TextView       mTvEndTime;
    @BindView(R.id.tv_old_price) TextView mTvOldPrice;
    @BindView(R.id.iv_avatar)   CircleImageView ivAvatar;
    @BindView(R.id.tv_name)     TextView        tvName;
    @BindView(R.id.iv_vip_biankuang) ImageView ivVipBiankuang;
    private VipAdapter adapter;
    /**
     * Starts empty and is handed to the adapter; setNewData later swaps in the list returned by
     * the product request.
     */
    private List<VipInfo.DataBean.PowersBean> powers = new ArrayList<>();
    /**
     * Kept so onPause can close the dialog that is open; it is null whenever no dialog was opened
     * since the last pause.
     */
    private EasyDialog payDialog;
    public static final int SDK_PAY_FLAG = 22;
    private WebPayAgent   webPayAgent;
    private MyInfo myInfo;
    private VipInfo vipInfo;

    public static void start(Context context) {
        Intent intent = new Intent(context, VipActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initView() {
        // Uses the cached account for an immediate name and avatar, while loadMyInfo fetches the
        // current VIP state.
        tvName.setText(App.myAccount.data.nick);
        ImageUtil.loadImg(ivAvatar, App.myAccount.data.avatar);
        loadMyInfo();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(layoutManager);
        adapter = new VipAdapter(R.layout.item_vip, powers);
        mRv.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // The agent is registered on EventBus here and unregistered in onDestroy, so the two calls
        // must stay paired.
        webPayAgent = new WebPayAgent(this);
        webPayAgent.setGoodsType("vip");
        EventBus.getDefault().register(webPayAgent);
        loadVipInfo();
    }

    private void loadMyInfo() {

        showLoadingProgress();
        App.retrofit.create(MyInfoApi.class).getMyInfo(App.myAccount.data.sid).enqueue(new Callback<MyInfo>() {
            @Override
            public void onResponse(Call<MyInfo> call, Response<MyInfo> response) {
                dismissLoadingProgress();
                // A null body, for example from an unparsable response, counts as a failed
                // request; a non-200 code shows the server's message instead.
                if (response == null || response.body() == null) {
                    ToastUtil.showToast(VipActivity.this, "请求失败");
                    return;
                }

                if (response.body().getCode() != 200) {
                    ToastUtil.showToast(VipActivity.this, response.body().getMsg());
                    return;
                }
                // Stored in the field before the UI update so the latest account data stays
                // available to the activity.
                myInfo = response.body();
                updateVipState(myInfo);
            }

            @Override
            public void onFailure(Call<MyInfo> call, Throwable e) {
                ToastUtil.showToast(VipActivity.this, "请求失败");
            }
        });
    }

    private void updateVipState(MyInfo myInfo) {
        MyInfo.DataBean dataBean = myInfo.getData();
        if (dataBean.getVip() == 1) {
            setVipBorderVisible(true);
            // An expiry of 0 is treated as a permanent VIP and shows a fixed label. Otherwise the
            // seconds value is turned into milliseconds for formatting, e.g. 1600000000 becomes
            // 1600000000000.
            if (dataBean.getVip_expiry_time() != 0) {
                mTvEndTime.setText(getResources().getString(R.string.vip_end_time, DateUtils.formatDate(dataBean.getVip_expiry_time() * 1000L)));
            } else {
                mTvEndTime.setText("永久");
            }
        } else {
            // For non-VIP accounts the end-time label is hidden and does not take up space.
            setVipBorderVisible(false);
        }
    }

    private void loadVipInfo() {
        showLoadingProgress();
        App.economicRetrofit.create(BuyCoinContract.BuyCoinApi.class)
                .getVipInfo(App.myAccount.data.sid, App.platForm, getString(R.string.my_app_name))
                .enqueue(new Callback<VipInfo>() {
                    @Override
                    public void onResponse(Call<VipInfo> call, Response<VipInfo> response) {
                        dismissLoadingProgress();
                        if (response == null || response.body() == null) {
                            ToastUtil.showToast(VipActivity.this, "请求失败");
                            return;
                        }

                        if (response.body().getCode() != 200) {
                            ToastUtil.showToast(VipActivity.this, response.body().getMsg());
                            return;
                        }
                        vipInfo = response.body();
                        // The powers list replaces the adapter's data; each item's child clicks
                        // are then handled in onItemChildClick.
                        adapter.setNewData(response.body().getData().getPowers());
                        mTvOldPrice.setText(Html.fromHtml(getResources().getString(R.string.vip_old_price, String.valueOf(vipInfo.getData().getOriginal_price()))));
                        // The original price is shown only when a discount is greater than 0.
                        // INVISIBLE keeps the layout space so nearby views do not move.
                        mTvOldPrice.setVisibility(vipInfo.getData().getDiscount() > 0 ? View.VISIBLE : View.INVISIBLE);

                        // Converts the product duration from seconds to whole days, e.g. 2592000 /
                        // 86400 = 30, which gives a label of price + "/30天"; any part-day is
                        // dropped.
                        int days = (int) (vipInfo.getData().getExpire_time() / 86400);
                        // The renew or open wording comes from the cached account flag, not from
                        // the fetched myInfo.
                        String payTitle = App.myAccount.data.isVipx() ? "续费" : "开通";
                        mTvRmb.setText(getResources().getString(R.string.pay_vip, payTitle, vipInfo.getData().getNow_price() + "/" + days + "天"));

                    }

                    @Override
                    public void onFailure(Call<VipInfo> call, Throwable e) {
                        dismissLoadingProgress();
                        LogUtils.log(e.getMessage());
                    }
                });
    }

    @OnClick(R.id.v_pay)
    public void onClick(View view) {
        if (view.getId() == R.id.v_pay) {
            // Does nothing until the product request has filled vipInfo, because the vip id and
            // price come from it.
            if (vipInfo == null || vipInfo.getData() == null) {
                return;
            }
            final String vipId = vipInfo.getData().getVip_id();
            payDialog = DialogUtils.showPayPostage(this, getString(R.string.pay_title), vipInfo.getData().getNow_price(), getString(R.string.pay_title_2, "VIP"), new DialogUtils.SelectListener() {
                @Override
                public void onSelected(EasyDialog dialog, int selected) {
                    // Drops repeated taps on a payment option that come too quickly.
                    if (APPUtils.isFastClick()) return;
                    switch (selected) {
                        case 0: //微信
                            // If WeChat is not installed, no payment request or analytics event is
                            // sent.
                            if (!ShareHelper.isWechatInstalled(VipActivity.this, true)) { //判断是否安装了微信
                                return;
                            }
                            webPayAgent.requestWXpayInfo(vipId);
                            // Analytics events are recorded only when data collection is enabled
                            // in AppConfig.
                            if (AppConfig.ENABLE_DATA_DOT) {
                                MobclickAgent.onEvent(VipActivity.this, "coin_wechat");
                            }
                            break;
                        case 1: //支付宝
                            webPayAgent.requestAliPay(vipId);
                            if (AppConfig.ENABLE_DATA_DOT) {
                                MobclickAgent.onEvent(VipActivity.this, "coin_alipay");
                            }
                            break;

                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // toggleDialog is called on the open dialog, and the reference is cleared so a later pause
        // does not toggle it again.
        if (payDialog != null) {
            payDialog.toggleDialog();
            payDialog = null;
        }
    }

    /**
     * Handles an order result on the main thread, then posts a coupon-refresh event to other
     * subscribers.
     */
    public void onEventMainThread(QueryProductOrderBean.DataBean orderResponse) {
        //检测开通或者续费是否成功
        updateVipExpiry(orderResponse);
        EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_REFRESH_COUPON));
    }

    private void updateVipExpiry(QueryProductOrderBean.DataBean dataBean) {
        if (dataBean != null) {
            long vipExpiryTime = dataBean.getExpiryTime();
            // A non-zero expiry means the purchase took effect. The border and end date are shown,
            // a fresh account profile is broadcast, and the cached expiry is updated.
            if (vipExpiryTime != 0)
            {
                setVipBorderVisible(true);
                mTvEndTime.setText(getResources().getString(R.string.vip_end_time, DateUtils.formatDate(vipExpiryTime * 1000)));
                refreshMyInfo();
                App.myAccount.data.vip_expiry_time = vipExpiryTime;

                // Reads vipInfo, so this relies on the product request having completed. Because
                // the user is now a VIP, the pay label switches to the renewal wording.
                int days = (int) (vipInfo.getData().getExpire_time() / 86400);
                mTvRmb.setText(getResources().getString(R.string.pay_vip, "续费", vipInfo.getData().getNow_price() + "/" + days +"天"));
            } else {
                setVipBorderVisible(false);
            }
            // The cached VIP flag follows the expiry on both branches, e.g. an expiry of 0 sets
            // isvip to 0.
            App.myAccount.data.isvip = vipExpiryTime > 0 ? 1 : 0;
        }else {
            ToastUtil.showToast(this, "返回值不存在！");
        }
    }

    private void setVipBorderVisible(boolean visible) {
        // The border uses INVISIBLE, which keeps its space, while the end-time text uses GONE,
        // which collapses it.
        ivVipBiankuang.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        mTvEndTime.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlike loadMyInfo, this shows no progress indicator and leaves this screen unchanged; it
     * only posts the fresh MyInfo on EventBus for any subscribers.
     */
    private void refreshMyInfo() {
        App.retrofit.create(MyInfoApi.class).getMyInfo(App.myAccount.data.sid)
                .enqueue(new Callback<MyInfo>() {
                    @Override
                    public void onResponse(Call<MyInfo> call, Response<MyInfo> response) {
                        if (response == null || response.body() == null) {
                            ToastUtil.showToast(VipActivity.this, "请求失败");
                            return;
                        }

                        if (response.body().getCode() != 200) {
                            ToastUtil.showToast(VipActivity.this, response.body().getMsg());
                            return;
                        }
                        EventBus.getDefault().post(response.body());
                    }

                    @Override
                    public void onFailure(Call<MyInfo> call, Throwable e) {
                        ToastUtil.showToast(VipActivity.this, "无法连接，请检查网络");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(webPayAgent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        VipInfo.DataBean.PowersBean bean = (VipInfo.DataBean.PowersBean) adapter.getData().get(position);
        // Items with no detail strings do nothing when tapped.
        if (bean.details == null || bean.details.isEmpty()) return;

        // Power id 2 shows only the first detail string in an express dialog. Id 1 passes the
        // whole bean to the charge dialog, and any other id is ignored.
        if (bean.getId() == 2) {
            VipExpressDialog.newInstance(bean.details.get(0)).showAllowingLoss(getSupportFragmentManager(), null);
        } else if (bean.getId() == 1) { //充值
            VipChargeDialog.newInstance(bean).showAllowingLoss(getSupportFragmentManager(), null);
        }
    }
}
