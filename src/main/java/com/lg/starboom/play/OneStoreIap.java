/*
 * Runs ONE store in-app billing and sign-in for the game through one shared PurchaseClient held by
 * a singleton. A purchase goes in order: oneStoreInapp sets the product type and callback,
 * oneStorePlay connects the client, queryProductDetails checks that the product exists, and play
 * opens the purchase screen. The purchase result does not come back from play; it arrives in the
 * listener built in the constructor, which reports to the playInterface field. After a purchase is
 * handled, callers use handlePurchase to consume it, or acknowledgeAsync, which acknowledges and
 * then consumes. queryPurchases lists purchases not yet consumed, and tokenLogin tries silent
 * sign-in before the sign-in screen.
 */
package com.lg.starboom.play;

import android.util.Log;

import com.gaa.sdk.auth.GaaSignInClient;
import com.gaa.sdk.auth.OnAuthListener;
import com.gaa.sdk.auth.SignInResult;
import com.gaa.sdk.base.Logger;
import com.gaa.sdk.iap.AcknowledgeListener;
import com.gaa.sdk.iap.AcknowledgeParams;
import com.gaa.sdk.iap.ConsumeListener;
import com.gaa.sdk.iap.ConsumeParams;
import com.gaa.sdk.iap.IapResult;
import com.gaa.sdk.iap.ProductDetail;
import com.gaa.sdk.iap.ProductDetailsListener;
import com.gaa.sdk.iap.ProductDetailsParams;
import com.gaa.sdk.iap.PurchaseClient;
import com.gaa.sdk.iap.PurchaseClientStateListener;
import com.gaa.sdk.iap.PurchaseData;
import com.gaa.sdk.iap.PurchaseFlowParams;
import com.gaa.sdk.iap.PurchasesUpdatedListener;
import com.gaa.sdk.iap.QueryPurchasesListener;
import com.lg.starboom.R;
import com.lg.starboom.callback.OnePlayInterface;
import com.lg.starboom.callback.QueryOneStoreSkuDetailsInterface;
import com.lg.starboom.callback.StartPlayInterface;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.event.AppsflyerInit;

import java.util.ArrayList;
import java.util.List;

/**
 * one store 支付
 */
public class OneStoreIap {
    /**
     * Built once in the constructor and shared by every connect, query, purchase, acknowledge and
     * consume call below.
     */
    private PurchaseClient purchaseClient;
    /**
     * Created lazily by getInstance with no locking, so the first call fixes which activity the
     * client is bound to.
     */
    private static OneStoreIap oneStoreIap;
    private final static String Error1 = "未找到需要查询数据";
    /**
     * 17 is reported by onServiceDisconnected and by queryPurchases for response codes 10 and 11.
     */
    private final static int ErrorCode1 = 17;
    private final static String Errormsg1 = "one stroe 连接失败";

    private final static int ErrorCode2 = 18;
    private final static String Errormsg2 = "用户取消购买";

    private final static int ErrorCode3 = 19;
    private final static String Errormsg3 = "未知错误";

    private final static int ErrorCode4 = 20;
    private final static String Errormsg4 = "未查询到商品";

    private final static int ErrorCode5 = 21;
    private final static String Errormsg5 = "订单验证失败";
    /**
     * Product id and payload of the latest oneStorePlay call; the product-details callback reads
     * them when it runs, not when the call started.
     */
    private String ID = "";
    private String aId;

    // 订单消耗失败
    private final static String ConsError = "订单消耗失败";
    /**
     * Product type passed to the details query and the purchase flow; oneStoreInapp resets it to
     * "inapp" before each purchase.
     */
    private String TYPE = "inapp";
    /**
     * Receives every result of the purchase flow; it must be set before play runs, because the
     * constructor's listener calls it without a null check.
     */
    public OnePlayInterface playInterface;

    /**
     * Returns the one shared instance, building it and its PurchaseClient on the first call.
     */
    public static OneStoreIap getInstance() {
        if (oneStoreIap == null) {
            oneStoreIap = new OneStoreIap();
        }
        return oneStoreIap;
    }

