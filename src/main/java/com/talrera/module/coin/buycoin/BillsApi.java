package com.talrera.module.coin.buycoin;

import com.talrera.bean.BillsBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The coin ledger on the main server, page by page (page is one-based).
 */
public interface BillsApi {

    @GET("userController/coinBills")
    Call<BillsBean> getBills(@Query("sessionId") String sessionId,
                             @Query("page") String page,
                             @Query("pageSize") String pageSize);
}
