/*
 * Adapts a Retrofit Callback to a ResponseCallback by passing each body along with its HTTP code.
 * For a BaseEntity body whose code is 302 or 304, it also posts an ErrorCode event on the default
 * EventBus. A failed call reaches the callback as null with -1, plus a network toast.
 */
package com.talrera.net;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.ErrorCode;
import com.talrera.module.app.App;
import com.talrera.module.base.ResponseCallback;
import com.talrera.util.ToastUtil;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 请求回调
 */
public class NetCallback<T> implements Callback<T> {

    private ResponseCallback<T> baseCallback;

    public NetCallback(ResponseCallback<T> baseCallback) {
        this.baseCallback = baseCallback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {

        // Runs before any check, so non-2xx replies arrive too. For example, HTTP 500 yields
        // (null, 500), since Retrofit's body() is null for an unsuccessful response.
        baseCallback.onCallback(response.body(), response.code());

        if (response.body() == null) {
            return;
        }

        T t = response.body();

        if (t instanceof BaseEntity) {

            BaseEntity d = (BaseEntity) t;

            if (d == null) {
                return;
            }

            // The callback has already run with this body. The 302/304 event is posted after it.
            if (d.code == 302 || d.code == 304) {
                EventBus.getDefault().post(new ErrorCode(d.code));
                return;
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        baseCallback.onCallback(null, -1);
        ToastUtil.showToast(App.mContext, "网络不给力");
    }
}
