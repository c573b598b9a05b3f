// Stand-in for LDPlayer's LDPayCallback (the real SDK is not served here).
package com.ld.sdk.internal;

public interface LDPayCallback {
    void onSuccess(String userId, String cpOrderId);

    void onCancel();

    void onError(LDException e);
}
