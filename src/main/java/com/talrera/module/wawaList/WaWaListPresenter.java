/*
 * Issues the list's two network requests through the inherited api and hands each response to the
 * inherited view when the queued call calls back.
 */
package com.talrera.module.wawaList;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.ReserveBaseInfo;
import com.talrera.bean.WaWaListBaseData;
import com.talrera.module.base.ResponseCallback;
import com.talrera.module.wawaList.WaWaListContract.BasePresenter;
import com.talrera.net.NetCallback;

import retrofit2.Call;

public class WaWaListPresenter extends BasePresenter {

    /**
     * The arguments go straight into the request. Paging is by page number and by the number of
     * entries per page.
     */
    public void loadWaWaList(String status, int perNum, int page,String keyword) {
        Call<BaseEntity<WaWaListBaseData>> call = api.getWaWaList(status, perNum, page,keyword);
        call.enqueue(new NetCallback<>(new ResponseCallback<BaseEntity<WaWaListBaseData>>() {
            @Override
            public void onCallback(BaseEntity<WaWaListBaseData> data, int code) {
                view.showWaWaData(data);
            }
        }));
    }

    /**
     * pos is carried unchanged into the callback so the view can tell which list item the
     * reservation result belongs to.
     */
    public void reserveWaWa(String machineId,String adId,String reserveTime,final int pos) {
        Call<ReserveBaseInfo> call = api.reserve(machineId,adId,reserveTime);
        call.enqueue(new NetCallback<>(new ResponseCallback<ReserveBaseInfo>() {
            @Override
            public void onCallback(ReserveBaseInfo data, int code) {
                    view.showReserveResult(data,pos);
            }
        }));
    }
}
