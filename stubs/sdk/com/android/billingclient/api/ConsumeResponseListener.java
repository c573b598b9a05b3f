// Stand-in for Google Play Billing's ConsumeResponseListener (the real SDK is not served here).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
