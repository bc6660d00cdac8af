package com.talrera.module.myinfo.userdolls.mvp;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.UserDollsEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The server calls of a user's doll page.
 */
public interface UserDollsContract {

    /** One page (start = page number) of the dolls userid caught. */
    @GET("roomController/userdolls")
    Call<BaseEntity<UserDollsEntity>> getUserDolls(@Query("userid") String userid,
                                                   @Query("start") int start,
                                                   @Query("pageSize") int pageSize);
}
