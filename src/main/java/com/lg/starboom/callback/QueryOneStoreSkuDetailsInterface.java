/*
 * Returns com.gaa.sdk.iap ProductDetail entries for a product query, or a code and description on
 * failure.
 */
package com.lg.starboom.callback;

import com.gaa.sdk.iap.ProductDetail;

import java.util.List;

public interface QueryOneStoreSkuDetailsInterface {

    void  succ( List<ProductDetail> products);
    void  fail(int code  ,String desc);
}
