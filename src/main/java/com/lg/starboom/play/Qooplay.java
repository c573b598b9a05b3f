/*
 * Connects the game to payment back ends: play runs a QooApp purchase through QooIap and reports
 * the outcome to the game manager interface with a toast. qooPost records a pending purchase in
 * MMKV under user_id, then posts it to the server through playSamsungPost. Only when the server
 * confirms is the record removed, success reported and the Samsung purchase consumed. The instance
 * is created lazily and shared.
 */
package com.lg.starboom.play;

import com.alibaba.fastjson.JSON;
import com.lg.starboom.R;
import com.lg.starboom.bean.PlayInfoBean;
import com.lg.starboom.bean.QooPlayBeanBase64;
import com.lg.starboom.callback.ConsumePurchasedItemsCallback;
import com.lg.starboom.callback.NetworkCallBack;
import com.lg.starboom.callback.QooPlayInterface;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.networke.HttpUtils;
import com.samsung.android.sdk.iap.lib.vo.ConsumeVo;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;

import java.util.ArrayList;
import java.util.HashMap;

public class Qooplay {
    /**
     * Shared instance, created on the first getInstance call and reused after.
     */
    private static Qooplay qooplay;

    public static Qooplay getInstance() {
        if (qooplay == null) {
            qooplay = new Qooplay();
        }
        return qooplay;
    }

    /**
     * Forwards the purchase to QooIap and maps its two callbacks to onPlayFail or onPlaySuccess
     * plus a matching toast; the fail code from QooIap (17, 18 or 19) is passed through unchanged.
     */
    public void play(String product_id, String cpOrderId, String payload, float price) {
        LogUtils.Log("" + price);
        QooIap.getInstance().qooPlay(product_id, cpOrderId, payload, price, new QooPlayInterface() {
            @Override
            public void fail(int code, String msg) {
                GameConfig.getInstance().getGameManagerInterface().onPlayFail(code, msg);
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_no));
            }

            @Override
            public void succ(QooPlayBeanBase64 qooPlayBeanBase64) {
                GameConfig.getInstance().getGameManagerInterface().onPlaySuccess("支付成功");
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_yes));
            }
        });
    }

    /**
     * For example, token "A12_x", purchase_id "P9" and code 3 post OrderSn "A12" and PurchaseId
     * "P9", and store a PlayInfoBean with OrderSn "A12_x", ProductId "P9" and index 2 under key
     * user_id.
     */
    public void qooPost(String user_id, String purchase_id, String token, int code) {
        HashMap<String, Object> map = new HashMap<>();
        // token must be non-null and contain "_"; with no underscore indexOf gives -1 and
        // substring throws before anything is stored or posted.
        map.put("OrderSn", token.substring(0, token.indexOf("_")));
        map.put("PurchaseId", purchase_id);
        PlayInfoBean playInfoBean = new PlayInfoBean();
        playInfoBean.setOrderSn(token);
        playInfoBean.setProductId(map.get("PurchaseId").toString());
        playInfoBean.setIndex(code - 1);
        // The record is saved before the network call, so it survives a failed or interrupted
        // post.
        MMKVUtils.getInstance().setPLaySku(user_id, JSON.toJSONString(playInfoBean));
        HttpUtils.getInstance().playSamsungPost(map, new NetworkCallBack() {
            @Override
            public void onFail(String msg) {
                // Network failure leaves the stored record in place and reports code 17 with the
                // failure message.
                GameConfig.getInstance().getGameManagerInterface().onPlayFail(17, msg);
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_no));
            }

            @Override
            public void onSuccess(String value) {
                // The stored record is removed first, then success is reported, then the Samsung
                // purchase is consumed; consume results are ignored.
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
                // A non-success response code also keeps the stored record and reports 17 with a
                // fixed message.
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_no));
                GameConfig.getInstance().getGameManagerInterface().onPlayFail(17, "验证失败");
            }
        });
    }

}
