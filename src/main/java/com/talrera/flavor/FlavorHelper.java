package com.talrera.flavor;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * The pay calls that differ per build flavor. This is the standard flavor: Alipay through its SDK,
 * and no Huawei pay (the channel answers unpaid: MsgEvent 2001, the cancelled payment).
 */
public class FlavorHelper {

    /**
     * Runs the Alipay cashier for a signed order. It blocks, so callers run it on a worker thread;
     * the SDK's result Map goes to handler as Message(what, map).
     */
    public static void payByAli(Activity activity, String orderInfo, Handler handler, int what) {
        PayTask payTask = new PayTask(activity);
        Map<String, String> result = payTask.payV2(orderInfo, true);
        Message msg = Message.obtain(handler, what, result);
        handler.sendMessage(msg);
    }

    /** Huawei coin purchase: not offered in this flavor, so the payment is reported cancelled. */
    public static void payCoin(BaseActivity activity, String productId, String appname, String payType,
                               String couponId) {
        EventBus.getDefault().post(MsgEvent.obtain(2001));
    }

    /** Huawei postage payment: not offered in this flavor, so the payment is reported cancelled. */
    public static void payCoinPostage(BaseActivity activity, String expressId, String subject, String payType,
                                      String catchIds, String addressId, String extraParams) {
        EventBus.getDefault().post(MsgEvent.obtain(2001));
    }
}
