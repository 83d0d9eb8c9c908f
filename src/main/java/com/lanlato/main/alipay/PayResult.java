/*
 * Takes the "resultStatus" entry from a raw payment result map and keeps it. A null map, or a map
 * without that key, leaves the status null.
 */
package com.lanlato.main.alipay;

import android.text.TextUtils;

import java.util.Map;

public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }

        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            }
        }
    }

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        return resultStatus;
    }
}
