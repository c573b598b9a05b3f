// Stand-in for Google Play Billing's BillingClient (the real SDK is not served here): connects at once,
// finds one product per id asked, and a purchase flow ends USER_CANCELED (sheet closed). A paid purchase
// is owned until it is consumed: queryPurchasesAsync lists it, and a flow for it ends ITEM_ALREADY_OWNED.
// Test switch: BillingClient.purchaseAnswer = (productId, obfuscatedAccountId) -> true; makes flows pay.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class BillingClient {

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
    }

    /** Decides what a purchase flow answers: true pays (OK with one Purchase), false is a cancel. */
    public interface PurchaseAnswer {
        boolean pays(String productId, String obfuscatedAccountId);
    }

    public static PurchaseAnswer purchaseAnswer = (productId, obfuscatedAccountId) -> false;

    private static int orders;
    private static final List<Purchase> owned = new ArrayList<>();
    private final Context context;
    private final PurchasesUpdatedListener listener;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing in this stub, unlike Play Billing, where it turns on support for pending
         * purchases.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /**
     * Always reports OK and never calls onBillingServiceDisconnected, unlike Play Billing, where
     * setup can fail or the connection can drop.
     */
    public void startConnection(BillingClientStateListener l) {
        post(() -> l.onBillingSetupFinished(ok()));
    }

    /**
     * Every id asked for yields a ProductDetails here, unlike Play Billing, which returns only
     * products set up for the app.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.products) {
            found.add(new ProductDetails(p.productId, p.productType));
        }
        post(() -> l.onProductDetailsResponse(ok(), found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.productDetailsParamsList.get(0).productDetails.productId;
        String accountId = params.obfuscatedAccountId;
        post(() -> {
            if (owned.stream().anyMatch(p -> p.getProducts().contains(productId))) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Item already owned"), null);
            } else if (purchaseAnswer.pays(productId, accountId)) {
                Purchase purchase = paid(productId, accountId);
                owned.add(purchase);
                listener.onPurchasesUpdated(ok(), Collections.singletonList(purchase));
            } else {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null);
            }
        });
        return ok();
    }

    private Purchase paid(String productId, String accountId) {
        String token = UUID.randomUUID().toString();
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("orderId", String.format(Locale.US, "GPA.3300-0000-0000-%05d", ++orders));
        json.put("packageName", context.getPackageName());
        json.put("productId", productId);
        json.put("purchaseTime", System.currentTimeMillis());
        json.put("purchaseState", 0);
        json.put("purchaseToken", token);
        json.put("obfuscatedAccountId", accountId);
        json.put("quantity", 1);
        json.put("acknowledged", false);
        String signature = Base64.encodeToString(("stand-in signature " + token).getBytes(), Base64.NO_WRAP);
        return new Purchase(new JSONObject(json).toString(), signature, token, productId, accountId);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        owned.removeIf(p -> p.getPurchaseToken().equals(params.purchaseToken));
        post(() -> l.onConsumeResponse(ok(), params.purchaseToken));
    }

    /**
     * Answers OK without marking the purchase acknowledged, unlike Play Billing; the stored JSON
     * keeps acknowledged false.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        post(() -> l.onAcknowledgePurchaseResponse(ok()));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        List<Purchase> list = new ArrayList<>(owned);
        post(() -> l.onQueryPurchasesResponse(ok(), list));
    }

    /**
     * History is always empty in this stub, unlike Play Billing, which lists past purchases.
     */
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener l) {
        post(() -> l.onPurchaseHistoryResponse(ok(), new ArrayList<>()));
    }
}
