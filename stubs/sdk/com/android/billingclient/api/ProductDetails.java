// Stand-in for Google Play Billing's ProductDetails (the real SDK is not served here): only passed along.
package com.android.billingclient.api;

public class ProductDetails {
    final String productId;
    final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
