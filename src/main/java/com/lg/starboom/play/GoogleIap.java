package com.lg.starboom.play;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.lg.starboom.callback.OnQurchasesHistoryList;
import com.lg.starboom.callback.PlayInterface;
import com.lg.starboom.callback.PurchasesResultInterface;
import com.lg.starboom.callback.QuerySkuDetailsInterface;
import com.lg.starboom.callback.StartPlayInterface;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.event.AppsflyerInit;
import com.lg.starboom.networke.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleIap {
    /**
     * This field is set by each purchase start and read by purchasesUpdatedListener, so purchase
     * results go to the callback of the most recent googleInapp or googleSubs call.
     */
    public PlayInterface playInterface;
    private boolean PlayAf = false;
    private boolean verifyResult = true;
    /**
     * Receives every purchase result that the billing client reports after launchBillingFlow. It
     * first records the raw response code through AppsflyerInit. On OK with a non-null list, it
     * calls succ once per purchase.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            AppsflyerInit.getInstance().sdkEvent("lg_play", "google_play_code", billingResult.getResponseCode() + "");
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && purchases != null) {
                for (Purchase purchase : purchases) {
                    playInterface.succ(purchase);
                    AppsflyerInit.getInstance().sdkEvent("lg_play", "google_onSuccess", purchase.getOriginalJson());
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // Handle an error caused by a user cancelling the purchase flow.
                playInterface.fail(billingResult.getResponseCode(), billingResult.getDebugMessage());
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                // Already-owned, cancelled and all other codes end in the same fail call with the
                // library's code and debug message. The caller tells them apart only by the code,
                // for example ITEM_ALREADY_OWNED versus USER_CANCELED.
                playInterface.fail(billingResult.getResponseCode(), billingResult.getDebugMessage());
            } else {
                // Handle any other error codes.
                playInterface.fail(billingResult.getResponseCode(), billingResult.getDebugMessage());
            }
        }
    };

    /**
     * The client is built once, when the singleton is constructed, using the activity GameConfig
     * holds at that moment. Because pending purchases are enabled, purchases still in the PENDING
     * state can reach the listener, and succ is called for them too.
     */
    private BillingClient billingClient = BillingClient.newBuilder(GameConfig.getInstance().getActivity())
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build();
    /**
     * These are the product type strings the billing library expects. TYPE starts empty. Called
     * directly, queryProductDetails, queryPurchasesAsync and queryPurchaseHistoryAsync use
     * whatever TYPE was set last.
     */
    private static final String GOOGLEINAPP = "inapp";
    private static final String GOOGLESUBS = "subs";
    private String TYPE = "";

    private String ID = "";

    /**
     * Lazily creates the shared instance; the billing client and its purchase listener are built
     * as part of that first construction.
     */
    public static GoogleIap getInstance() {
        if (googleIap == null) {
            googleIap = new GoogleIap();
        }
        return googleIap;
    }

    private static GoogleIap googleIap;
    /**
     * These are code and message pairs for callbacks. Of them, the class passes on code 17 with
     * the connection-failure text and code 20 with the no-product text. Error1 is the text used
     * when a purchase query finds nothing or fails.
     */
    private static final String Errormsg1 = "google 连接失败";
    private static final int ErrorCode1 = 17;

    private static final String Errormsg2 = "用户取消购买";
    private static final int ErrorCode2 = 18;

    private static final String Errormsg3 = "未知错误";
    private static final int ErrorCode3 = 19;

    private static final String Errormsg4 = "未查询到商品";
    private static final int ErrorCode4 = 20;

    private static final String Errormsg5 = "订单验证失败";
    private static final int ErrorCode5 = 21;

    private static final String Error1 = "未找到需要查询数据";

    public boolean isAfchase() {
        return afchase;
    }

    public void setAfchase(boolean afchase) {
        this.afchase = afchase;
    }

    private boolean afchase = false;

    /**
     * 连接Google
     */
    private void startConnection(StartPlayInterface startPlayInterface) {
        // Each call starts a new connection, and every public query runs its work inside succ, so
        // no request is sent before setup reports OK. onBillingServiceDisconnected can fire after
        // succ has already run, so one callback may see both succ and a fail with code 17.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The BillingClient is ready. You can query purchases here.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    startPlayInterface.succ();
                    LogUtils.Log("连接Google成功");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Google Play连接丢失
                startPlayInterface.fail(ErrorCode1, Errormsg1);
                LogUtils.Log("连接Google出错");
            }
        });
    }

    /**
     * 获取商品信息
     */
    public void queryProductDetails(String id, QuerySkuDetailsInterface querySkuDetailsInterface) {

        // Builds a request for exactly one product, typed by the current TYPE field rather than by
        // a parameter.
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(id)
                                                .setProductType(TYPE)
                                                .build()))
                        .build();

        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                (billingResult, productDetailsList) -> {
                    // check billingResult
                    // process returned productDetailsList

                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // An OK result with no products, for example an id the store does not
                        // know, is turned into code 20, so missing items reach callers through the
                        // same fail path as other errors.
                        if (productDetailsList == null || productDetailsList.size() == 0) {
                            querySkuDetailsInterface.fail(ErrorCode4, Errormsg4);
                            LogUtils.Log("查询商品为0或者空");
                            AppsflyerInit.getInstance().sdkEvent("lg_play", "queryProductDetails_error", "sku id null");
                        } else {
                            /**
                             * 获得商品信息
                             */
                            querySkuDetailsInterface.succ(productDetailsList);
                            LogUtils.Log("查询商品成功");
                            AppsflyerInit.getInstance().sdkEvent("lg_play", "queryProductDetails", "");

                        }
                    } else {
                        // Any non-OK result passes the library's own response code and debug
                        // message through unchanged.
                        querySkuDetailsInterface.fail(billingResult.getResponseCode(), billingResult.getDebugMessage());
                        LogUtils.Log("查询商品失败" + billingResult.getDebugMessage());
                        AppsflyerInit.getInstance().sdkEvent("lg_play", "queryProductDetails_error", billingResult.getDebugMessage() + ":::" + billingResult.getResponseCode());
                    }
                }
        );

    }

    /**
     * 发起购买事件
     *
     * @param productDetails
     */
    public void launchBillingFlow(ProductDetails productDetails) {
        // An activity reference from which the billing flow will be launched.

        ImmutableList productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                .setProductDetails(productDetails)
                                .build()
                );

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList).setObfuscatedAccountId(aId)
                .build();

        // Launch the billing flow
        billingClient.launchBillingFlow(GameConfig.getInstance().getActivity(), billingFlowParams);
    }

    /**
     * 处理需要消耗性物品
     *
     * @param purchaseToken
     */
    public void handlePurchase(String purchaseToken, String id) {
        // Consumes the purchase token so the one-time product can be bought again. On success, the
        // token returned by the library and the product id go to HttpUtils.isPlayTest. A failure
        // is only logged and tracked.
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    LogUtils.Log("消耗成功");
                    AppsflyerInit.getInstance().sdkEvent("lg_play", "handlePurchase", "");
                    HttpUtils.getInstance().isPlayTest(s, id);
                } else {
                    LogUtils.Log("消耗失败" + billingResult.getDebugMessage());
                    AppsflyerInit.getInstance().sdkEvent("lg_play", "handlePurchase_error", billingResult.getDebugMessage() + ":::" + billingResult.getResponseCode());
                }
            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * 获取已经购买的商品
     */
    public void queryPurchasesAsync(PurchasesResultInterface purchasesResultInterface) {
        // Queries only after setup reports OK, and the result ends in one of three outcomes: a
        // non-empty list goes to onBillingSetupFinished, an empty list or other error gives
        // Error1, and a connection failure gives Errormsg1.
        startConnection(new StartPlayInterface() {
            @Override
            public void succ() {
                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(TYPE).build(), new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> queryPurchases) {
                        AppsflyerInit.getInstance().sdkEvent("lg_play", "queryPurchasesAsync_code", billingResult.getResponseCode() + "");

                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (queryPurchases == null || queryPurchases.size() == 0) {
                                // Handle error.
                                purchasesResultInterface.onError(Error1);
                                LogUtils.Log("未找到查询订单");
                                AppsflyerInit.getInstance().sdkEvent("lg_play", "queryPurchasesAsync_error", "list null");
                            } else {
                                purchasesResultInterface.onBillingSetupFinished(queryPurchases);
                                AppsflyerInit.getInstance().sdkEvent("lg_play", "queryPurchasesAsync", "");

                            }

                        } else if (billingResult.getResponseCode() == -1) {
                            // -1 is the library's SERVICE_DISCONNECTED code, so it is reported
                            // with the connection-failure message rather than Error1.
                            LogUtils.Log("查询订单出错" + billingResult.toString());
                            purchasesResultInterface.onError(Errormsg1);
                        } else {
                            purchasesResultInterface.onError(Error1);
                        }

                    }
                });


            }

            @Override
            public void fail(int code, String msg) {
                purchasesResultInterface.onError(Errormsg1);
                AppsflyerInit.getInstance().sdkEvent("lg_play", "queryPurchasesAsync_error", code + msg);
            }
        });

    }

    /**
     * 获取已经购买商品的查询历史
     */
    public void queryPurchaseHistoryAsync(OnQurchasesHistoryList onQurchasesHistoryList) {
        startConnection(new StartPlayInterface() {
            @Override
            public void succ() {
                // Mirrors queryPurchasesAsync for history records. Empty and non-OK results both
                // give Error1, so the caller cannot tell them apart by message.
                billingClient.queryPurchaseHistoryAsync(QueryPurchaseHistoryParams.newBuilder().setProductType(TYPE).build(), new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
                        AppsflyerInit.getInstance().sdkEvent("lg_play", "queryPurchaseHistoryAsync_code", billingResult.getResponseCode() + "");
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (list == null || list.size() == 0) {
                                // Handle error.
                                onQurchasesHistoryList.onError(Error1);
                                LogUtils.Log("提取交易失败"+billingResult.getDebugMessage());

                            } else {
                                /**
                                 * 返回订单信息
                                 */
                                onQurchasesHistoryList.onPurchaseHistoryResponse(list);
                                LogUtils.Log("提取交易成功");
                                AppsflyerInit.getInstance().sdkEvent("lg_play", "queryPurchaseHistoryAsync_code", "");
                            }
                        } else {
                            onQurchasesHistoryList.onError(Error1);
                            LogUtils.Log("提取交易失败");
                        }
                    }
                });

            }

            @Override
            public void fail(int code, String msg) {
                onQurchasesHistoryList.onError(Errormsg1);
                AppsflyerInit.getInstance().sdkEvent("lg_play", "queryPurchaseHistoryAsync_error", code + ":::" + msg);
            }
        });
    }

    /**
     * Only isNull(Map) touches this map, and it clears it.
     */
    private Map<String, String> hashmap = new HashMap<>();

    /**
     * 根据ID 商品 发送购买请求
     *
     * @param productId
     * @param playInterface
     */
    private void googlePlay(String productId, String aids, PlayInterface playInterface) {
        // These fields are overwritten on each call and read later by launchBillingFlow and
        // purchasesUpdatedListener, so they describe only the most recent purchase attempt.
        ID = productId;
        aId = isNull(aids);
        this.playInterface = playInterface;
        MMKVUtils.getInstance().getPLaySku(productId);
        AppsflyerInit.getInstance().sdkEvent("lg_play", "google_play_start", productId + "::::" + aids);
        // Example: googleInapp("coin_100", "acc1", cb) sets TYPE to inapp, stores coin_100 and
        // acc1, connects, and queries coin_100 as an inapp product. A one-item reply launches one
        // billing flow, and the purchase reaches cb.succ through purchasesUpdatedListener. An
        // unknown id gives cb.fail(20, ...).
        startConnection(new StartPlayInterface() {
            @Override
            public void succ() {
                queryProductDetails(productId, new QuerySkuDetailsInterface() {

                    @Override
                    public void succ(List<ProductDetails> list) {
                        LogUtils.Log("查询成功");
                        /**
                         * 根据商品发送请求
                         */
                        for (ProductDetails productDetails : list
                        ) {
                            // One flow is launched per returned product. The query names a single
                            // id, so the list holds only that product's details.
                            LogUtils.Log("查询发起");
                            launchBillingFlow(productDetails);
                        }

                    }

                    @Override
                    public void fail(int code, String msg) {
                        playInterface.fail(code, msg);
                        LogUtils.Log("查询" + msg + code);

                    }

                });
            }

            // A connection failure reaches the same playInterface.fail as a failed lookup or a
            // failed purchase, and it is also logged as a google_play_error event.
            @Override
            public void fail(int code, String msg) {
                playInterface.fail(code, msg);
                LogUtils.Log("支付" + msg + code);
                AppsflyerInit.getInstance().sdkEvent("lg_play", "google_play_error", code + "::::" + msg);
            }
        });

    }

    private String aId;

    /**
     * 订阅
     *
     * @param productId
     * @param playInterface
     */
    public void googleSubs(String productId, String aids, PlayInterface playInterface) {
        // TYPE is set before googlePlay so that its queryProductDetails call asks for a
        // subscription product.
        this.playInterface = playInterface;
        TYPE = GOOGLESUBS;
        googlePlay(productId, aids, playInterface);
    }

    /**
     * 消耗性商品
     *
     * @param productId
     * @param playInterface
     */
    public void googleInapp(String productId, String aids, PlayInterface playInterface) {
        // Same as googleSubs, but for one-time products, which handlePurchase later consumes by
        // token.
        this.playInterface = playInterface;
        TYPE = GOOGLEINAPP;
        googlePlay(productId, aids, playInterface);
    }

    /**
     * 当前消耗查询商品
     *
     * @param purchasesResultInterface
     */
    public void queryPurchasesAsyncInapp(PurchasesResultInterface purchasesResultInterface) {
        // Each typed helper below sets TYPE and then delegates, so the shared TYPE keeps the last
        // type used until another typed call changes it.
        TYPE = GOOGLEINAPP;
        queryPurchasesAsync(purchasesResultInterface);
    }

    /**
     * 订阅查询商品
     *
     * @param purchasesResultInterface
     */
    public void queryPurchasesAsyncSubs(PurchasesResultInterface purchasesResultInterface) {
        TYPE = GOOGLESUBS;
        queryPurchasesAsync(purchasesResultInterface);
    }

    /**
     * 查询商品购买消耗历史 -- 消耗商品
     */
    public void queryPurchaseHistoryAsyncInapp(OnQurchasesHistoryList onQurchasesHistoryList) {
        TYPE = GOOGLEINAPP;
        queryPurchaseHistoryAsync(onQurchasesHistoryList);
    }

    /**
     * 查询商品购买消耗历史 -- 订阅商品
     *
     * @param onQurchasesHistoryList
     */
    public void queryPurchaseHistoryAsyncSubs(OnQurchasesHistoryList onQurchasesHistoryList) {
        TYPE = GOOGLESUBS;
        queryPurchaseHistoryAsync(onQurchasesHistoryList);
    }

    /**
     * 查询商品 -- 消耗商品
     *
     * @param productId
     * @param querySkuDetailsInterface
     */
    public void querySkuDetailsInapp(String productId, QuerySkuDetailsInterface querySkuDetailsInterface) {
        TYPE = GOOGLEINAPP;
        queryProductDetails(productId, querySkuDetailsInterface);
    }

    /**
     * 查询商品 -- 订阅商品
     *
     * @param querySkuDetailsInterface
     */
    public void querySkuDetailsSubs(String productId, QuerySkuDetailsInterface querySkuDetailsInterface) {
        TYPE = GOOGLESUBS;
        queryProductDetails(productId, querySkuDetailsInterface);
    }

    private String isNull(String data) {
        if (data.isEmpty()) {
            data = "";
        }
        return data;
    }

    /**
     * Clears the shared hashmap as a side effect, then returns data, or a new empty map when data
     * is null.
     */
    private Map isNull(Map<String, String> data) {
        if (hashmap != null) {
            hashmap.clear();
        }
        if (data == null) {
            data = new HashMap();
        }
        return data;
    }

    public static final String REVENUE = "REVENUE";
    private static final String ConsError = "订单消耗失败";


    /**
     * 订单验证
     */
    public void acknowledgePurchase(String transactionId, String googleJson, String id) {
        // Acknowledges the token, then consumes it through handlePurchase whatever the acknowledge
        // result, so the product is consumed even when acknowledging fails. The outcome is
        // recorded as a resume_purchase event either way.
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(transactionId)
                        .build();
        AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The stored u_id value is sent with the original purchase JSON in the success
                    // event; the failure event carries the code, the debug message and the product
                    // id instead.
                    String dev = MMKVUtils.getInstance().getDev("u_id");
                    handlePurchase(transactionId, id);
                    Map<String, Object> objectMap = new HashMap<>();
                    objectMap.put("json", googleJson);
                    objectMap.put("uid", dev);
                    AppsflyerInit.getInstance().event(objectMap, "resume_purchase");
                    LogUtils.Log("验证成功");
                } else {
                    handlePurchase(transactionId, id);
                    Map<String, Object> objectMap = new HashMap<>();
                    objectMap.put("error", "验证失败");
                    objectMap.put("code", billingResult.getResponseCode() + ":::" + billingResult.getDebugMessage());
                    objectMap.put("id", id);
                    AppsflyerInit.getInstance().event(objectMap, "resume_purchase");
                    LogUtils.Log("验证失败");
                }
            }
        };

        billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);

    }

}
