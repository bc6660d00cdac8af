/*
 * Shows a list of coin packages for the welfare page picked by the launching intent, and takes the
 * user through paying for one with WeChat or Alipay, optionally with a charge coupon. Loading runs
 * in a fixed order: coupons are fetched first, and their response, whatever it holds, triggers the
 * package request, so the coupon list is in place before rows are shown. A tap filters the coupons
 * by the package price and opens a coupon dialog whose callback starts the chosen payment. Payment
 * results come back through EventBus events or the Alipay handler. On success the order held in
 * the shared outTradeNo is queried, the balance is updated, and coupons and packages reload.
 */
package com.talrera.module.skyFall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.talrera.bean.AliPayBean;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.CouponBean;
import com.talrera.bean.EventTypes;
import com.talrera.bean.PayResult;
import com.talrera.bean.PurchaseEntity;
import com.talrera.bean.QueryOrderBean;
import com.talrera.bean.SkyFallBean;
import com.talrera.bean.WeiXinPayInfoBean;
import com.talrera.common.share.core.ShareCofig;
import com.talrera.common.share.core.ShareManager;
import com.talrera.constant.MyConstants;
import com.talrera.flavor.FlavorHelper;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.ResponseCallback;
import com.talrera.module.coin.buycoin.BuyCoinApi;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.common.adapter.RecyclerViewHolder;
import com.talrera.module.coupon.CouponManager;
import com.talrera.net.DollService;
import com.talrera.net.NetCallback;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;
import com.talrera.view.dialog.handledialog.CouponPayDialog;
import com.talrera.voicebroadcast.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @Description: 天降福利 / 新玩家福利充值页
 */
public class SkyFallActivity extends BaseActivity implements CouponPayDialog.PayListener {

    @BindView(R.id.shyfall_rcyc)
    RecyclerView recyclerView;
    @BindView(R.id.titlebar)
    NewTitleBar titlebar;
    /**
     * Read from the intent in getLayoutId: 0 selects the new-player layout and title, and any
     * other value selects the second layout and the 天降福利 title.
     */
    private int wealthType;
    /**
     * Message.what value that payHandler acts on; the same flag is passed to FlavorHelper.payByAli
     * together with the handler.
     */
    private static final int SDK_ALIPAY_FLAG = 21;

    private List<PurchaseEntity> purchaseItems = new ArrayList<>();
    /**
     * Starts as an empty entity and is replaced on each tap of an enabled row; startPay sends its
     * product id.
     */
    private PurchaseEntity selectedItem = new PurchaseEntity();
    private String wealthId;
    private RecyclerAdapter purchaseAdapter;
    private IWXAPI wxApi;
    /**
     * Sent unchanged as the pay argument of both payment requests; nothing in this class reassigns
     * it.
     */
    private String payType = "coin";
    private CouponPayDialog couponDialog;
    /**
     * Set from the dialog callback as the decimal string of its int id, then sent with either
     * payment request.
     */
    private String couponId;
    /**
     * 错过优惠弹框
     */
    private MessageDialog payDialog;
    /**
     * Becomes true when the first package response arrives, whether or not it succeeded; until
     * then EVENT_REFRESH_COIN events are ignored.
     */
    private boolean dataLoaded = false;
    /**
     * Coupons usable for the selected package, cleared and refilled on every tap and handed to the
     * dialog.
     */
    private List<CouponBean.DataBean.ChargeCouponBean> availableCoupons = new ArrayList<>();
    /**
     * Charge coupons from the last successful coupon response; while it is still null the tap
     * handlers offer no coupons.
     */
    private List<CouponBean.DataBean.ChargeCouponBean> chargeCoupons;

