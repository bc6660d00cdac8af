// Plain stand-in for Tencent XG push (push service; not served by any registry here): only the
// members this app calls. There is no push server here, so binding does nothing.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

    public static void bindAccount(Context context, String account) {
    }
}
