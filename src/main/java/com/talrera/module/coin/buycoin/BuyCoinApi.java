package com.talrera.module.coin.buycoin;

import com.talrera.bean.AliPayBean;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.CouponBean;
import com.talrera.bean.CouponEntity;
import com.talrera.bean.HoldMachineInfo;
import com.talrera.bean.MyLeBiBean;
import com.talrera.bean.OrderEntity;
import com.talrera.bean.PurchaseData;
import com.talrera.bean.QueryOrderBean;
import com.talrera.bean.QueryProductOrderBean;
import com.talrera.bean.WeiXinPayInfoBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The coin store on the economy server (App.economicRetrofit): balance, coupons, packages, pay
 * orders and order queries. The express/postage order calls and the two-argument queryOrder are
 * made on the main server (App.retrofit), where shipping orders live.
 * An order counts as paid only when its query answers code 200 with data.
 */
public interface BuyCoinApi {

    @GET("charge/getBalance")
    Call<MyLeBiBean> getBalance(@Query("sessionId") String sessionId);

    /** The charge coupons usable at checkout. */
    @GET("coupon/getChargeCoupons")
    Call<CouponBean> getCoupons(@Query("sessionId") String sessionId);

    /** The user's coupons of one status: 2001 usable, 2002 used, 2003 expired. */
    @GET("coupon/getCouponList")
    Call<CouponEntity> getCouponList(@Query("sessionId") String sessionId,
                                     @Query("status") int status);

    @GET("charge/getPurchaseList")
    Call<BaseEntity<PurchaseData>> getPurchaseList(@Query("type") int type,
                                                   @Query("sessionId") String sessionId,
                                                   @Query("platform") String platform,
                                                   @Query("appname") String appname);

    /** Creates a WeChat order; payType names the goods ("coin", "vip", "monthCard", "card"). */
    @GET("charge/wxpay/createOrder")
    Call<WeiXinPayInfoBean> requestWeixinPay(@Query("requestId") String requestId,
                                             @Query("sessionId") String sessionId,
                                             @Query("productId") String productId,
                                             @Query("downfrom") String downfrom,
                                             @Query("platform") String platform,
                                             @Query("timestamp") String timestamp,
                                             @Query("appname") String appname,
                                             @Query("payType") String payType,
                                             @Query("couponId") String couponId);

    /** Creates an Alipay order; same parameters as requestWeixinPay. */
    @GET("charge/alipay/createOrder")
    Call<AliPayBean> requestAliPay(@Query("requestId") String requestId,
                                   @Query("sessionId") String sessionId,
                                   @Query("productId") String productId,
                                   @Query("downfrom") String downfrom,
                                   @Query("platform") String platform,
                                   @Query("timestamp") String timestamp,
                                   @Query("appname") String appname,
                                   @Query("payType") String payType,
                                   @Query("couponId") String couponId);

    /** Confirms a coin order; data.amount is the new balance. */
    @GET("charge/queryOrder")
    Call<QueryOrderBean> queryOrder(@Query("sessionId") String sessionId,
                                    @Query("orderNo") String orderNo,
                                    @Query("appname") String appname);

    /** Confirms a VIP or card order. */
    @GET("charge/queryProductOrder")
    Call<QueryProductOrderBean> queryProductOrder(@Query("sessionId") String sessionId,
                                                  @Query("orderNo") String orderNo,
                                                  @Query("appname") String appname);

    /** Main server: confirms a shipping (postage) order or a coin order paid on the order page. */
    @GET("order/queryPayOrder")
    Call<BaseEntity<OrderEntity>> queryOrder(@Query("sessionId") String sessionId,
                                             @Query("orderNo") String orderNo);

    /** Main server: a WeChat order for postage (payType "postage") or a coin package ("coin"). */
    @GET("order/wxpay/createExpressOrder")
    Call<WeiXinPayInfoBean> requestExpressWeixinPay(@Query("sessionId") String sessionId,
                                                    @Query("expressId") String expressId,
                                                    @Query("catchIds") String catchIds,
                                                    @Query("addressId") int addressId,
                                                    @Query("productId") String productId,
                                                    @Query("payType") String payType,
                                                    @Query("platform") String platform,
                                                    @Query("appname") String appname);

    /** Main server: the Alipay form of requestExpressWeixinPay. */
    @GET("order/alipay/createExpressOrder")
    Call<AliPayBean> requestExpressAliPay(@Query("sessionId") String sessionId,
                                          @Query("expressId") String expressId,
                                          @Query("catchIds") String catchIds,
                                          @Query("addressId") int addressId,
                                          @Query("productId") String productId,
                                          @Query("payType") String payType,
                                          @Query("platform") String platform,
                                          @Query("appname") String appname);

    /** The flash-recharge packages offered while holding a machine. */
    @GET("charge/getHoldMachineItems")
    Call<BaseEntity<HoldMachineInfo>> getHoldMachineItems(@Query("sessionId") String sessionId,
                                                          @Query("platform") String platform,
                                                          @Query("appname") String appname,
                                                          @Query("version") String version);
}
