/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk, not served): a billing service that can't be had
 * here. pay() answers as the SDK does for a payment that was not made (resultStatus 6001, cancelled);
 * only a test's own call to answerPaid makes the next payment answer paid (9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PayTask {
    /** The order strings handed to pay(), in order; read and written while holding PayTask.class. */
    public static final List<String> ORDERS = new ArrayList<>();
    private static boolean answerPaid;

    /**
     * Ignores the activity; the real SDK opens payment screens over it.
     */
    public PayTask(Activity activity) {
    }

    /** For tests only: the next pay() answers paid. */
    public static synchronized void answerPaid() {
        answerPaid = true;
    }

    /** Pays an order string as the app's server made it; blocks until the answer, as the SDK does. */
    public String pay(String orderInfo, boolean showPayLoading) {
        synchronized (PayTask.class) {
            ORDERS.add(orderInfo);
            boolean paid = answerPaid;
            answerPaid = false;
            return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "}"
                    : "resultStatus={6001};memo={用户中途取消};result={}";
        }
    }
}
