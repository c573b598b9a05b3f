/*
 * Delivers the Google Play purchases found once billing setup finishes, or an error string.
 */
package com.lg.starboom.callback;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesResultInterface {
    void onBillingSetupFinished(List<Purchase> purchases);
    void onError(String error);
}
