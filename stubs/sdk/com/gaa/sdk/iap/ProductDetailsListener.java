// Stand-in for ONE store's ProductDetailsListener (gaa IAP; the real SDK is not served here).
package com.gaa.sdk.iap;

import java.util.List;

public interface ProductDetailsListener {
    void onProductDetailsResponse(IapResult result, List<ProductDetail> productDetails);
}
