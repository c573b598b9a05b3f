// Stand-in for Google Play Billing's Purchase (the real SDK is not served here): made by BillingClient
// when a flow pays.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final String originalJson;
    private final String signature;
    private final String purchaseToken;
    private final List<String> products;
    private final AccountIdentifiers accountIdentifiers;

    /**
     * Always builds AccountIdentifiers, even for a null account id, unlike Play Billing, which
     * then returns null.
     */
    Purchase(String originalJson, String signature, String purchaseToken, String productId, String obfuscatedAccountId) {
        this.originalJson = originalJson;
        this.signature = signature;
        this.purchaseToken = purchaseToken;
        this.products = Collections.singletonList(productId);
        this.accountIdentifiers = new AccountIdentifiers(obfuscatedAccountId);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public List<String> getProducts() {
        return products;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return accountIdentifiers;
    }
}
