// Stand-in for ONE store's PurchaseClient (gaa IAP; the real SDK is not served here): connects at once,
// finds one product per id asked, and a purchase flow ends with the user-cancel result. A paid purchase
// is owned until it is consumed: queryPurchasesAsync lists it.
// Test switch: PurchaseClient.purchaseAnswer = (productId, developerPayload) -> true; makes flows pay.
package com.gaa.sdk.iap;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PurchaseClient {
    static final int RESULT_OK = 0;
    static final int RESULT_USER_CANCELED = 1;

    /** Decides what a purchase flow answers: true pays (one PurchaseData), false is a cancel. */
    public interface PurchaseAnswer {
        boolean pays(String productId, String developerPayload);
    }

    public static PurchaseAnswer purchaseAnswer = (productId, developerPayload) -> false;

    private static final List<PurchaseData> owned = new ArrayList<>();
    private final Context context;
    private final PurchasesUpdatedListener listener;

    private PurchaseClient(Context context, PurchasesUpdatedListener listener) {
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
         * Ignored here; ONE store's client uses this key to verify purchase signatures.
         */
        public Builder setBase64PublicKey(String base64PublicKey) {
            return this;
        }

        public PurchaseClient build() {
            return new PurchaseClient(context, listener);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static IapResult ok() {
        return new IapResult(RESULT_OK, "");
    }

    public void startConnection(PurchaseClientStateListener l) {
        post(() -> l.onSetupFinished(ok()));
    }

    /**
     * Every id gets a blank ProductDetail here, while ONE store returns details only for products
     * registered to the app.
     */
    public void queryProductDetailsAsync(ProductDetailsParams params, ProductDetailsListener l) {
        List<ProductDetail> found = new ArrayList<>();
        for (String id : params.productIdList) {
            found.add(new ProductDetail());
        }
        post(() -> l.onProductDetailsResponse(ok(), found));
    }

    public IapResult launchPurchaseFlow(Activity activity, PurchaseFlowParams params) {
        post(() -> {
            if (purchaseAnswer.pays(params.productId, params.developerPayload)) {
                PurchaseData paid = new PurchaseData(context.getPackageName(), params.productId, params.developerPayload);
                owned.add(paid);
                listener.onPurchasesUpdated(ok(), Collections.singletonList(paid));
            } else {
                listener.onPurchasesUpdated(new IapResult(RESULT_USER_CANCELED, "User canceled"), null);
            }
        });
        return ok();
    }

    public void consumeAsync(ConsumeParams params, ConsumeListener l) {
        owned.remove(params.purchaseData);
        post(() -> l.onConsumeResponse(ok(), params.purchaseData));
    }

    public void acknowledgeAsync(AcknowledgeParams params, AcknowledgeListener l) {
        post(() -> l.onAcknowledgeResponse(ok(), params.purchaseData));
    }

    /**
     * The type is ignored here, so all owned purchases are listed; ONE store lists only those of
     * the asked type.
     */
    public void queryPurchasesAsync(String productType, QueryPurchasesListener l) {
        List<PurchaseData> list = new ArrayList<>(owned);
        post(() -> l.onPurchasesResponse(ok(), list));
    }
}
