/*
 * Returns com.gaa.sdk.iap PurchaseData on success, or an int code and description on failure.
 */
package com.lg.starboom.callback;

import com.gaa.sdk.iap.PurchaseData;

public interface OnePlayInterface {

    void  succ( PurchaseData purchaseData);
    void  fail(int code ,String desc);
}
