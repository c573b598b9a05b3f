/*
 * Returns the acknowledged Google Play Purchase, or a response code and debug message on failure.
 */
package com.lg.starboom.callback;

import com.android.billingclient.api.Purchase;

public interface OnHandleacknowledgePurchaseInterface {
    void succ(Purchase purchase);
    void fail(int responseCode, String debugMessage);
}
