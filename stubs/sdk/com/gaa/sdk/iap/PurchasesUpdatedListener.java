// Stand-in for ONE store's PurchasesUpdatedListener (gaa IAP; the real SDK is not served here).
package com.gaa.sdk.iap;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(IapResult result, List<PurchaseData> purchases);
}
