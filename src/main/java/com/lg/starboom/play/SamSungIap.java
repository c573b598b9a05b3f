/*
 * Wraps the Samsung IAP helper for the game: sets test or production mode, reads owned items,
 * looks up product details, starts payments and consumes purchases. Each method fetches the helper
 * for the GameConfig activity and turns the SDK's listener reply into the game's callback
 * interfaces. An SDK reply counts as success only when errorVo is non-null and its code equals
 * IAP_ERROR_NONE. Payments and consumes also send AppsFlyer events.
 */
package com.lg.starboom.play;

import com.lg.starboom.callback.ConsumePurchasedItemsCallback;
import com.lg.starboom.callback.OwnedListCallBack;
import com.lg.starboom.callback.StartPlayCallback;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.event.AppsflyerInit;
import com.samsung.android.sdk.iap.lib.constants.HelperDefine;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;
import com.samsung.android.sdk.iap.lib.listener.OnConsumePurchasedItemsListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetProductsDetailsListener;
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;
import com.samsung.android.sdk.iap.lib.vo.ConsumeVo;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;
import com.samsung.android.sdk.iap.lib.vo.ProductVo;
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

import java.util.ArrayList;

/**
 * 三星支付类
 */
public class SamSungIap {

    /**
     * Shared instance, created on the first getInstance call and reused after.
     */
    private static SamSungIap samSungIap;

    public static SamSungIap getInstance() {
        if (samSungIap == null) {
            samSungIap = new SamSungIap();
        }
        return samSungIap;
    }


    /**
     * Chooses the helper's operation mode; isTest true selects test mode, false selects
     * production.
     */
    public void init(boolean isTest) {
        if (isTest) {
            IapHelper.getInstance(GameConfig.getInstance().getActivity()).setOperationMode(HelperDefine.OperationMode.OPERATION_MODE_TEST);
        } else {
            IapHelper.getInstance(GameConfig.getInstance().getActivity()).setOperationMode(HelperDefine.OperationMode.OPERATION_MODE_PRODUCTION);
        }

    }

    /**
     * Lists owned items of every type; the helper is asked with the type string "all".
     */
    public void getOwnedList(OwnedListCallBack ownedListCallBack) {
        IapHelper.getInstance(GameConfig.getInstance().getActivity()).getOwnedList("all", new OnGetOwnedListListener() {
            @Override
            public void onGetOwnedProducts(ErrorVo errorVo, ArrayList<OwnedProductVo> ownedList) {
                // Outcomes: a non-null errorVo with IAP_ERROR_NONE calls successful; a null
                // errorVo calls onError with null; a non-null errorVo with any other code calls
                // neither callback.
                if (errorVo != null) {
                    if (errorVo.getErrorCode() == IapHelper.IAP_ERROR_NONE) {
                        if (errorVo != null) {
                            ownedListCallBack.successful(ownedList);
                        } else ownedListCallBack.onError(errorVo);
                    }
                } else ownedListCallBack.onError(errorVo);
            }
        });
    }

    /**
     * Looks up details for productId and starts a payment for each product the lookup returns.
     */
    public void getProductsDetails(String productId, String userID, StartPlayCallback startPlayCallback) {
        IapHelper.getInstance(GameConfig.getInstance().getActivity()).getProductsDetails(productId, new OnGetProductsDetailsListener() {
            @Override
            public void onGetProducts(ErrorVo errorVo, ArrayList<ProductVo> arrayList) {
                if (errorVo != null) {
                    if (errorVo.getErrorCode() == IapHelper.IAP_ERROR_NONE) {
                        if (arrayList != null) {
                            // Every returned product gets its own startPayment call, so a reply
                            // listing two products starts two payments; a null list starts none
                            // and calls no callback.
                            for (ProductVo productVo : arrayList) {
                                startPayment(productVo.getItemId(), userID, startPlayCallback);
                            }
                        }
                    } else startPlayCallback.onError(errorVo, "获取商品详情失败");
                } else startPlayCallback.onError(errorVo, "获取商品详情失败");
            }
        });
    }

    /**
     * Starts a Samsung payment; the user id string is passed to the SDK as the payment's
     * pass-through value.
     */
    public void startPayment(String itemId, String userID, StartPlayCallback startPlayCallback) {
        // A null or empty user id is replaced by the current time in milliseconds as a string,
        // such as "1234567890123".
        if (userID == null || userID.isEmpty()) userID = "" + System.currentTimeMillis();
        LogUtils.Log("开始支付");
        // A copy is taken because the listener below can only capture effectively final locals,
        // and userID may have been reassigned.
        String finalUserID = userID;
        IapHelper.getInstance(GameConfig.getInstance().getActivity()).startPayment(itemId, finalUserID, new OnPaymentListener() {
            @Override
            public void onPayment(ErrorVo errorVo, PurchaseVo purchaseVo) {
                if (errorVo != null) {
                    if (errorVo.getErrorCode() == IapHelper.IAP_ERROR_NONE) {
                        if (errorVo != null) {
                            // The caller is told first, then the AppsFlyer event carries the
                            // purchase's JSON string.
                            startPlayCallback.successful(purchaseVo);
                            AppsflyerInit.getInstance().sdkEvent("lg_play", "samsung_onSuccess", purchaseVo.getJsonString());
                        }
                    } else {
                        startPlayCallback.onError(errorVo, "支付错误");
                        // The try keeps the log line from escaping the callback if purchaseVo is
                        // null or its getter throws on a failed payment.
                        try {
                            LogUtils.Log(purchaseVo.getPurchaseId() + "错误ID");
                        } catch (Exception e) {
                            LogUtils.Log("catch 错误ID");
                        }
                    }
                } else startPlayCallback.onError(errorVo, "支付错误");
            }
        });
    }

    /**
     * 消费
     *
     * @param purchaseId
     * @param consumePurchasedItemsCallback
     */
    public void consumePurchasedItems(String purchaseId, ConsumePurchasedItemsCallback consumePurchasedItemsCallback) {
        // Consumes one purchase id; the consumed list goes to successful, and an SDK error goes to
        // onError plus an AppsFlyer event with the error text and code.
        IapHelper.getInstance(GameConfig.getInstance().getActivity()).consumePurchasedItems(purchaseId, new OnConsumePurchasedItemsListener() {
            @Override
            public void onConsumePurchasedItems(ErrorVo errorVo, ArrayList<ConsumeVo> arrayList) {
                if (errorVo != null) {
                    if (errorVo.getErrorCode() == IapHelper.IAP_ERROR_NONE) {
                        consumePurchasedItemsCallback.successful(arrayList);
                        AppsflyerInit.getInstance().sdkEvent("lg_play", "handlePurchase", "");
                    } else {
                        consumePurchasedItemsCallback.onError(errorVo);
                        AppsflyerInit.getInstance().sdkEvent("lg_play", "handlePurchase_error", errorVo.getErrorString() + ":::" + errorVo.getErrorCode());
                    }
                } else consumePurchasedItemsCallback.onError(errorVo);
            }
        });
    }


    /**
     * Pays for productId directly through startPayment, skipping the product details lookup.
     */
    public void samSungInapp(String productId, String userID, StartPlayCallback startPlayCallback) {
        startPayment(productId, userID, startPlayCallback);
    }


}
