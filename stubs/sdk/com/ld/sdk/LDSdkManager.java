// Stand-in for LDPlayer's LDSdkManager (the real SDK is not served here): init succeeds, login signs
// in at once as the stand-in user, and the charge view is cancelled (onCancel).
// Test switch: LDSdkManager.purchaseAnswer = (productId, cpOrderId) -> true; makes charges succeed.
package com.ld.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ld.sdk.core.bean.LdGamePayInfo;
import com.ld.sdk.internal.LDCallback;
import com.ld.sdk.internal.LDLoginCallback;
import com.ld.sdk.internal.LDPayCallback;

public class LDSdkManager {
    private static final String USER_ID = "ld-stand-in-user";

    /** Decides what a charge answers: true pays (onSuccess), false is the user's cancel. */
    public interface PurchaseAnswer {
        boolean pays(String productId, String cpOrderId);
    }

    public static PurchaseAnswer purchaseAnswer = (productId, cpOrderId) -> false;

    private static final LDSdkManager INSTANCE = new LDSdkManager();

    public static LDSdkManager getInstance() {
        return INSTANCE;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void init(Activity activity, LDCallback<Boolean> callback) {
        post(() -> callback.done(true, null));
    }

    public void showLoginView(Activity activity, LDLoginCallback callback) {
        post(() -> callback.onSuccess(USER_ID, "ld-stand-in-token"));
    }

    public void showChargeView(Activity activity, LdGamePayInfo info, LDPayCallback callback) {
        post(() -> {
            if (purchaseAnswer.pays(info.productId, info.cpOrderId)) {
                callback.onSuccess(USER_ID, info.cpOrderId);
            } else {
                callback.onCancel();
            }
        });
    }
}
