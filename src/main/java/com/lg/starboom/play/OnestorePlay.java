/*
 * Connects ONE store purchases to the game server and the game's callbacks. oneStorePlay starts a
 * purchase through OneStoreIap, and each successful purchase goes to oneStorePost, which saves a
 * retry record under the sku key, posts the order to the server and consumes the purchase once the
 * server accepts it. queryOneStorePlay retries: it resends the saved records, or, when there are
 * none, asks ONE store for pending purchases and posts the unacknowledged ones. playOneError
 * acknowledges or consumes pending purchases directly, without the server.
 */
package com.lg.starboom.play;

import com.alibaba.fastjson.JSON;
import com.gaa.sdk.iap.PurchaseData;
import com.lg.starboom.R;
import com.lg.starboom.bean.PlayInfoBean;
import com.lg.starboom.bean.SubmitPlayBean;
import com.lg.starboom.callback.NetworkCallBack;
import com.lg.starboom.callback.OnePlayInterface;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.event.AppsflyerInit;
import com.lg.starboom.networke.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class OnestorePlay {
    /**
     * Lazy singleton created by getInstance.
     */
    private static OnestorePlay onestorePlay;

    public static OnestorePlay getInstance() {
        if (onestorePlay == null) {
            onestorePlay = new OnestorePlay();
        }
        return onestorePlay;
    }

    /**
     * one 商店支付
     *
     * @param sku
     * @param order
     * @param submitPlayBean
     */
    public void oneStorePlay(final String sku, String order, final SubmitPlayBean submitPlayBean) {
        // The order argument becomes the purchase's developer payload inside OneStoreIap.play,
        // which is why oneStorePost can read it back from the purchase as orderSn.
        OneStoreIap.getInstance().oneStoreInapp(sku, order, new OnePlayInterface() {
            @Override
            public void fail(int code, String message) {
                // For failure code 10, AllPlayManger.activatePlayError is called, and the user id
                // with the submitted order as JSON is sent as the "one_already_purchase" event,
                // before the common failure handling below.
                if (code == 10) {

                    // 商品已经支付--->去服务器激活
                    AllPlayManger.getInstance().activatePlayError();

                    String user_id = MMKVUtils.getInstance().getDev("u_id");
                    String jsonStr = JSON.toJSONString(submitPlayBean);
                    Map<String, Object> map = new HashMap<>();
                    map.put("uid", user_id);
                    map.put("cp_json", jsonStr);
                    AppsflyerInit.getInstance().event(map, "one_already_purchase");
                }

                // Every failure, code 10 included, is reported to the game with the original code
                // and message and sent to analytics as "one_purchase_error".
                GameConfig.getInstance().getGameManagerInterface().onPlayFail(code, message);
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_no));

                Map<String, Object> map = new HashMap<>();
                map.put("code", code);
                map.put("msg", message);
                AppsflyerInit.getInstance().event(map, "one_purchase_error");
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_no));

            }

            @Override
            public void succ(PurchaseData purchase) {
                // Passes 3 as the retry index, so a fresh purchase gets up to three server
                // attempts; sku is the requested item code, which becomes the storage key.
                oneStorePost(sku, purchase.getProductId(), purchase.getPurchaseToken(), purchase.getDeveloperPayload(), 3, purchase);
            }
        });
    }

    /**
     * 提交本地订单号给服务端
     *
     * @param productId     sku
     * @param purchaseToken 购买token
     * @param orderSn       本地订单号
     * @param index
     */

    public void oneStorePost(final String sku, String productId, String purchaseToken, String orderSn, int index, final PurchaseData purchaseData) {
        // 重新提交服务器 将订单发送给服务端  不管处理发币结果
        HashMap<String, Object> map = new HashMap<>();
        // The server gets only the part of the order before the first underscore, for example
        // "1024_7" becomes "1024"; an order with no underscore makes substring(0, -1) throw
        // StringIndexOutOfBoundsException.
        String newOrder = orderSn.substring(0, orderSn.indexOf("_"));
        map.put("OrderSn", newOrder);
        map.put("ProductId", productId);
        map.put("PurchaseToken", purchaseToken);
        final PlayInfoBean playInfoBean = new PlayInfoBean();
        // The saved record keeps the full order with its suffix, which queryOneStorePlay passes
        // back here on a retry.
        playInfoBean.setOrderSn(orderSn);
        playInfoBean.setProductId(map.get("ProductId").toString());
        playInfoBean.setPurchaseToken(map.get("PurchaseToken").toString());
        // Every post lowers the stored index by one: 3 is saved as 2, a retry with 2 saves 1, a
        // retry with 1 saves 0, and at 0 a code-6600 answer drops the record.
        playInfoBean.setIndex(index - 1);
        // 保存支付成功的data
        MMKVUtils.getInstance().setPLaySku(sku, JSON.toJSONString(playInfoBean));
        // The record is saved before the request, so a crash or a failed request leaves it for
        // queryOneStorePlay to resend.
        HttpUtils.getInstance().playOneStorePost(map, new NetworkCallBack() {
            @Override
            public void onFail(String msg) {
                GameConfig.getInstance().getGameManagerInterface().onPlayFail(17, msg);
                // 对接失败
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_no));

            }

            @Override
            public void onSuccess(String msg) {
                // On server success the retry record is deleted, and the purchase is consumed when
                // one was passed in; retries from saved records pass null and consume nothing.
                MMKVUtils.getInstance().removePlaySku(sku);
                if (purchaseData != null) {
                    OneStoreIap.getInstance().handlePurchase(purchaseData);
                }
                GameConfig.getInstance().getGameManagerInterface().onPlaySuccess("支付成功");
                // 对接成功
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_yes));

            }

            @Override
            public void onCode(int code) {

                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_no));
                LogUtils.Log("强行销毁::" + playInfoBean.getIndex());
                // Only code 6600 at an index of 0 or less removes the record and starts
                // acknowledgeAsync, which also consumes; any other code keeps the record and only
                // shows the failure toast.
                if (code == 6600) {
                    if (playInfoBean.getIndex() <= 0) {
                        LogUtils.Log("强行销毁::");
                        // 失败3次  将其强行消耗掉
                        MMKVUtils.getInstance().removePlaySku(sku);
                        if (purchaseData != null) {
                            OneStoreIap.getInstance().acknowledgeAsync(purchaseData);
                        }
                    }
                }
            }
        });
    }


    /**
     * 查询 one store 未激活订单
     */
    public void queryOneStorePlay() {
        // Every key in the purchase MMKV store is a sku saved by oneStorePost.
        final String[] allKey = MMKVUtils.getInstance().getPlayMMKV().allKeys();
        // With no saved records, the pending purchases are fetched from ONE store; with records,
        // only those are resent and ONE store is not asked.
        if (allKey == null || allKey.length == 0) {
            LogUtils.Log("one 补单");

            OneStoreIap.getInstance().queryPurchases(new OnePlayInterface() {
                @Override
                public void succ(PurchaseData purchaseData) {
                    // Only unacknowledged purchases are posted, with the product id used as both
                    // storage key and product, and with the same starting index 3 as a new
                    // purchase.
                    if (!purchaseData.isAcknowledged()) {
                        oneStorePost(purchaseData.getProductId(), purchaseData.getProductId(), purchaseData.getPurchaseToken(), purchaseData.getDeveloperPayload(), 3, purchaseData);
                    }
                }

                @Override
                public void fail(int code, String message) {

                }
            });
        } else {
            // 未收到订单结果
            LogUtils.Log("本地 补单");
            // Each saved record is resent with its stored index and a null purchase, so server
            // success here deletes the record but consumes nothing.
            for (int i = 0; i < allKey.length; i++) {
                String json = MMKVUtils.getInstance().getPLaySku(allKey[i]);
                PlayInfoBean playInfoBean = JSON.parseObject(json, PlayInfoBean.class);
                oneStorePost(allKey[i], playInfoBean.getProductId(), playInfoBean.getPurchaseToken(), playInfoBean.getOrderSn(), playInfoBean.getIndex(), null);
            }
        }
    }

    public void playOneError() {
        // Handles pending purchases without the server: unacknowledged PURCHASED ones are
        // acknowledged, and acknowledgeAsync consumes them on success; all others are consumed
        // straight away.
        OneStoreIap.getInstance().queryPurchases(new OnePlayInterface() {
            @Override
            public void succ(PurchaseData purchaseData) {

                LogUtils.Log("进入补单");
                // The uid comes from the "u_id" value that MMKVUtils stores, and is sent with the
                // token, product and original JSON in the "one_resume_purchase" event.
                if (purchaseData.getPurchaseState() == PurchaseData.PurchaseState.PURCHASED && !purchaseData.isAcknowledged()) {
                    OneStoreIap.getInstance().acknowledgeAsync(purchaseData);

                    String user_id = MMKVUtils.getInstance().getDev("u_id");

                    Map<String, Object> map = new HashMap<>();
                    map.put("json", purchaseData.getOriginalJson());
                    map.put("PurchaseToken", purchaseData.getPurchaseToken());
                    map.put("ProductId", purchaseData.getProductId());
                    map.put("uid", user_id);

                    AppsflyerInit.getInstance().event(map, "one_resume_purchase");
                } else {
                    // The "已经验证通过" error tag marks in analytics the purchases that skip
                    // acknowledgement.
                    Map<String, Object> map = new HashMap<>();
                    map.put("json", purchaseData.getOriginalJson());
                    map.put("error", "已经验证通过");
                    AppsflyerInit.getInstance().event(map, "one_resume_purchase");
                    // Consumption is attempted whatever the purchase state, since this branch
                    // covers every purchase that failed the check above.
                    OneStoreIap.getInstance().handlePurchase(purchaseData);

                }
            }

            @Override
            public void fail(int code, String message) {

            }
        });
    }
}
