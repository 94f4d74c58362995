// Stand-in for the Alipay SDK payment call (com.alipay.sdk.app.PayTask): no payment can be made, so every order comes back unpaid (cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers as when the user leaves the payment: resultStatus "6001", memo "用户取消", empty
     * result. Meant for a worker thread, like the real call.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
