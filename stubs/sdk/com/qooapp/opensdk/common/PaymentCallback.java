// Stand-in for QooApp's PaymentCallback (the real SDK is not served here).
package com.qooapp.opensdk.common;

public interface PaymentCallback {
    void onComplete(String message);

    void onError(String errorMessage);

    void onCancel();
}
