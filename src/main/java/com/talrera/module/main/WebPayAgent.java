package com.talrera.module.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.talrera.bean.AliPayBean;
import com.talrera.bean.EventTypes;
import com.talrera.bean.PayResult;
import com.talrera.bean.QueryOrderBean;
import com.talrera.bean.QueryProductOrderBean;
import com.talrera.bean.WeiXinPayInfoBean;
import com.talrera.common.share.core.ShareCofig;
import com.talrera.common.share.core.ShareManager;
import com.talrera.constant.MyConstants;
import com.talrera.flavor.FlavorHelper;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.coin.buycoin.BuyCoinApi;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.voicebroadcast.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pays for goods other than the coin shop's packages, by WeChat or Alipay. The host registers it
 * with EventBus (and unregisters it) so it hears the WeChat result.
 * - Products (VIP, month card, week card; setGoodsType names them): the order is created on the
 *   economy server, and once the SDK reports back the order is queried there. Only a query that
 *   answers code 200 with data counts as paid; its data (QueryProductOrderBean.DataBean) is then
 *   posted on EventBus. The coins of a hold recharge (BajiCoinDialog, "coin") are ordered so too,
 *   but confirmed as the coin shop does (charge/queryOrder): the balance is set from the reply and
 *   App.myAccount posted.
 * - Shipping (payExpressWx/Ali): the order is created on the main server and its number posted as
 *   MsgEvent 3028; the order page queries it itself on EventTypes.WeiXinPaySuccess (WeChat) or
 *   MsgEvent 2011 (Alipay).
 * A cancelled or failed payment posts MsgEvent 2001, and so does a "coin" order that can't be
 * created (for the other goods that stays a toast).
 */
public class WebPayAgent {

    private static final int SDK_PAY_FLAG = 23;

    private final BaseActivity activity;
    private String goodsType = "";
    /** The product order waiting for confirmation; empty when none. */
    private String productOrderNo = "";
    /** Whether the running Alipay payment is a shipping order (else a product order). */
    private boolean expressAliPay;

