package com.talrera.module.dolls.dollsorder.api;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.UserDollsEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The user's caught dolls on the main server, page by page, filtered by order status (0 = not
 * yet shipped or exchanged). The same endpoint as DollsOrderContact.Model.getUserDolls.
 */
public interface DollsOrderApi {

    @GET("roomController/userdolls")
    Call<BaseEntity<UserDollsEntity>> getDolls(@Query("userid") String userid,
                                               @Query("start") int start,
                                               @Query("pageSize") int pageSize,
                                               @Query("status") int status);
}
