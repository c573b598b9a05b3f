// Stand-in for ONE store's QueryPurchasesListener (gaa IAP; the real SDK is not served here).
package com.gaa.sdk.iap;

import java.util.List;

public interface QueryPurchasesListener {
    void onPurchasesResponse(IapResult result, List<PurchaseData> purchases);
}
