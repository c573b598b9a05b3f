// Stand-in for ONE store's ProductDetail (gaa IAP; the real SDK is not served here): only passed along.
package com.gaa.sdk.iap;

public class ProductDetail {
    ProductDetail() {
    }
}
