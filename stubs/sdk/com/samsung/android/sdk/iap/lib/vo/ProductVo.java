// Stand-in for Samsung Galaxy Store's ProductVo (IAP 6.x; the real SDK is not served here).
package com.samsung.android.sdk.iap.lib.vo;

public class ProductVo {
    private final String itemId;

    public ProductVo(String itemId) {
        this.itemId = itemId;
    }

    public String getItemId() {
        return itemId;
    }
}
