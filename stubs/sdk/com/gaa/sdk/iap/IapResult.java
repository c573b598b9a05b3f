// Stand-in for ONE store's IapResult (gaa IAP; the real SDK is not served here).
package com.gaa.sdk.iap;

public class IapResult {
    private final int responseCode;
    private final String message;

    IapResult(int responseCode, String message) {
        this.responseCode = responseCode;
        this.message = message;
    }

    public boolean isSuccess() {
        return responseCode == PurchaseClient.RESULT_OK;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }
}
