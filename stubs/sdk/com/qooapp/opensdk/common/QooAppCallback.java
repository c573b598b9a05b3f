// Stand-in for QooApp's QooAppCallback (the real SDK is not served here).
package com.qooapp.opensdk.common;

public interface QooAppCallback {
    void onSuccess(String message);

    void onError(String errorMessage);
}