    /**
     * Stores both values as extras, which getLayoutId reads before the layout is inflated.
     */
    public static void start2(Context context, int wealthType, String wealthId) {
        Intent intent = new Intent(context, SkyFallActivity.class);
        intent.putExtra("wealthType", wealthType);
        intent.putExtra("wealthId", wealthId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // wealthType defaults to 0 when the extra is absent, which selects the first layout.
        wealthType = getIntent().getIntExtra("wealthType", 0);
        wealthId = getIntent().getStringExtra("wealthId");
        return wealthType == 0 ? R.layout.activity_sky_fall : R.layout.activity_sky_fall2;
    }


    @Override
    protected void initView() {
        // 请求优惠券
        loadCoupons();
        if (wealthType == 0) titlebar.setTitle("新玩家福利");
        else titlebar.setTitle("天降福利");
        titlebar.setBackground(ContextCompat.getDrawable(this, R.drawable.hm_bg));
    }

    /**
     * 获取购买项
     */
    public void requestPurchaseItems(String sid, String wcId, String appname) {
        // The callback sets dataLoaded even when id is not positive; only a positive id rebuilds
        // the list from o.data.purchaseItems.
        App.gamehallRetrofit.create(DollService.class).requestPurchaseItemDate(sid, wealthId, wcId, appname).enqueue(new Tcallback<BaseEntity<SkyFallBean>>() {
            @Override
            public void onCallback(BaseEntity<SkyFallBean> o, int id) {
                dataLoaded = true;
                if (id > 0) {
                    List<PurchaseEntity> purachaseItems = o.data.purchaseItems;
                    showPurchaseItems(purachaseItems);
                }
            }
        });
    }

    /**
     * 填充购买项
     */
    private void showPurchaseItems(List<PurchaseEntity> items) {
        // A new adapter is built for each response and replaces the previous one instead of
        // updating it.
        purchaseAdapter = new RecyclerAdapter<PurchaseEntity>(this, R.layout.item_skyfall, items) {
            @Override
            protected void convert(RecyclerViewHolder holder, final PurchaseEntity item) {
                // A bonus shows as 充X币送Y币, so amount 60 with award 6 gives 充60币送6币, while award
                // "0" gives only 充60币. The check compares strings, so any text other than exactly
                // "0" counts as a bonus.
                if (!item.getAwardAmount().equals("0")) {
                    holder.setText(R.id.item_sky_count, "充" + item.getAmount() + "币送" + item.getAwardAmount() + "币");
                } else {
                    holder.setText(R.id.item_sky_count, "充" + item.getAmount() + "币");
                }
                if (!TextUtils.isEmpty(item.getDesc())) {
                    holder.getView(R.id.item_sky_desc).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_sky_desc, item.getDesc());
                } else {
                    holder.getView(R.id.item_sky_desc).setVisibility(View.GONE);
                }
                holder.setText(R.id.item_sky_btn, "¥" + item.getRmb());
                holder.setImageUrl(R.id.item_sky_img, item.getPicture());
                // Only chargeStatus 0 makes the price button active. Any other value greys it out
                // and makes it unclickable; the row listener then does nothing either.
                if (item.getChargeStatus() == 0) {
                    holder.getView(R.id.item_sky_btn).setBackground(ContextCompat.getDrawable(context, R.drawable.shape_task_btn2));
                    holder.getView(R.id.item_sky_btn).setClickable(true);
                } else {
                    holder.getView(R.id.item_sky_btn).setBackground(ContextCompat.getDrawable(context, R.drawable.shape_task_btn3));
                    holder.getView(R.id.item_sky_btn).setClickable(false);
                }
                holder.setOnClickListener(R.id.rl_root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getChargeStatus() != 0) return;
                        selectedItem = item;
                        availableCoupons.clear();
                        // Keeps coupons whose condition divided by 100 is at most the package
                        // price. For example, condition 1000 becomes 10.0, so a package with rmb
                        // "6" gets no coupon and one with "30" does. Float.parseFloat throws if
                        // rmb is not numeric.
                        if (chargeCoupons != null && chargeCoupons.size() > 0) {
                            for (int i = 0; i < chargeCoupons.size(); i++) {
                                CouponBean.DataBean.ChargeCouponBean chargeCouponBean = chargeCoupons.get(i);
                                if (chargeCouponBean.getCondition() / 100.0F <= Float.parseFloat(selectedItem.getRmb()))
                                    availableCoupons.add(chargeCouponBean);
                            }
                        }
                        // A fresh dialog is built for each tap, and the activity registers as its
                        // PayListener, so paying continues in gotoPay.
                        couponDialog = new CouponPayDialog();
                        couponDialog.updateCoupons(availableCoupons, getString(R.string.old_pay, APPUtils.subZeroAndDot(String.valueOf(selectedItem.getRmb()))), availableCoupons.size());
                        couponDialog.setPayListener(SkyFallActivity.this);
                        couponDialog.show(getSupportFragmentManager(), "pay");
                    }
                });
                // Performs the same selection as the row listener, bound to the price button
                // itself.
                holder.setOnClickListener(R.id.item_sky_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting the listener makes the button clickable again.
                        if (item.getChargeStatus() != 0) return;
                        selectedItem = item;
                        availableCoupons.clear();
                        if (chargeCoupons != null && chargeCoupons.size() > 0) {
                            for (int i = 0; i < chargeCoupons.size(); i++) {
                                CouponBean.DataBean.ChargeCouponBean chargeCouponBean = chargeCoupons.get(i);
                                if (chargeCouponBean.getCondition() / 100.0F <= Float.parseFloat(selectedItem.getRmb()))
                                    availableCoupons.add(chargeCouponBean);
                            }
                        }
                        couponDialog = new CouponPayDialog();
                        couponDialog.updateCoupons(availableCoupons, getString(R.string.old_pay, APPUtils.subZeroAndDot(String.valueOf(selectedItem.getRmb()))), availableCoupons.size());
                        couponDialog.setPayListener(SkyFallActivity.this);
                        couponDialog.show(getSupportFragmentManager(), "pay");
                    }
                });
            }
        };
        recyclerView.setAdapter(purchaseAdapter);

    }

    private void startPay(int payType0) {
        // payType here is the String field, not the int argument. The argument picks the channel:
        // 100 for WeChat, 200 for Alipay, and any other value sends nothing.
        String pay = payType;
        String string = "";
        string = getString(R.string.my_app_name);
        if (payType0 == 100) {
            App.economicRetrofit.create(BuyCoinApi.class).requestWeixinPay(APPUtils.getRequestId(), App.myAccount.data.sid, selectedItem.getProductId(), App.downLoadUrl, App.platForm, String.valueOf(System.currentTimeMillis()), string, pay, couponId).enqueue(new retrofit2.Callback<WeiXinPayInfoBean>() {
                @Override
                public void onResponse(Call<WeiXinPayInfoBean> call, Response<WeiXinPayInfoBean> response) {
                    // A 200 code hands the signed order data to payByWeixin; any other code toasts
                    // the server message.
                    if (null != response && null != response.body()) {
                        if (response.body().getCode() == 200) {
                            payByWeixin(response.body().getData());
                        } else
                            ToastUtil.showToast(App.mContext, response.body().getMsg());
                    } else
                        ToastUtil.showToast(App.mContext, "请求失败");
                }

                @Override
                public void onFailure(Call<WeiXinPayInfoBean> call, Throwable t) {
                    ToastUtil.showToast(App.mContext, "无法连接，请检查网络");
                }
            });
        } else if (payType0 == 200) {
            App.economicRetrofit.create(BuyCoinApi.class).requestAliPay(APPUtils.getRequestId(), App.myAccount.data.sid, selectedItem.getProductId(), App.downLoadUrl, App.platForm, String.valueOf(System.currentTimeMillis()), string, pay, couponId).enqueue(new retrofit2.Callback<AliPayBean>() {
                @Override
                public void onResponse(Call<AliPayBean> call, final Response<AliPayBean> response) {
                    // An empty body ends silently, and so does a network failure in onFailure
                    // below.
                    if (null == response.body()) return;
                    if (null != response.body().getData()) {
                        final String orderSign = response.body().getData().getOrdersign();
                        // Stored before the SDK call, so queryOrder can look up this order once
                        // the result reaches payHandler.
                        outTradeNo = response.body().getData().getOut_trade_no();
                        // The Alipay call runs on a new thread, and payHandler receives results
                        // under SDK_ALIPAY_FLAG.
                        new Thread() {
                            public void run() {
                                // Single quotes in the server's sign string become double quotes
                                // before it is passed on.
                                String sign = orderSign.replace("'", "\"");
                                FlavorHelper.payByAli(SkyFallActivity.this, sign, payHandler, SDK_ALIPAY_FLAG);
                            }
                        }.start();
                    } else
                        ToastUtil.showToast(App.mContext, response.body().getMsg());
                }

                @Override
                public void onFailure(Call<AliPayBean> call, Throwable t) {
                }
            });
        }
    }

    @Override
    public void gotoPay(int payType, int couponId) {
        this.couponId = String.valueOf(couponId);
        startPay(payType);
    }

    /**
     * 请求优惠券数据
     */
    private void loadCoupons() {
        // Whatever the response, the callback ends by requesting the packages, so this serves as
        // both the first load and a full reload.
        App.economicRetrofit.create(BuyCoinApi.class).getCoupons(App.myAccount.data.sid).enqueue(new NetCallback<>(new ResponseCallback<CouponBean>() {

            @Override
            public void onCallback(CouponBean couponBean, int id) {
                if (null != couponBean && null != couponBean.getData()) {
                    if (couponBean.getCode() == 200) {
                        CouponBean.DataBean dataBean = couponBean.getData();
                        if (dataBean != null) {
                            // chargeCoupons is replaced only on code 200; on other codes or an
                            // empty body the previous list stays.
                            chargeCoupons = dataBean.getCharge_coupon();
                        }
                    } else {
                        ToastUtil.showToast(App.mContext, couponBean.getMsg());
                    }
                } else {
                    ToastUtil.showToast(App.mContext, "请求失败");
                }
                // When AppConfig.appname is empty, the app name falls back to "duimian" in plugin
                // mode, and to the string resource otherwise.
                requestPurchaseItems(App.myAccount.data.sid, App.platForm, TextUtils.isEmpty(AppConfig.appname) ? AppConfig.isPlugin ? "duimian" : getString(R.string.my_app_name) : AppConfig.appname);


            }
        }));
    }

    private void payByWeixin(WeiXinPayInfoBean.Data data) {
        // The app id from the wechat share config is used both to create the API and inside the
        // request.
        ShareCofig cofig = ShareManager.getInstance().getConfig("wechat");
        wxApi = WXAPIFactory.createWXAPI(this, cofig.getAppid());
        System.out.println("---mWxApi-->>" + cofig.getAppid());
        if (null != wxApi) {
            PayReq req = new PayReq();
            req.appId = cofig.getAppid();
            req.partnerId = data.getPartnerid();
            // The order number is kept for queryOrder, which runs when the WeiXinPaySuccess event
            // arrives.
            outTradeNo = data.getOrderNum();
            req.prepayId = data.getPrepayid();
            req.packageValue = data.getPackageValue();
            req.nonceStr = data.getNoncestr();
            req.timeStamp = data.getTimestamp();
            req.sign = data.getSign();
            wxApi.sendReq(req);
        }
    }

    /**
     * Handles a successful WeChat payment: it notifies listeners and then checks the stored order.
     */
    public void onEventMainThread(EventTypes.WeiXinPaySuccess paySuccess) {
        ToastUtil.showToast(App.mContext, "支付成功");
        notifyPaySuccess();
        queryOrder();
    }

    /**
     * An Integer 2001 closes the retention dialog if one is showing.
     */
    public void onEventMainThread(Integer what) {
        if (what == 2001) {
            if (payDialog != null) {
                payDialog.dismissAllowingStateLoss();
                payDialog = null;
            }
        }
    }

    private void notifyPaySuccess() {
        EventBus.getDefault().post(MyConstants.EVENT_FLUSH_PURCHASE);
    }

    public void onEventMainThread(MsgEvent event) {
        // 2001 is posted by payHandler for every Alipay result other than 9000.
        if (event.what == 2001) {
            //捕获取消支付事件，按页面区分记录
            Boolean hasPaid = false;
            // Inside this class the instanceof test always holds, so the per-user key ending in
            // _payed_buyActivity is the one read and written.
            if (!(this instanceof SkyFallActivity)) {
                hasPaid = (boolean) SPUtils.get(this, App.myAccount.data.user_id + "_payed", false);
            } else {
                hasPaid = (boolean) SPUtils.get(this, App.myAccount.data.user_id + "_payed_buyActivity", false);
            }

            // The retention dialog appears at most once per user id while that flag stays set;
            // later cancels only show a toast.
            if (!hasPaid) {
                //未提示过时，展示挽留弹框
                payDialog = MessageDialog.newInstance().setTitle("取消支付~").setMessage("充值优惠进行中，忍心错过？").setButtonTexts("不差钱，任性放", "继续充值");
                payDialog.showAllowingLoss(getSupportFragmentManager(), "");

                //记录已提示过，避免重复弹出
                if (!(this instanceof SkyFallActivity)) {
                    SPUtils.put(this, App.myAccount.data.user_id + "_payed", true);
                } else {
                    SPUtils.put(this, App.myAccount.data.user_id + "_payed_buyActivity", true);
                }
            } else {
                ToastUtil.showToast(this, "支付取消");
            }
        } else if (event.what == MyConstants.EVENT_HUAWEI_PAY) {
            // The event object carries the order number, which queryOrder then looks up.
            outTradeNo = (String) event.obj;
            queryOrder();
        } else if (event.what == MyConstants.EVENT_REFRESH_COUPON) {
            // 刷新优惠券信息
            loadCoupons();
        } else if (event.what == MyConstants.EVENT_REFRESH_COIN) {
            // Refreshing waits until the first package response has arrived.
            if (dataLoaded) {
                requestPurchaseItems(App.myAccount.data.sid, App.platForm, TextUtils.isEmpty(AppConfig.appname) ? AppConfig.isPlugin ? "duimian" : getString(R.string.my_app_name) : AppConfig.appname);
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Order number of the latest payment, set by both channels and by the Huawei event. While it
     * is empty, queryOrder skips the server lookup.
     */
    private String outTradeNo = "";

    /**
     * Non-static handler on the main looper; onDestroy clears its queue.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SDK_ALIPAY_FLAG) {
                PayResult payResult = null;
                try {
                    // A failed cast or parse leaves payResult null, which falls through to the
                    // cancel branch.
                    payResult = new PayResult((Map<String, String>) msg.obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String resultStatus = payResult == null ? null : payResult.getResultStatus();
                // Only status 9000 counts as success; every other status, including null, is
                // reported as a cancel through MsgEvent 2001.
                if (TextUtils.equals(resultStatus, "9000")) {
                    notifyPaySuccess();
                    queryOrder();
                    try {
                        ToastUtil.showToast(SkyFallActivity.this, "支付成功");
                    } catch (Exception e) {
                    }
                } else {
                    EventBus.getDefault().post(MsgEvent.obtain(2001));
                }
            }
        }
    };

    public void queryOrder() {
        // Coupons and packages reload and the coupon dialog closes before the checks below, so
        // these steps happen even without an order number or session id.
        loadCoupons();
        if (null != couponDialog && null != couponDialog.getDialog()) {
            couponDialog.getDialog().dismiss();
        }

        if (TextUtils.isEmpty(outTradeNo)) return;
        if (TextUtils.isEmpty(App.myAccount.data.sid)) return;
        App.economicRetrofit.create(BuyCoinApi.class).queryOrder(App.myAccount.data.sid, outTradeNo, AppConfig.isPlugin ? "duimian" : getString(R.string.my_app_name)).enqueue(new retrofit2.Callback<QueryOrderBean>() {
            @Override
            public void onResponse(Call<QueryOrderBean> call, Response<QueryOrderBean> response) {
                if (null != response && null != response.body()) {
                    if (response.body().getCode() == 200) {
                        if (null == response.body().getData()) return;
                        // On code 200 with data, the returned amount becomes the account balance,
                        // and the account object is posted so other listeners update.
                        App.myAccount.data.amount = response.body().getData().getAmount();
                        EventBus.getDefault().post(App.myAccount);
                        CouponManager.refresh();
                        requestPurchaseItems(App.myAccount.data.sid, App.platForm, TextUtils.isEmpty(AppConfig.appname) ? AppConfig.isPlugin ? "duimian" : getString(R.string.my_app_name) : AppConfig.appname);
                    } else {
                        ToastUtil.showToast(App.mContext, response.body().getMsg());
                    }
                } else {
                    ToastUtil.showToast(App.mContext, "请求失败");
                }
            }

            @Override
            public void onFailure(Call<QueryOrderBean> call, Throwable t) {
                ToastUtil.showToast(App.mContext, "无法连接，请检查网络");
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dropping all queued messages keeps a pending Alipay result from being handled after the
        // activity is destroyed.
        CouponManager.refresh();
        // 清除消息队列
        if (payHandler != null)
            payHandler.removeCallbacksAndMessages(null);

    }
}
