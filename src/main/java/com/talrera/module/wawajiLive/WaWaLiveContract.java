package com.talrera.module.wawajiLive;

import com.talrera.bean.AudienceBaseInfo;
import com.talrera.bean.BaseBean;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.EnterRoomBaseInfo;
import com.talrera.bean.GiveUpKeepEntity;
import com.talrera.bean.RecordTitleInfo;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The claw room's server calls (main API). The room screen's presenter, the room screen and the
 * restore prompt all use this one interface.
 */
public interface WaWaLiveContract {

    interface WaWaApi {

        @GET("roomController/enterRoom")
        Call<BaseEntity<EnterRoomBaseInfo>> enterRoom(@Query("sessionId") String sessionId,
                                                      @Query("roomId") String roomId,
                                                      @Query("version") String version);

        @GET("roomController/exitRoom")
        Call<BaseEntity<JSONObject>> exitRoom(@Query("sessionId") String sessionId,
                                              @Query("roomId") String roomId);

        @GET("roomController/audienceList")
        Call<BaseEntity<AudienceBaseInfo>> getAudienceList(@Query("roomId") String roomId);

        /** Gives up the turn offered to the user in the queue. */
        @GET("roomController/giveUpTurn")
        Call<BaseEntity<GiveUpKeepEntity>> giveUpTurn(@Query("sessionId") String sessionId,
                                                      @Query("roomId") String roomId);

        /** Ends the user's hold on the machine (rest after a game, or no recharge). */
        @GET("roomController/giveUpKeep")
        Call<BaseEntity<GiveUpKeepEntity>> giveUpKeep(@Query("sessionId") String sessionId,
                                                      @Query("machineId") String machineId);

        /** Gives up an interrupted game of the room. */
        @GET("roomController/giveUpGame")
        Call<BaseEntity<JSONObject>> giveUpGame(@Query("sessionId") String sessionId,
                                                @Query("roomId") String roomId);

        /** The catch count and title for the share card; from tells which dialog asked. */
        @GET("userController/recordTitle")
        Call<BaseEntity<RecordTitleInfo>> getRecordTitle(@Query("sessionId") String sessionId,
                                                         @Query("from") int from);

        /** The red envelope of a game; data is its amount. */
        @GET("activity/redEnvelope")
        Call<BaseEntity<String>> getRedEnvelope(@Query("sessionId") String sessionId,
                                                @Query("actId") String actId,
                                                @Query("flow") String flow);

        @GET("userController/dislikeDoll")
        Call<BaseBean> dislikeDoll(@Query("sessionId") String sessionId, @Query("dollId") String dollId);

        /** operate "1" adds the doll to the favourites, "0" removes it. */
        @GET("userController/collectDoll")
        Call<BaseBean> collectDoll(@Query("sessionId") String sessionId, @Query("dollId") String dollId,
                                   @Query("operate") String operate);
    }
}
