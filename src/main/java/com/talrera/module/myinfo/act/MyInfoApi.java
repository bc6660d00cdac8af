package com.talrera.module.myinfo.act;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.MainActBaseInfo;
import com.talrera.bean.MyInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The user's own data: the fresh profile (VIP state) on the main server (App.retrofit), and the
 * home screen's startup popups on the game-hall server (App.gamehallRetrofit).
 */
public interface MyInfoApi {

    @GET("userController/myInfo")
    Call<MyInfo> getMyInfo(@Query("sessionId") String sessionId);

    /** lastTime: when the popups were last fetched, in seconds ("0" the first time). */
    @GET("activity/mainActivities")
    Call<BaseEntity<MainActBaseInfo>> getMainActivities(@Query("sessionId") String sessionId,
                                                       @Query("version") String version,
                                                       @Query("platform") String platform,
                                                       @Query("downfrom") String downfrom,
                                                       @Query("lastTime") String lastTime);
}
