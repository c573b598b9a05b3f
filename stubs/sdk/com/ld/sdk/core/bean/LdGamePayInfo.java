// Stand-in for LDPlayer's LdGamePayInfo (the real SDK is not served here).
package com.ld.sdk.core.bean;

public class LdGamePayInfo {
    public String tradeName;
    public String cpOrderId;
    public String productId;
    public String cpUserId;
    public String currencyType;
    public long commodityPrice;
    public String transparentParams;

    /** Names the first missing required field, or null when the order is complete. */
    public String checkError() {
        if (cpOrderId == null || cpOrderId.isEmpty()) return "cpOrderId is empty";
        if (productId == null || productId.isEmpty()) return "productId is empty";
        if (commodityPrice <= 0) return "commodityPrice must be positive";
        return null;
    }
}
