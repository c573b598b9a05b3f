// Stand-in for ONE store's AcknowledgeListener (gaa IAP; the real SDK is not served here).
package com.gaa.sdk.iap;

public interface AcknowledgeListener {
    void onAcknowledgeResponse(IapResult result, PurchaseData purchaseData);
}
