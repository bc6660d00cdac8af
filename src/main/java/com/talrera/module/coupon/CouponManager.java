package com.talrera.module.coupon;

import com.talrera.constant.MyConstants;
import com.talrera.module.app.MsgEvent;

import de.greenrobot.event.EventBus;

/**
 * Tells every screen that shows coupons that they changed (an order used one, or a pay screen
 * closed): it posts MsgEvent EVENT_REFRESH_COUPON (2016), on which those screens reload them.
 */
public class CouponManager {

    /** Same as refresh(); the recharge screen's name for it. */
    public static void reset() {
        refresh();
    }

    public static void refresh() {
        EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_REFRESH_COUPON));
    }
}
