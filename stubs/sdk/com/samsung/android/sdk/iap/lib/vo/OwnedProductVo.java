// Stand-in for Samsung Galaxy Store's OwnedProductVo (IAP 6.x; the real SDK is not served here): the
// stand-in's owned list is always empty, so none is made.
package com.samsung.android.sdk.iap.lib.vo;

public class OwnedProductVo {
    private final String purchaseId;
    private final String passThroughParam;

    public OwnedProductVo(String purchaseId, String passThroughParam) {
        this.purchaseId = purchaseId;
        this.passThroughParam = passThroughParam;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getPassThroughParam() {
        return passThroughParam;
    }
}
