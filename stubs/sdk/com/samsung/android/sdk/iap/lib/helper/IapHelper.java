// Stand-in for Samsung Galaxy Store's IapHelper (IAP 6.x; the real SDK is not served here): owns nothing,
// finds one product per id asked, consumes succeed, and a payment ends with the cancel error (code 1).
// Test switch: IapHelper.purchaseAnswer = (itemId, passThroughParam) -> true; makes payments succeed.
package com.samsung.android.sdk.iap.lib.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.sdk.iap.lib.constants.HelperDefine;
import com.samsung.android.sdk.iap.lib.listener.OnConsumePurchasedItemsListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetProductsDetailsListener;
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;
import com.samsung.android.sdk.iap.lib.vo.ConsumeVo;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.ProductVo;
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

import java.util.ArrayList;

public class IapHelper {
    public static final int IAP_ERROR_NONE = 0;
    private static final int IAP_PAYMENT_IS_CANCELED = 1;

    /** Decides what a payment answers: true pays (a PurchaseVo), false is the user's cancel. */
    public interface PurchaseAnswer {
        boolean pays(String itemId, String passThroughParam);
    }

    public static PurchaseAnswer purchaseAnswer = (itemId, passThroughParam) -> false;

    private static IapHelper instance;

    public static IapHelper getInstance(Context context) {
        if (instance == null) {
            instance = new IapHelper();
        }
        return instance;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static ErrorVo none() {
        return new ErrorVo(IAP_ERROR_NONE, "");
    }

    /**
     * Empty in this stub, so the mode is ignored, while Samsung's helper uses it to choose test or
     * production billing.
     */
    public void setOperationMode(HelperDefine.OperationMode mode) {
    }

    public boolean getOwnedList(String productType, OnGetOwnedListListener l) {
        post(() -> l.onGetOwnedProducts(none(), new ArrayList<>()));
        return true;
    }

    /**
     * Builds one ProductVo per comma-separated id with only its item id set, instead of asking
     * Galaxy Store for each product's details.
     */
    public boolean getProductsDetails(String productIds, OnGetProductsDetailsListener l) {
        ArrayList<ProductVo> found = new ArrayList<>();
        for (String id : productIds.split(",")) {
            found.add(new ProductVo(id.trim()));
        }
        post(() -> l.onGetProducts(none(), found));
        return true;
    }

    /**
     * No payment screen is shown: purchaseAnswer alone decides the outcome.
     */
    public boolean startPayment(String itemId, String passThroughParam, OnPaymentListener l) {
        post(() -> {
            if (purchaseAnswer.pays(itemId, passThroughParam)) {
                l.onPayment(none(), new PurchaseVo(itemId, passThroughParam));
            } else {
                l.onPayment(new ErrorVo(IAP_PAYMENT_IS_CANCELED, "Payment canceled"), null);
            }
        });
        return true;
    }

    public boolean consumePurchasedItems(String purchaseIds, OnConsumePurchasedItemsListener l) {
        ArrayList<ConsumeVo> consumed = new ArrayList<>();
        for (String id : purchaseIds.split(",")) {
            consumed.add(new ConsumeVo());
        }
        post(() -> l.onConsumePurchasedItems(none(), consumed));
        return true;
    }
}
