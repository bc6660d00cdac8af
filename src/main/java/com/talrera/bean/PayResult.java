package com.talrera.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * The Alipay SDK's synchronous answer (the Map PayTask.payV2 returns): resultStatus ("9000" paid,
 * "8000" processing, "6001" cancelled, ...), result and memo. Only the server's order query
 * confirms a payment.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
