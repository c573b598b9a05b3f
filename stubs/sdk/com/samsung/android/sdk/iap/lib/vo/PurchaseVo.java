// Stand-in for Samsung Galaxy Store's PurchaseVo (IAP 6.x; the real SDK is not served here): made by
// IapHelper when a payment succeeds.
package com.samsung.android.sdk.iap.lib.vo;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class PurchaseVo {
    private final String purchaseId;
    private final String passThroughParam;
    private final String jsonString;

    /**
     * Samsung's PurchaseVo is read from the store's purchase JSON, while this one makes up the
     * purchase id, payment id and date itself.
     */
    public PurchaseVo(String itemId, String passThroughParam) {
        this.purchaseId = UUID.randomUUID().toString().replace("-", "");
        this.passThroughParam = passThroughParam;
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("mItemId", itemId);
        json.put("mPurchaseId", purchaseId);
        json.put("mPaymentId", "TPMT" + System.currentTimeMillis());
        json.put("mPurchaseDate", System.currentTimeMillis());
        json.put("mPassThroughParam", passThroughParam);
        this.jsonString = new JSONObject(json).toString();
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getPassThroughParam() {
        return passThroughParam;
    }

    public String getJsonString() {
        return jsonString;
    }
}
