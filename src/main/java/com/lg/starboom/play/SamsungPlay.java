/*
 * Runs the Samsung purchase flow for the game and handles recovery of purchases that were not
 * confirmed. samSungPlay starts a payment through SamSungIap and on success hands the result to
 * samSungPost. samSungPost stores the purchase in MMKV, posts it to the server, and only on a
 * server success removes the record, reports success and consumes the purchase. querySungPlay
 * reposts stored records when any exist, and otherwise reposts every item in the Samsung owned
 * list.
 */
package com.lg.starboom.play;

import com.alibaba.fastjson.JSON;
import com.lg.starboom.R;
import com.lg.starboom.bean.PlayInfoBean;
import com.lg.starboom.bean.SubmitPlayBean;
import com.lg.starboom.callback.ConsumePurchasedItemsCallback;
import com.lg.starboom.callback.NetworkCallBack;
import com.lg.starboom.callback.OwnedListCallBack;
import com.lg.starboom.callback.StartPlayCallback;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.event.AppsflyerInit;
import com.lg.starboom.networke.HttpUtils;
import com.samsung.android.sdk.iap.lib.vo.ConsumeVo;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 三星支付处理类
 */
public class SamsungPlay {

    /**
     * Shared instance, created on the first getInstance call and reused after.
     */
    private static SamsungPlay samsungPlay;

    public static SamsungPlay getInstance() {
        if (samsungPlay == null) {
            samsungPlay = new SamsungPlay();
        }
        return samsungPlay;
    }

    /**
     * 创建订单
     */
    public void samSungPlay(String itemId, String userId, SubmitPlayBean submitPlayBean) {
        // itemId doubles as the MMKV key for the pending record, because successful passes it as
        // samSungPost's user_id; userId only goes to the payment as its pass-through value.
        LogUtils.Log("samSungPlay");
        SamSungIap.getInstance().samSungInapp(itemId, userId, new StartPlayCallback() {
            @Override
            public void successful(PurchaseVo purchaseVo) {
                // The pass-through parameter becomes the token, so its text before the first "_"
                // is sent as OrderSn; 3 is stored as index 2.
                samSungPost(itemId, purchaseVo.getPurchaseId(), purchaseVo.getPassThroughParam(), 3);
            }

            @Override
            public void onError(ErrorVo errorVo, String msg) {
                // Error code -1002 gets its own event with the stored "u_id" device value and the
                // order bean as JSON; any other code sends the error code and text instead.
                if (errorVo.getErrorCode() == -1002) {
                    AllPlayManger.getInstance().activatePlayError();
                    String devId = MMKVUtils.getInstance().getDev("u_id");
                    String cpJson = JSON.toJSONString(submitPlayBean);
                    Map<String, Object> eventValues = new HashMap<>();
                    eventValues.put("uid", devId);
                    eventValues.put("cp_json", cpJson);
                    LogUtils.Log(eventValues.toString());
                    AppsflyerInit.getInstance().event(eventValues, "samsung_already_purchase");
                } else {
                    Map<String, Object> eventValues = new HashMap<>();
                    eventValues.put("code", errorVo.getErrorCode());
                    eventValues.put("msg", errorVo.getErrorString());
                    AppsflyerInit.getInstance().event(eventValues, "samsung_purchase_error");
                    LogUtils.Log(errorVo.getErrorString() + ":::支付失败::" + errorVo.getErrorCode());
                }
                // Both branches end by passing the Samsung error code and text to onPlayFail and
                // showing the failure toast.
                GameConfig.getInstance().getGameManagerInterface().onPlayFail(errorVo.getErrorCode(), errorVo.getErrorString());
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_no));
            }
        });

    }

    /**
     * user_id is only the MMKV key for the pending record; purchase_id and token are what the
     * server receives.
     */
    public void samSungPost(String user_id, String purchase_id, String token, int code) {
        HashMap<String, Object> map = new HashMap<>();
        // token must contain "_"; for "A12_x" OrderSn is "A12", and with no underscore substring
        // throws before anything is stored.
        map.put("OrderSn", token.substring(0, token.indexOf("_")));
        map.put("PurchaseId", purchase_id);
        PlayInfoBean playInfoBean = new PlayInfoBean();
        playInfoBean.setOrderSn(token);
        playInfoBean.setProductId(map.get("PurchaseId").toString());
        // Each call stores code minus one, so a record made with 3 stores 2, and a later local
        // repost passes that 2 and stores 1.
        playInfoBean.setIndex(code - 1);
        // Saved before posting so querySungPlay can repost it if the server call fails or the app
        // stops.
        MMKVUtils.getInstance().setPLaySku(user_id, JSON.toJSONString(playInfoBean));
        HttpUtils.getInstance().playSamsungPost(map, new NetworkCallBack() {
            @Override
            public void onFail(String msg) {
                // On network failure the record stays stored and the game gets code 17.
                GameConfig.getInstance().getGameManagerInterface().onPlayFail(17, msg);
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_no));
            }

            @Override
            public void onSuccess(String value) {
                // Success removes the record before consuming, so a failed consume is not reposted
                // from the local records; consume results are ignored.
                MMKVUtils.getInstance().removePlaySku(user_id);
                GameConfig.getInstance().getGameManagerInterface().onPlaySuccess("支付成功");
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_yes));
                SamSungIap.getInstance().consumePurchasedItems(purchase_id, new ConsumePurchasedItemsCallback() {
                    @Override
                    public void successful(ArrayList<ConsumeVo> consumeVoList) {

                    }

                    @Override
                    public void onError(ErrorVo errorVo) {

                    }
                });
            }

            @Override
            public void onCode(int code) {
                // A non-success response code keeps the record and reports code 17 with a fixed
                // message.
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_no));
                GameConfig.getInstance().getGameManagerInterface().onPlayFail(17, "验证失败");
            }
        });
    }

    /**
     * 补单
     */
    public void querySungPlay() {
        // Every key in the play MMKV store is one pending record; the owned-list path runs only
        // when there are none.
        String[] mmkvArr = MMKVUtils.getInstance().getPlayMMKV().allKeys();
        if (mmkvArr == null || mmkvArr.length == 0) {
            LogUtils.Log("one 补单");
            // With no local records, every owned Samsung item is reposted, keyed by its purchase
            // id, with code 3.
            SamSungIap.getInstance().getOwnedList(new OwnedListCallBack() {
                @Override
                public void successful(ArrayList<OwnedProductVo> ownedProductVoList) {
                    for (int i = 0; i < ownedProductVoList.size(); i++) {
                        OwnedProductVo productVo = ownedProductVoList.get(i);
                        // The purchase id serves both as storage key and as PurchaseId, and the
                        // pass-through value is the token.
                        samSungPost(productVo.getPurchaseId(), productVo.getPurchaseId(), productVo.getPassThroughParam(), 3);

                    }
                }

                @Override
                public void onError(ErrorVo errorVo) {

                }
            });

        } else {
            LogUtils.Log("本地 补单");
            // Each stored record is parsed back into PlayInfoBean and reposted under its own key
            // with the stored product id, order token and index.
            for (int i = 0; i < mmkvArr.length; i++) {
                PlayInfoBean playInfoBean = JSON.parseObject(MMKVUtils.getInstance().getPLaySku(mmkvArr[i]), PlayInfoBean.class);
                samSungPost(mmkvArr[i], playInfoBean.getProductId(), playInfoBean.getOrderSn(), playInfoBean.getIndex());
            }
        }
    }
}