    /**
     * Builds the PurchaseClient from the activity that GameConfig holds at this moment, with the
     * public key read from string resources and the purchase listener below.
     */
    public OneStoreIap() {
        // Handles the outcome of every launchPurchaseFlow call made through play.
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(IapResult result, List<PurchaseData> purchases) {
                // 支付结果
                if (result.isSuccess() && purchases != null) {
                    // Each purchase in the list is passed to playInterface.succ and logged as an
                    // analytics event with its original JSON; a success result with a null list
                    // falls through to the final else branch and is reported as a failure.
                    for (PurchaseData purchase : purchases) {
                        // 前端 发币，后台发币
                        playInterface.succ(purchase);
                        AppsflyerInit.getInstance().sdkEvent("lg_play", "one_onSuccess", purchase.getOriginalJson());
                    }
                } else if (result.getResponseCode() == 11) {
                    // Response codes 11 and 10, like any other failure, are passed through
                    // unchanged as code and message; only the last branch also writes them to the
                    // log.
                    playInterface.fail(result.getResponseCode(), result.getMessage());
                } else if (result.getResponseCode() == 10) {
                    playInterface.fail(result.getResponseCode(), result.getMessage());
                } else {
                    // Handle error responses.
                    LogUtils.Log(result.getResponseCode() + "::::" + result.getMessage());
                    playInterface.fail(result.getResponseCode(), result.getMessage());
                }
            }
        };
        // 初始化IAP
        purchaseClient = PurchaseClient.newBuilder(GameConfig.getInstance().getActivity()).setListener(purchasesUpdatedListener)
                .setBase64PublicKey(GameConfig.getInstance().getResourcesStr(R.string.lg_key_one))
                .build();
    }


    /**
     * Sets the ONE store SDK logger to error level, then returns a sign-in client for the current
     * activity; a new client is fetched on every call.
     */
    public GaaSignInClient gaaSignInClient() {
        Logger.setLogLevel(Log.ERROR);
        return GaaSignInClient.getClient(GameConfig.getInstance().getActivity());
    }

    public void loginOneStore() {
        // Login always begins with the silent token attempt.
        tokenLogin();
    }

    /**
     * token登录
     */
    public void tokenLogin() {
        // When silent sign-in fails, the visible sign-in flow is started, so the user sees a
        // screen only when no stored sign-in works.
        gaaSignInClient().silentSignIn(new OnAuthListener() {
            @Override
            public void onResponse(SignInResult result) {
                if (result.isSuccessful()) {
                    LogUtils.Log("token登录成功");
                } else {
                    uiLogin();
                }
            }
        });
    }

    /**
     * ui 登录
     */
    public void uiLogin() {
        // Opens the sign-in screen over the current activity; success and failure are only logged
        // and reach no caller.
        gaaSignInClient().launchSignInFlow(GameConfig.getInstance().getActivity(), new OnAuthListener() {
            @Override
            public void onResponse(SignInResult result) {
                if (result.isSuccessful()) {
                    LogUtils.Log("UI登录成功");

                } else {
                    // ui 登录失败
                    LogUtils.Log(result.getCode() + "::" + "UI登录失败" + "::" + result.getMessage());

                }
            }
        });
    }


    /**
     * Connects the purchase client and reports the outcome to startPlayInterface; each purchase
     * attempt in oneStorePlay connects again before querying.
     */
    public void oneStoreClient(final StartPlayInterface startPlayInterface) {
        purchaseClient.startConnection(new PurchaseClientStateListener() {
            @Override
            public void onSetupFinished(IapResult result) {
                // On success the caller moves on to the product query; on failure it gets the
                // SDK's response code and message.
                if (result.isSuccess()) {
                    // 连接成功  查询商品列表
                    startPlayInterface.succ();
                } else {
                    startPlayInterface.fail(result.getResponseCode(), result.getMessage());
                    // Handle error.
                    LogUtils.Log(result.getMessage() + "::::" + result.getResponseCode());

                }
            }

            @Override
            public void onServiceDisconnected() {
                // Handle the service disconnected scenario.
                LogUtils.Log("onServiceDisconnected");
                // A lost service connection is reported with code 17 and the connection-failure
                // message, through the same fail callback as a failed setup.
                startPlayInterface.fail(ErrorCode1, Errormsg1);

            }
        });
    }

    /**
     * 查询商品列表
     *
     * @param skuId
     * @param querySkuDetailsInterface
     */
    public void queryProductDetails(String skuId, final QueryOneStoreSkuDetailsInterface querySkuDetailsInterface) {
        // The single sku is wrapped in a one-element list, so at most one product is asked for per
        // call.
        List<String> skuList = new ArrayList<String>();
        skuList.add(skuId);
        ProductDetailsParams productDetailsParams = ProductDetailsParams.newBuilder()
                .setProductIdList(skuList)
                .setProductType(TYPE).build();
        // The answer arrives asynchronously; the caller learns of it only through
        // querySkuDetailsInterface.
        purchaseClient.queryProductDetailsAsync(productDetailsParams, new ProductDetailsListener() {
            @Override
            public void onProductDetailsResponse(IapResult result, List<ProductDetail> productDetails) {

                // Processing results
                if (result.isSuccess()) {
                    // A successful query with a null or empty list counts as a failure, reported
                    // with code 20 and the product-not-found message.
                    if (productDetails != null && productDetails.size() != 0) {
                        querySkuDetailsInterface.succ(productDetails);
                        LogUtils.Log("查询商品成功");
                        AppsflyerInit.getInstance().sdkEvent("lg_play", "queryProductDetails", "");
                    } else {
                        querySkuDetailsInterface.fail(ErrorCode4, Errormsg4);
                        LogUtils.Log("查询商品为0或者空");
                        AppsflyerInit.getInstance().sdkEvent("lg_play", "queryProductDetails_error", "sku id null");
                    }

                } else {
                    // A failed query passes the SDK's own code and message to the caller and sends
                    // them to analytics joined by ":::".
                    querySkuDetailsInterface.fail(result.getResponseCode(), result.getMessage());
                    // Handle error responses.
                    AppsflyerInit.getInstance().sdkEvent("lg_play", "queryProductDetails_error", result.getMessage() + ":::" + result.getResponseCode());
                }
            }
        });
    }

    /**
     * 支付
     *
     * @param productId
     * @param game_user_id
     */
    public void play(String productId, String game_user_id) {
        // The game_user_id argument becomes the developer payload, and the SDK's game user id
        // field is left empty; OnestorePlay later reads this payload back as the order number, so
        // it must contain an underscore. Quantity is fixed at 1, and promotions are turned off.
        PurchaseFlowParams purchaseFlowParams = PurchaseFlowParams.newBuilder()
                .setProductId(productId)
                .setProductType(TYPE)
                .setDeveloperPayload(game_user_id)
                .setQuantity(1)
                .setProductName("")
                .setGameUserId("")
                .setPromotionApplicable(false).build();

        // Opens the purchase screen; the result is delivered to the constructor's listener, which
        // calls playInterface.
        purchaseClient.launchPurchaseFlow(GameConfig.getInstance().getActivity(), purchaseFlowParams);
    }

    /**
     * 消耗商品
     */
    public void handlePurchase(PurchaseData purchase) {
        // Consumes the given purchase; the outcome is only logged and sent to analytics, and no
        // caller is told.
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseData(purchase).build();
        purchaseClient.consumeAsync(consumeParams, new ConsumeListener() {
            @Override
            public void onConsumeResponse(IapResult result, PurchaseData purchaseData) {
                if (result.isSuccess()) {
                    LogUtils.Log("消耗成功");
                    AppsflyerInit.getInstance().sdkEvent("lg_play", "handlePurchase", "");

                } else {
                    LogUtils.Log("消耗失败" + result.getMessage());
                    AppsflyerInit.getInstance().sdkEvent("lg_play", "handlePurchase_error", result.getMessage() + ":::" + result.getResponseCode());
                }

            }
        });
    }

    /**
     * 本地确认
     *
     * @param purchaseData
     */
    public void acknowledgeAsync(PurchaseData purchaseData) {
        LogUtils.Log("进入本地确认");
        // Only a purchase in the PURCHASED state that is not yet acknowledged goes further; any
        // other purchase is silently ignored after the first log line.
        if (purchaseData.getPurchaseState() == PurchaseData.PurchaseState.PURCHASED && !purchaseData.isAcknowledged()) {
            AcknowledgeParams acknowledgeParams =
                    AcknowledgeParams.newBuilder().setPurchaseData(purchaseData).build();
            LogUtils.Log("开始本地确认");

            purchaseClient.acknowledgeAsync(acknowledgeParams, new AcknowledgeListener() {
                @Override
                public void onAcknowledgeResponse(IapResult result, PurchaseData purchaseData) {
                    if (result.isSuccess()) {
                        LogUtils.Log("本地确认成功");
                        // Consumption runs only after a successful acknowledge, so a failed
                        // acknowledge leaves the purchase unconsumed.
                        handlePurchase(purchaseData);
                    } else {
                        LogUtils.Log("本地确认失败" + result.getMessage() + ":::" + result.getResponseCode());
                    }

                }
            });
        }
    }


    /**
     * 未消耗商品
     */
    public void queryPurchases(final OnePlayInterface onePlayInterface) {
        // Reports each pending purchase to the given callback instead of to the playInterface
        // field, so it can run without a purchase in progress.
        QueryPurchasesListener queryPurchaseListener = new QueryPurchasesListener() {
            @Override
            public void onPurchasesResponse(IapResult result, List<PurchaseData> purchases) {
                // Process the result.
                if (result.isSuccess() && purchases != null) {
                    // 成功后续发币
                    for (PurchaseData purchase : purchases) {
                        // 消耗品  发币--> 等待大后台确认--->本地消耗
                        onePlayInterface.succ(purchase);
                        AppsflyerInit.getInstance().sdkEvent("lg_play", "one_onSuccess", purchase.getOriginalJson());
                    }
                } else if (result.getResponseCode() == 11) {
                    // Response codes 11 and 10 are both mapped to code 17 with the unknown-error
                    // message; any other failure, including success with a null list, keeps the
                    // SDK's code and message.
                    onePlayInterface.fail(ErrorCode1, Errormsg3);
                } else if (result.getResponseCode() == 10) {
                    onePlayInterface.fail(ErrorCode1, Errormsg3);
                } else {
                    // Handle error responses.
                    onePlayInterface.fail(result.getResponseCode(), result.getMessage());
                }
            }
        };

        // Uses the literal "inapp" rather than the TYPE field.
        purchaseClient.queryPurchasesAsync("inapp", queryPurchaseListener);
    }


    /**
     * 查询一桶支付
     */
    private void oneStorePlay(final String id, final String aId, final OnePlayInterface playInterface) {
        // These fields are read later by the product-details callback, so a second call before
        // that callback runs changes which product and payload are bought.
        this.ID = id;
        this.aId = aId;
        this.playInterface = playInterface;
        // 获取支付ID
        MMKVUtils.getInstance().getPLaySku(id);
        AppsflyerInit.getInstance().sdkEvent("lg_play", "one_play_start", id + "::::" + aId);
        // Connect, then query the product, then launch the purchase; each step starts only from
        // the previous step's success callback, and any failure goes to playInterface.fail.
        oneStoreClient(new StartPlayInterface() {
            @Override
            public void fail(int code, String message) {
                playInterface.fail(code, message);
                LogUtils.Log("支付" + message + code);
                AppsflyerInit.getInstance().sdkEvent("lg_play", "one_play_error", code + "::::" + message);
            }

            @Override
            public void succ() {
                // 查询商品列表
                queryProductDetails(id, new QueryOneStoreSkuDetailsInterface() {
                    @Override
                    public void fail(int code, String message) {
                        playInterface.fail(code, message);
                    }

                    @Override
                    public void succ(List<ProductDetail> productDetails) {
                        // The product list is not used; its success only gates the purchase, which
                        // uses the ID and aId fields.
                        play(ID, OneStoreIap.this.aId);
                    }
                });
            }
        });
    }

    /**
     * one store 内购支付
     *
     * @param id
     * @param aId
     * @param playInterface
     */
    public void oneStoreInapp(String id, String aId, OnePlayInterface playInterface) {
        // Sets the callback and the product type before the flow starts, so results of this
        // purchase go to this playInterface.
        this.playInterface = playInterface;
        TYPE = "inapp";
        oneStorePlay(id, aId, playInterface);
    }

    public void oneStroeInappPlay(String id, String aId) {
    }


}
