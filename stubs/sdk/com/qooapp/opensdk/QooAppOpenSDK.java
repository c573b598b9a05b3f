// Stand-in for QooApp's QooAppOpenSDK (the real SDK is not served here): init and login succeed at once
// as the stand-in user, nothing is restored ("W10" = base64 of []), consumes succeed, a purchase is cancelled.
// Test switch: QooAppOpenSDK.purchaseAnswer = (productId, payload) -> true; makes purchases complete.
package com.qooapp.opensdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.qooapp.opensdk.common.PaymentCallback;
import com.qooapp.opensdk.common.QooAppCallback;

import java.util.UUID;

public class QooAppOpenSDK {
    private static final String USER_ID = "qoo-stand-in-user";

    /** Decides what a purchase answers: true completes it (code 200), false is the user's cancel. */
    public interface PurchaseAnswer {
        boolean pays(String productId, String payload);
    }

    public static PurchaseAnswer purchaseAnswer = (productId, payload) -> false;

    private static final QooAppOpenSDK INSTANCE = new QooAppOpenSDK();

    public static QooAppOpenSDK getInstance() {
        return INSTANCE;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // {"code":200,"data":"<base64 of data>"}, the shape of every QooApp answer.
    private static String answer(String data) {
        return "{\"code\":200,\"data\":\"" + Base64.encodeToString(data.getBytes(), Base64.NO_WRAP) + "\"}";
    }

    public static void initialize(QooAppCallback callback, Activity activity) {
        post(() -> callback.onSuccess("{\"code\":200}"));
    }

    public void login(QooAppCallback callback, Activity activity) {
        post(() -> callback.onSuccess(answer("{\"user_id\":\"" + USER_ID + "\"}")));
    }

    public void restorePurchases(QooAppCallback callback) {
        post(() -> callback.onSuccess("{\"code\":200,\"data\":\"W10\"}"));
    }

    public void purchase(PaymentCallback callback, Activity activity, String productId, String cpOrderId, String payload) {
        post(() -> {
            if (purchaseAnswer.pays(productId, payload)) {
                String id = UUID.randomUUID().toString().replace("-", "");
                callback.onComplete(answer("{\"purchase_id\":\"" + id + "\",\"token\":\"" + UUID.randomUUID() + "\"}"));
            } else {
                callback.onCancel();
            }
        });
    }

    public void consume(QooAppCallback callback, String purchaseId, String token) {
        post(() -> callback.onSuccess("{\"code\":200}"));
    }
}
