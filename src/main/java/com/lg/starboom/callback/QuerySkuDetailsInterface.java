/*
 * Returns Google Play ProductDetails for a product query, or a code and description on failure.
 */
package com.lg.starboom.callback;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

public interface QuerySkuDetailsInterface {
    void  succ( List<ProductDetails> products);
    void  fail(int code  ,String desc);
}
