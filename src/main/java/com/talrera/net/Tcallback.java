/*
 * Turns a Retrofit response into a single onCallback(body, status) call for subclasses. Status 200
 * means a BaseEntity that carries data, ERROR (-1) means a transport, HTTP or type failure, and
 * any other negative value carries the server code or marks missing data. Server messages are
 * toasted by rules tuned through the chained setters. Nothing is delivered once the given
 * LifecycleOwner has dropped below CREATED.
 */
package com.talrera.net;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.util.LogUtils;
import com.talrera.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class Tcallback<T> implements Callback<T> {

    public static final int ERROR = -1;
    public static final int DATA_ERROR = -2;

    private boolean showToast = true;
    private boolean acceptNullData = false;
    private boolean showSmsToast = false;//code为-8时是否弹出提示
    private boolean lifeCycleable = true;//是否绑定生命周期
    private LifecycleOwner ctx;
    private Object extra;


    public Tcallback() {
    }

    public Tcallback(LifecycleOwner ctx) {
        this.ctx = ctx;
    }


    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Below CREATED means DESTROYED or INITIALIZED, and then onCallback is not called at all.
        // Without an owner, this check is skipped.
        if (lifeCycleable && ctx != null && !ctx.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) return;
        // Any HTTP code other than 200, including other 2xx codes, is reported as ERROR.
        if (response.code() != 200) {
            onCallback(null, ERROR);
            Toast.makeText(App.mContext, "请求失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!(response.body() instanceof BaseEntity)) {
            onCallback(null, ERROR);
            //noinspection ConstantConditions
            LogUtils.logError(getClass().getSimpleName() + "的泛型T须是BaseEntity");
            return;
        }

        BaseEntity bs = (BaseEntity) response.body();
        if (bs == null) {
            bs = new BaseEntity();
            bs.code = DATA_ERROR;
            bs.msg = "数据错误";
        } else {
            // msg is toasted only when it is non-empty and the code is not 200, 302, 304 or 1318.
            // Code -8 is toasted only after showSMSToast(true).
            if (showToast && bs.code != 200 && !TextUtils.isEmpty(bs.msg) && bs.code != 304 && bs.code != 302
                    && bs.code != 1318 && (bs.code != -8 || bs.code == -8 && showSmsToast)) {
                ToastUtil.showToast(App.mContext, bs.msg);
            }
        }

        if (bs.data == null) {
            if (acceptNullData && bs.code == 200) {
                onCallback((T) bs, 200);
            } else {
                //注意负号
                onCallback((T) bs, Math.min(-Math.abs(bs.code), DATA_ERROR));//保证不为正数
            }
            return;
        }

        // response.code() can only be 200 here, so success always reports 200.
        onCallback((T) bs, Math.abs(response.code()));//这里保证不返回负数


    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {

        if (lifeCycleable && ctx != null && !ctx.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) return;
        onCallback(null, ERROR);

        Toast.makeText(App.mContext, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
    }

    public abstract void onCallback(T t, int status);

    /**
     * When set to true, code 200 with null data reports status 200 instead of -200.
     */
    public Tcallback<T> acceptNullData(boolean acceptNullData) {
        this.acceptNullData = acceptNullData;
        return this;
    }

    /**
     * code为-8时是否弹出错误提示
     */
    public Tcallback<T> showSMSToast(boolean showSMSToast) {
        this.showSmsToast = showSMSToast;
        return this;
    }

    /**
     * 是否弹出错误提示
     */
    public Tcallback<T> showToast(boolean showToast) {
        this.showToast = showToast;
        return this;
    }

    public Object getExtra() {
        return extra;
    }

    /**
     * Holds an opaque value that a subclass can read back through getExtra inside onCallback; this
     * class never interprets it.
     */
    public Tcallback<T> setExtra(Object extra) {
        this.extra = extra;
        return this;
    }
}
