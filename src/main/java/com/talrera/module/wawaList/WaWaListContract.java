package com.talrera.module.wawaList;

import android.content.Context;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.ReserveBaseInfo;
import com.talrera.bean.WaWaListBaseData;
import com.talrera.module.base.PresenterView;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * MVP contract of the room list of one doll (WaWaListActivity).
 */
public interface WaWaListContract {

    /** The rooms showing a doll, and room reservations. */
    interface WaWaListApi {
        @GET("roomController/dollRooms")
        Call<BaseEntity<WaWaListBaseData>> getWaWaList(@Query("sessionId") String sessionId,
                                                       @Query("page") int page,
                                                       @Query("pageSize") int pageSize,
                                                       @Query("dollId") String dollId);

        /** The same request under the name the home page uses. */
        default Call<BaseEntity<WaWaListBaseData>> getDollRooms(String sessionId, int page, int pageSize, String dollId) {
            return getWaWaList(sessionId, page, pageSize, dollId);
        }

        @GET("roomController/reserve")
        Call<ReserveBaseInfo> reserve(@Query("machineId") String machineId,
                                      @Query("adId") String adId,
                                      @Query("reserveTime") String reserveTime);
    }

    interface WaWaListView extends PresenterView {
        void showWaWaData(BaseEntity<WaWaListBaseData> data);

        void showReserveResult(ReserveBaseInfo info, int pos);
    }

    /** Keeps the model under the name api as well. */
    abstract class BasePresenter extends com.talrera.module.base.BasePresenter<WaWaListApi, WaWaListView> {
        protected WaWaListApi api;

        @Override
        public void attach(Context context, WaWaListApi model, WaWaListView view) {
            super.attach(context, model, view);
            this.api = model;
        }
    }
}
