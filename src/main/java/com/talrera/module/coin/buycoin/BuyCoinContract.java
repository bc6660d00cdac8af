package com.talrera.module.coin.buycoin;

import com.talrera.bean.MyLeBiBean;
import com.talrera.bean.VipInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Contract of the coin screens. Its BuyCoinApi (economy server) holds the VIP offer and the
 * balance under the name the home screen uses (the same call as the top-level getBalance;
 * Retrofit interfaces cannot extend each other).
 */
public interface BuyCoinContract {

    interface BuyCoinApi {

        @GET("vip/getVipInfo")
        Call<VipInfo> getVipInfo(@Query("sessionId") String sessionId,
                                 @Query("platform") String platform,
                                 @Query("appname") String appname);

        @GET("charge/getBalance")
        Call<MyLeBiBean> getMyLeBi(@Query("sessionId") String sessionId);
    }
}
