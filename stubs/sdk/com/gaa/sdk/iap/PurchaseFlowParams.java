// Stand-in for ONE store's PurchaseFlowParams (gaa IAP; the real SDK is not served here): keeps the
// product id and payload; the other settings are accepted and not needed by the stand-in.
package com.gaa.sdk.iap;

public class PurchaseFlowParams {
    final String productId;
    final String developerPayload;

    private PurchaseFlowParams(String productId, String developerPayload) {
        this.productId = productId;
        this.developerPayload = developerPayload;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String productId;
        private String developerPayload;

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setProductType(String productType) {
            return this;
        }

        public Builder setDeveloperPayload(String developerPayload) {
            this.developerPayload = developerPayload;
            return this;
        }

        public Builder setQuantity(int quantity) {
            return this;
        }

        public Builder setProductName(String productName) {
            return this;
        }

        public Builder setGameUserId(String gameUserId) {
            return this;
        }

        public Builder setPromotionApplicable(boolean promotionApplicable) {
            return this;
        }

        public PurchaseFlowParams build() {
            return new PurchaseFlowParams(productId, developerPayload);
        }
    }
}
