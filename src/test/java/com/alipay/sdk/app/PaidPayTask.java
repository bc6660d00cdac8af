package com.alipay.sdk.app;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-only: makes the Alipay stand-in answer "paid" (resultStatus 9000) for the tests that
 * declare it with @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app").
 * The app's code has no way to reach it.
 */
@Implements(PayTask.class)
public class PaidPayTask {

    @Implementation
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
