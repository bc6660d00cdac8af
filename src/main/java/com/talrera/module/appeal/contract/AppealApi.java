package com.talrera.module.appeal.contract;

import com.talrera.bean.AppealEntity;
import com.talrera.bean.BaseEntity;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Appeals against a game's outcome (main API).
 */
public interface AppealApi {

    /** The appeal reasons offered for a game, with the game's record. */
    @GET("appeal/appealCatalog")
    Call<BaseEntity<AppealEntity>> getAppealCatalog(@Query("sessionId") String sessionId,
                                                    @Query("flow") String flow,
                                                    @Query("roomId") String roomId);

    /**
     * Files an appeal; flow is empty for a general complaint about the room, catalogId for one
     * without a reason of the catalog.
     */
    @GET("appeal/submitAppeal")
    Call<BaseEntity<JSONObject>> submitAppeal(@Query("sessionId") String sessionId,
                                              @Query("flow") String flow,
                                              @Query("roomId") String roomId,
                                              @Query("catalogId") String catalogId,
                                              @Query("content") String content);
}
