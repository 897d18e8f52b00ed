// Stand-in for the Alipay SDK's payment task (com.alipay.sdk.app.PayTask). No payment service here: payV2
// answers the user-cancelled status "6001". Only a test's own call to setAnswerForTest can set another
// answer, which it gives for the order string (as the user would pay that order in the Alipay app).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class PayTask {
    private static Function<String, Map<String, String>> answerForTest;

    public PayTask(Activity activity) {
    }

    public static void setAnswerForTest(Function<String, Map<String, String>> answer) {
        answerForTest = answer;
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (answerForTest != null) {
            return new HashMap<>(answerForTest.apply(orderInfo));
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
