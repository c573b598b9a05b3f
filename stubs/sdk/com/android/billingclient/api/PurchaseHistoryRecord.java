// Stand-in for Google Play Billing's PurchaseHistoryRecord (the real SDK is not served here): the
// stand-in's history is always empty, so none is made.
package com.android.billingclient.api;

import java.util.List;

public class PurchaseHistoryRecord {
    private final String originalJson;
    private final String purchaseToken;
    private final List<String> products;

    PurchaseHistoryRecord(String originalJson, String purchaseToken, List<String> products) {
        this.originalJson = originalJson;
        this.purchaseToken = purchaseToken;
        this.products = products;
    }

    public List<String> getProducts() {
        return products;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
