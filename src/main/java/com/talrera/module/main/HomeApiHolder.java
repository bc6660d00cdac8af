package com.talrera.module.main;

import com.talrera.bean.BannerBaseInfo;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.MainBaseDolls;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Holder of the home calls used by the category pages and the task centre; the paths are those
 * of {@link MainContract.MainApi}.
 */
public class HomeApiHolder {

    public interface MainApi {

        @GET("roomController/dollList")
        Call<BaseEntity<MainBaseDolls>> getMainDolls(@Query("sessionId") String sessionId, @Query("page") int page,
                                                     @Query("pageSize") int pageSize, @Query("dollType") String dollType);

        // position: "find", "task", or null for the home page
        @GET("sys/api/banner")
        Call<BaseEntity<BannerBaseInfo>> getBanners(@Query("sessionId") String sessionId, @Query("position") String position);
    }
}
