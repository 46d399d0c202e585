// Stand-in for the Alipay SDK's PayTask, for running the app here. Billing is not available,
// so every payment answers unpaid (resultStatus 4000); only tests may shadow it to pay.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "支付服务不可用（演示环境）");
        result.put("result", "");
        return result;
    }
}
