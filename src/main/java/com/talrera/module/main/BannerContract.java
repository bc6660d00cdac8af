package com.talrera.module.main;

import com.talrera.bean.BannerBaseInfo;
import com.talrera.bean.BaseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The banners of one page, by position ("find" for the find tab).
 */
public interface BannerContract {

    interface BannerService {

        @GET("sys/api/banner")
        Call<BaseEntity<BannerBaseInfo>> getBanners(@Query("sessionId") String sessionId, @Query("position") String position);
    }
}
