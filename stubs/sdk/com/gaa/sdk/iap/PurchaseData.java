// Stand-in for ONE store's PurchaseData (gaa IAP; the real SDK is not served here): made by
// PurchaseClient when a flow pays (state PURCHASED, not yet acknowledged).
package com.gaa.sdk.iap;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class PurchaseData {

    public interface PurchaseState {
        int PURCHASED = 0;
    }

    private static int purchases;
    private final String productId;
    private final String purchaseId;
    private final String purchaseToken;
    private final String developerPayload;
    private final String originalJson;

    PurchaseData(String packageName, String productId, String developerPayload) {
        this.productId = productId;
        this.developerPayload = developerPayload;
        this.purchaseId = String.format(Locale.US, "ONESTORE7_%020d", ++purchases);
        this.purchaseToken = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("orderId", purchaseId);
        json.put("packageName", packageName);
        json.put("productId", productId);
        json.put("purchaseTime", System.currentTimeMillis());
        json.put("purchaseId", purchaseId);
        json.put("purchaseToken", purchaseToken);
        json.put("developerPayload", developerPayload);
        json.put("purchaseState", PurchaseState.PURCHASED);
        json.put("acknowledgeState", 0);
        json.put("quantity", 1);
        this.originalJson = new JSONObject(json).toString();
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    /**
     * Always false in this stub, whatever the purchase JSON holds; in the ONE store SDK it
     * reflects the purchase's acknowledge state.
     */
    public boolean isAcknowledged() {
        return false;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }
}
