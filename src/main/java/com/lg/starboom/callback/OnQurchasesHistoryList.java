/*
 * Delivers a list of Google Play PurchaseHistoryRecord entries, or an error string when the query
 * fails.
 */
package com.lg.starboom.callback;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

public interface OnQurchasesHistoryList {
    void onPurchaseHistoryResponse(List<PurchaseHistoryRecord> purchasesHistoryList);
    void onError(String error);
}
