/*
 * Declares the Retrofit calls behind the home screen and the two callbacks its presenter reports
 * to. MainApi holds only the endpoints. MainView extends PresenterView with the doll category and
 * red packet results, which MainPresenter passes on along with the Tcallback status.
 */
package com.talrera.module.main;

import com.talrera.bean.BannerBaseInfo;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.CatchHistory;
import com.talrera.bean.DollTypeInfo;
import com.talrera.bean.MainBaseDolls;
import com.talrera.bean.MarketInfo;
import com.talrera.bean.MonthCadDotInfo;
import com.talrera.module.base.PresenterView;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 首页: the home screen's server calls and what its presenter reports back to the screen.
 */
public interface MainContract {

    /**
     * The paths are relative to the base URL of whichever Retrofit instance creates this
     * interface. Each call is a GET with the listed query parameters, and Retrofit leaves a null
     * query value out of the URL.
     */
    interface MainApi {

        // 聊天热词 (game-hall server)
        @GET("chat/hotWords")
        Call<BaseEntity<List<String>>> getChatHotWords();

        // 敏感词, a comma-separated word list
        @GET("sys/api/sensitiveWords")
        Call<BaseEntity<String>> getSensitiveWords(@Query("version") String version);

        // 娃娃卡片角标
        @GET("sys/api/marketInfo")
        Call<BaseEntity<MarketInfo>> getMarketInfo(@Query("version") String version, @Query("platform") String platform);

        // 谁抓到了什么
        @GET("game/catchHistory")
        Call<CatchHistory> getCatchHistory();

        // 首页轮播图; position null is the home page
        @GET("sys/api/banner")
        Call<BaseEntity<BannerBaseInfo>> getBanner(@Query("sessionId") String sessionId, @Query("position") String position);

        // 一页娃娃
        @GET("roomController/dollList")
        Call<BaseEntity<MainBaseDolls>> getDolls(@Query("sessionId") String sessionId, @Query("page") int page,
                                                 @Query("pageSize") int pageSize, @Query("dollType") String dollType);

        // 月卡/周卡红点 (economy server)
        @GET("chargeController/monthCardDot")
        Call<BaseEntity<MonthCadDotInfo>> getMonthCardDot(@Query("sessionId") String sessionId);

        // 娃娃分类
        @GET("roomController/dollTypes")
        Call<BaseEntity<DollTypeInfo>> getDollTypes(@Query("sessionId") String sessionId);

        // 拆红包: the amount won
        @GET("activity/openRedPacket")
        Call<BaseEntity<String>> openRedPacket(@Query("sessionId") String sessionId);
    }

    interface MainView extends PresenterView {

        /**
         * id receives the request status from MainPresenter; it is not a category id.
         */
        void showWaWaType(BaseEntity<DollTypeInfo> t, int id);

        /**
         * When a request fails, MainPresenter passes a new entity whose code is the status, so
         * this is not called with null.
         */
        void showOpenRedPacket(BaseEntity<String> entity);
    }
}
