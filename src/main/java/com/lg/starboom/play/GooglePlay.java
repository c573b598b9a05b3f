/*
 * Runs Google Play in-app purchases end to end: googlePay starts a purchase through GoogleIap, and
 * a successful purchase goes to playPost, which saves a local record keyed by SKU and then posts
 * the signature and purchase JSON to the game server. Server success removes the record and hands
 * the token back to GoogleIap; server failure leaves it, so queryPlay can replay it on a later
 * run. When no local record exists, queryPlay instead asks Google for owned purchases and posts
 * each one. onRegistrationPlay and playError deal only with the pre-registration reward item and
 * purchase history.
 */
package com.lg.starboom.play;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.lg.starboom.R;
import com.lg.starboom.bean.PlayCurrBean;
import com.lg.starboom.bean.PlayInfoBean;
import com.lg.starboom.bean.QueryRewardsBean;
import com.lg.starboom.bean.SubmitPlayBean;
import com.lg.starboom.callback.NetworkCallBack;
import com.lg.starboom.callback.OnQurchasesHistoryList;
import com.lg.starboom.callback.PlayInterface;
import com.lg.starboom.callback.PurchasesResultInterface;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.event.AppsflyerInit;
import com.lg.starboom.event.FacebookEventUtils;
import com.lg.starboom.networke.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GooglePlay {


    private static GooglePlay googlePlay;

    /**
     * Created on first call and shared by every caller, with no locking around the null check.
     */
    public static GooglePlay getInstance() {

        if (googlePlay == null) {
            googlePlay = new GooglePlay();

        }

        return googlePlay;
    }


    public void googlePay(String skuID, String orderId, SubmitPlayBean submitPlayBean) {

        GoogleIap.getInstance().googleInapp(skuID, orderId, new PlayInterface() {
            @Override
            public void succ(Purchase purchase) {
                playPost(skuID, purchase.getSignature(), purchase.getOriginalJson(),
                        purchase.getPurchaseToken(), orderId, 3, purchase.getAccountIdentifiers().getObfuscatedAccountId());
            }

            // Every failure, whatever its code, also ends with a purchase_error analytics event
            // carrying the code and message.
            @Override
            public void fail(int responseCode, String sring) {

                // An already-owned item is not reported to the game as a failure; it starts
                // AllPlayManger's error handling and logs the user ID with the serialized order
                // bean for analytics.
                if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    AllPlayManger.getInstance().activatePlayError();
                    String uid = MMKVUtils.getInstance().getDev("u_id");

                    String json = JSON.toJSONString(submitPlayBean);
                    Map<String, Object> map = new HashMap<>();
                    map.put("uid", uid);
                    map.put("cp_json", json);
                    AppsflyerInit.getInstance().event(map, "already_purchase");
                } else {
                    GameConfig.getInstance().getGameManagerInterface().onPlayFail(responseCode, sring);
                    GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_no));

                }
                Map<String, Object> map = new HashMap<>();
                map.put("code", responseCode);
                map.put("msg", sring);
                AppsflyerInit.getInstance().event(map, "purchase_error");
            }

            // A purchase that arrives through expend is only answered with the failure toast and
            // is not posted to the server.
            @Override
            public void expend(Purchase purchase) {

                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_no));
            }
        });
    }


    /**
     * The index is stored reduced by one, so each replay through queryPlay lowers it again. For
     * example, googlePay passes 3, so 2 is saved; the first replay saves 1 and the second saves 0,
     * and only at 0 or below does server code 6600 force an acknowledge. The extra value is what
     * the game receives on success.
     */
    public void playPost(String skuId, String GoogleSignature, String GooglePurchase, String token, String orderSn, int index, String extra) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("OrderSn", orderSn);
        map.put("GoogleSignature", GoogleSignature);
        map.put("GooglePurchase", GooglePurchase);
        PlayInfoBean playInfoBean = new PlayInfoBean();
        playInfoBean.setOrderSn(orderSn);
        playInfoBean.setGoogleSignature(GoogleSignature);
        playInfoBean.setGooglePurchase(GooglePurchase);
        playInfoBean.setToken(token);
        playInfoBean.setIndex(index - 1);

        // The record is written before the network call, so the purchase can still be replayed if
        // the request fails or the app dies mid-request.
        MMKVUtils.getInstance().setPLaySku(skuId, JSON.toJSONString(playInfoBean));

        HttpUtils.getInstance().playPost(map, new NetworkCallBack() {
            @Override
            public void onSuccess(String result) {

                // Clearing the record first means a later queryPlay will not post this purchase
                // again.
                MMKVUtils.getInstance().removePlaySku(skuId);
                GoogleIap.getInstance().handlePurchase(token, skuId);
                GameConfig.getInstance().getGameManagerInterface().onPlaySuccess(extra);
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_yes));
                // The Facebook purchase event is sent unless the fbRecordPay setting is null or
                // "0". The amount comes from parsing the server response as PlayCurrBean, and any
                // parse error is caught, so the success already reported stands.
                if (null != GameConfig.getInstance().getConfigBean().getFbRecordPay() && !GameConfig.getInstance().getConfigBean().getFbRecordPay().equals("0")) {

                    try {
                        LogUtils.Log("开启事件打点");
                        PlayCurrBean playCurrBean = JSON.parseObject(result, PlayCurrBean.class);
                        FacebookEventUtils.getInstance().purEvent(playCurrBean.getAmount(), skuId);
                    } catch (Exception e) {

                    }
                }
            }

            // The local record is kept here, which is what lets queryPlay retry the order.
            @Override
            public void onFail(String result) {
                GameConfig.getInstance().getGameManagerInterface().onPlayFail(17, result);
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_no));

            }

            // With code 6600, once the retry count has run down to zero, the record is dropped and
            // the purchase is acknowledged with GoogleIap without server confirmation.
            @Override
            public void onCode(int code) {

                LogUtils.Log("强行销毁::" + playInfoBean.getIndex());

                if (code == 6600 && playInfoBean.getIndex() <= 0) {
                    LogUtils.Log("强行销毁::");
                    MMKVUtils.getInstance().removePlaySku(skuId);
                    GoogleIap.getInstance().acknowledgePurchase(token, GooglePurchase, skuId);
                }
            }
        });
    }

    /**
     * Same flow as the seven-argument overload, used for replays. On success the game gets a fixed
     * message, with no toast or Facebook event, and failures are reported without a toast.
     */
    public void playPost(String skuId, String GoogleSignature, String GooglePurchase, String token, String orderSn, int index) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("OrderSn", orderSn);
        map.put("GoogleSignature", GoogleSignature);
        map.put("GooglePurchase", GooglePurchase);

        PlayInfoBean playInfoBean = new PlayInfoBean();
        playInfoBean.setOrderSn(orderSn);
        // These values are read back out of the request map, so the saved record matches exactly
        // what is posted.
        playInfoBean.setGoogleSignature(map.get("GoogleSignature").toString());
        playInfoBean.setGooglePurchase(map.get("GooglePurchase").toString());
        playInfoBean.setToken(token);
        playInfoBean.setIndex(index - 1);

        MMKVUtils.getInstance().setPLaySku(skuId, JSON.toJSONString(playInfoBean));

        HttpUtils.getInstance().playPost(map, new NetworkCallBack() {
            @Override
            public void onSuccess(String result) {
                MMKVUtils.getInstance().removePlaySku(skuId);
                GoogleIap.getInstance().handlePurchase(token, skuId);

                GameConfig.getInstance().getGameManagerInterface().onPlaySuccess("支付成功");
            }

            @Override
            public void onFail(String result) {

                GameConfig.getInstance().getGameManagerInterface().onPlayFail(17, result);
            }

            @Override
            public void onCode(int code) {

                LogUtils.Log("强行销毁::" + playInfoBean.getIndex());

                if (code == 6600 && playInfoBean.getIndex() <= 0) {
                    LogUtils.Log("强行销毁::");
                    MMKVUtils.getInstance().removePlaySku(skuId);
                    GoogleIap.getInstance().acknowledgePurchase(token, GooglePurchase, skuId);
                }
            }
        });
    }


    /**
     * Local records take priority: the Google query runs only when the local store has no keys at
     * all.
     */
    public void queryPlay() {
        String key[] = MMKVUtils.getInstance().getPlayMMKV().allKeys();
        if (key == null || key.length == 0) {
            LogUtils.Log("google 补单");
            GoogleIap.getInstance().queryPurchasesAsync(new PurchasesResultInterface() {
                @Override
                public void onBillingSetupFinished(List<Purchase> list) {

                    for (int i = 0; i < list.size(); i++) {
                        Purchase purchase = list.get(i);
                        // The pre-registration reward item is skipped because onRegistrationPlay
                        // handles it. Only the first product ID of each purchase is compared.
                        if (!list.get(i).getProducts().get(0).equals(GameConfig.getInstance().getConfigBean().getPreRegistrationItemCode())) {
                            // The account identifier is passed in the order-number position, and 3
                            // restarts the retry count at 2 for each purchase found.
                            playPost(purchase.getProducts().get(0), purchase.getSignature(), purchase.getOriginalJson(),
                                    purchase.getPurchaseToken(), purchase.getAccountIdentifiers().getObfuscatedAccountId(), 3);
                        }
                    }

                    LogUtils.Log("" + list.size());
                }

                @Override
                public void onError(String error) {
                    LogUtils.Log(error + "  ");
                }
            });
        } else {
            LogUtils.Log("本地 补单");
            // Each stored key is a SKU ID, and its JSON value is parsed back into the fields that
            // playPost needs, including the index already saved.
            for (int i = 0; i < key.length; i++) {
                PlayInfoBean playInfoBean = JSON.parseObject(MMKVUtils.getInstance().getPLaySku(key[i]), PlayInfoBean.class);
                playPost(key[i], playInfoBean.getGoogleSignature(), playInfoBean.getGooglePurchase(), playInfoBean.getToken(), playInfoBean.getOrderSn(), playInfoBean.getIndex());
            }
        }
    }


    /**
     * 查询预约商品并领取奖励
     */
    public void onRegistrationPlay(QueryRewardsBean queryRewardsBean) {

        // The game receives "false" for an empty list, which GoogleIap reports through onError
        // like a failed query. If the list has purchases but no pre-registration item, no callback
        // is made.
        GoogleIap.getInstance().queryPurchasesAsyncInapp(new PurchasesResultInterface() {
            @Override
            public void onBillingSetupFinished(List<Purchase> list) {
                if (list == null || list.size() == 0) {
                    GameConfig.getInstance().getGameManagerInterface().onRegistrationPlay("false");
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    // Every purchase matching the pre-registration code reports "true" to the
                    // game, is acknowledged, and has its signature and original JSON sent to the
                    // server with queryAction. If several purchases match, each one does this.
                    if (list.get(i).getProducts().get(0).equals(GameConfig.getInstance().getConfigBean().getPreRegistrationItemCode())) {

                        Purchase purchase = list.get(i);
                        GameConfig.getInstance().getGameManagerInterface().onRegistrationPlay("true");
                        GoogleIap.getInstance().acknowledgePurchase(purchase.getPurchaseToken(), purchase.getOriginalJson(), purchase.getProducts().get(0));
                        String GoogleSignature = purchase.getSignature();
                        String GooglePurchase = purchase.getOriginalJson();
                        queryRewardsBean.setGooglePurchase(GooglePurchase);
                        queryRewardsBean.setGoogleSignature(GoogleSignature);

                        // All three callbacks are empty, so the server's answer does not affect
                        // what the game was already told.
                        HttpUtils.getInstance().queryAction(queryRewardsBean, new NetworkCallBack() {
                            @Override
                            public void onSuccess(String result) {

                            }

                            @Override
                            public void onFail(String result) {

                            }

                            @Override
                            public void onCode(int code) {

                            }
                        });
                    }
                }

            }

            @Override
            public void onError(String error) {
                GameConfig.getInstance().getGameManagerInterface().onRegistrationPlay("false");
            }
        });
    }


    public void playError() {
        LogUtils.Log("playError");
        GoogleIap.getInstance().queryPurchaseHistoryAsyncInapp(new OnQurchasesHistoryList() {
            @Override
            public void onPurchaseHistoryResponse(List<PurchaseHistoryRecord> list) {
                // Each history record other than the pre-registration item is acknowledged again
                // with GoogleIap. Only the first product ID of each record is checked.
                for (PurchaseHistoryRecord purchase : list) {
                    if (!purchase.getProducts().get(0).equals(GameConfig.getInstance().getConfigBean().getPreRegistrationItemCode())) {
                        GoogleIap.getInstance().acknowledgePurchase(purchase.getPurchaseToken(), purchase.getOriginalJson(), purchase.getProducts().get(0));
                    }
                }
                LogUtils.Log("查询长度" + list.size());
            }

            @Override
            public void onError(String error) {
                LogUtils.Log("查询错误" + error);
            }
        });
    }


}
