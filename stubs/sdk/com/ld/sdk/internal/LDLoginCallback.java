// Stand-in for LDPlayer's LDLoginCallback (the real SDK is not served here).
package com.ld.sdk.internal;

public interface LDLoginCallback {
    void onSuccess(String ldPartUserId, String token);

    void onError(String error);

    void onLogout();
}
