// Stand-in for Alipay's PayTask (com.alipay.sdk:alipaysdk-android; billing cannot run here): every
// payment answers unpaid, resultStatus "6001" (the user cancelled), unless a test has called
// answerNextPaid(), which makes the next payment answer paid, "9000".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PayTask {
    private static final AtomicBoolean NEXT_PAID = new AtomicBoolean();

    public PayTask(Activity activity) {
    }

    /** For tests only: the next payV2 answers paid. */
    public static void answerNextPaid() {
        NEXT_PAID.set(true);
    }

    /**
     * Alipay's payV2 waits while the user pays in Alipay. This stub ignores orderInfo and the
     * loading flag and answers at once.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> answer = new HashMap<>();
        if (NEXT_PAID.getAndSet(false)) {
            answer.put("resultStatus", "9000");
            answer.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}");
            answer.put("memo", "");
        } else {
            answer.put("resultStatus", "6001");
            answer.put("result", "");
            answer.put("memo", "用户中途取消");
        }
        return answer;
    }
}
