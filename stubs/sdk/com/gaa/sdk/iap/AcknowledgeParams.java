// Stand-in for ONE store's AcknowledgeParams (gaa IAP; the real SDK is not served here).
package com.gaa.sdk.iap;

public class AcknowledgeParams {
    final PurchaseData purchaseData;

    private AcknowledgeParams(PurchaseData purchaseData) {
        this.purchaseData = purchaseData;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private PurchaseData purchaseData;

        public Builder setPurchaseData(PurchaseData purchaseData) {
            this.purchaseData = purchaseData;
            return this;
        }

        public AcknowledgeParams build() {
            return new AcknowledgeParams(purchaseData);
        }
    }
}
