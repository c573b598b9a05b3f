// Stand-in for ONE store's ConsumeListener (gaa IAP; the real SDK is not served here).
package com.gaa.sdk.iap;

public interface ConsumeListener {
    void onConsumeResponse(IapResult result, PurchaseData purchaseData);
}
