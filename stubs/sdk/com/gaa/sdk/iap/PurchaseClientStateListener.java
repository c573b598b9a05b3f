// Stand-in for ONE store's PurchaseClientStateListener (gaa IAP; the real SDK is not served here).
package com.gaa.sdk.iap;

public interface PurchaseClientStateListener {
    void onSetupFinished(IapResult result);

    void onServiceDisconnected();
}