    private final Handler payHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != SDK_PAY_FLAG) return;
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String status = payResult.getResultStatus();
            // Only 9000 is paid; the server's answer then confirms it.
            if ("9000".equals(status)) {
                if (expressAliPay) {
                    EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_ALIPAY_SUCCESS));
                } else {
                    queryProductOrder();
                }
            } else {
                EventBus.getDefault().post(MsgEvent.obtain(2001));
            }
        }
    };

    public WebPayAgent(BaseActivity activity) {
        this.activity = activity;
    }

    /** The goods a product order buys: "vip", "monthCard", "card" or "coin". */
    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void requestWXpayInfo(String productId) {
        payWx(App.economicRetrofit.create(BuyCoinApi.class)
                .requestWeixinPay(APPUtils.getRequestId(), App.myAccount.data.sid, productId, App.downLoadUrl,
                        App.platForm, String.valueOf(System.currentTimeMillis()), appName(), goodsType, ""), false);
    }

    public void requestAliPay(String productId) {
        payAli(App.economicRetrofit.create(BuyCoinApi.class)
                .requestAliPay(APPUtils.getRequestId(), App.myAccount.data.sid, productId, App.downLoadUrl,
                        App.platForm, String.valueOf(System.currentTimeMillis()), appName(), goodsType, ""), false);
    }

    /**
     * Pays a shipping order by WeChat: the postage (isDirectPay false) or, with isDirectPay, the
     * coin package productId.
     */
    public void payExpressWx(String expressId, String catchIds, int addressId, boolean isDirectPay, String productId) {
        payWx(App.retrofit.create(BuyCoinApi.class)
                .requestExpressWeixinPay(App.myAccount.data.sid, expressId, catchIds, addressId, productId,
                        isDirectPay ? "coin" : "postage", App.platForm, appName()), true);
    }

    /** The Alipay form of payExpressWx. */
    public void payExpressAli(String expressId, String catchIds, int addressId, boolean isDirectPay, String productId) {
        payAli(App.retrofit.create(BuyCoinApi.class)
                .requestExpressAliPay(App.myAccount.data.sid, expressId, catchIds, addressId, productId,
                        isDirectPay ? "coin" : "postage", App.platForm, appName()), true);
    }

    /** Hands the order to WeChat once created; a shipping order's number is posted, a product's kept. */
    private void payWx(Call<WeiXinPayInfoBean> order, final boolean express) {
        order.enqueue(new Callback<WeiXinPayInfoBean>() {
            @Override
            public void onResponse(Call<WeiXinPayInfoBean> call, Response<WeiXinPayInfoBean> response) {
                WeiXinPayInfoBean body = response.body();
                if (body == null || body.getCode() != 200 || body.getData() == null) {
                    showError(body == null ? null : body.getMsg());
                    return;
                }
                orderCreated(body.getData().getOrderNum(), express);
                sendWeixinPay(body.getData());
            }

            @Override
            public void onFailure(Call<WeiXinPayInfoBean> call, Throwable t) {
                showError("无法连接，请检查网络");
            }
        });
    }

    /** The Alipay form of payWx. */
    private void payAli(Call<AliPayBean> order, final boolean express) {
        order.enqueue(new Callback<AliPayBean>() {
            @Override
            public void onResponse(Call<AliPayBean> call, Response<AliPayBean> response) {
                AliPayBean body = response.body();
                if (body == null || body.getCode() != 200 || body.getData() == null) {
                    showError(body == null ? null : body.getMsg());
                    return;
                }
                orderCreated(body.getData().getOut_trade_no(), express);
                expressAliPay = express;
                startAliPay(body.getData().getOrdersign());
            }

            @Override
            public void onFailure(Call<AliPayBean> call, Throwable t) {
                showError("无法连接，请检查网络");
            }
        });
    }

    private void orderCreated(String orderNo, boolean express) {
        if (express) {
            EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_GET_MORDERID, orderNo));
        } else {
            productOrderNo = orderNo;
        }
    }

    /** WeChat reported a payment (WXPayEntryActivity): a pending product order is queried. */
    public void onEventMainThread(EventTypes.WeiXinPaySuccess success) {
        if (!TextUtils.isEmpty(productOrderNo)) {
            queryProductOrder();
        }
    }

    private void sendWeixinPay(WeiXinPayInfoBean.Data data) {
        ShareCofig config = ShareManager.getInstance().getConfig("wechat");
        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, config.getAppid());
        PayReq req = new PayReq();
        req.appId = config.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        wxApi.sendReq(req);
    }

    /** The Alipay SDK blocks, so it runs on its own thread; its answer comes to payHandler. */
    private void startAliPay(String orderSign) {
        final String orderInfo = orderSign.replace("'", "\"");
        new Thread(new Runnable() {
            @Override
            public void run() {
                FlavorHelper.payByAli(activity, orderInfo, payHandler, SDK_PAY_FLAG);
            }
        }).start();
    }

    private void queryProductOrder() {
        if (TextUtils.isEmpty(productOrderNo)) return;
        if ("coin".equals(goodsType)) {
            queryCoinOrder();
            return;
        }
        App.economicRetrofit.create(BuyCoinApi.class)
                .queryProductOrder(App.myAccount.data.sid, productOrderNo, appName())
                .enqueue(new Callback<QueryProductOrderBean>() {
                    @Override
                    public void onResponse(Call<QueryProductOrderBean> call, Response<QueryProductOrderBean> response) {
                        QueryProductOrderBean body = response.body();
                        if (body == null) {
                            ToastUtil.showToast(App.mContext, "请求失败");
                            return;
                        }
                        if (body.getCode() == 200 && body.getData() != null) {
                            productOrderNo = "";
                            EventBus.getDefault().post(body.getData());
                        } else if (body.getCode() != 302) {
                            ToastUtil.showToast(App.mContext, body.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<QueryProductOrderBean> call, Throwable t) {
                        ToastUtil.showToast(App.mContext, "无法连接，请检查网络");
                    }
                });
    }

    private void queryCoinOrder() {
        App.economicRetrofit.create(BuyCoinApi.class)
                .queryOrder(App.myAccount.data.sid, productOrderNo, appName())
                .enqueue(new Callback<QueryOrderBean>() {
                    @Override
                    public void onResponse(Call<QueryOrderBean> call, Response<QueryOrderBean> response) {
                        QueryOrderBean body = response.body();
                        if (body == null) {
                            ToastUtil.showToast(App.mContext, "请求失败");
                            return;
                        }
                        if (body.getCode() == 200 && body.getData() != null) {
                            productOrderNo = "";
                            App.myAccount.data.amount = body.getData().getAmount();
                            EventBus.getDefault().post(App.myAccount);
                        } else if (body.getCode() != 302) {
                            ToastUtil.showToast(App.mContext, body.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<QueryOrderBean> call, Throwable t) {
                        ToastUtil.showToast(App.mContext, "无法连接，请检查网络");
                    }
                });
    }

    private String appName() {
        return activity.getString(R.string.my_app_name);
    }

    /** An order that can't be created; the hold recharge's dialog hears it as a failed payment. */
    private void showError(String msg) {
        ToastUtil.showToast(App.mContext, TextUtils.isEmpty(msg) ? "请求失败" : msg);
        if ("coin".equals(goodsType)) EventBus.getDefault().post(MsgEvent.obtain(2001));
    }
}
