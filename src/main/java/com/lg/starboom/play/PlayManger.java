/*
 * Starts a payment for any supported store: the order is first created on the game server, then
 * the payWith field of the submitted order picks the store. The server answer is parsed as
 * PlayBean, and its order number, payload, amount or payment URL go to the store-specific class. A
 * loading dialog stays up from the request until one of the three network callbacks closes it.
 */
package com.lg.starboom.play;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.lg.starboom.bean.PlayBean;
import com.lg.starboom.bean.SubmitPlayBean;
import com.lg.starboom.callback.NetworkCallBack;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.config.MyCardActivity;
import com.lg.starboom.event.AppsflyerInit;
import com.lg.starboom.login.LoginUtils;
import com.lg.starboom.networke.HttpUtils;

/**
 * 所有支付
 */
public class PlayManger {
    private static PlayManger playManger;

    public static PlayManger getInstance() {
        if (playManger == null) {
            playManger = new PlayManger();
        }
        return playManger;
    }

    /**
     * submitPlayBean must have a non-null payWith value, because it is compared with equals on the
     * server's success answer.
     */
    public void play(final SubmitPlayBean submitPlayBean) {

        // AllPlayManger.activatePlayError runs before every new order, for every store.
        AllPlayManger.getInstance().activatePlayError();

        // The loading dialog is shown before the request and closed in onFail, onSuccess and
        // onCode alike, so each outcome removes it.
        LoginUtils.getInstance().showLoadin(GameConfig.getInstance().getActivity().getFragmentManager());
        AppsflyerInit.getInstance().sdkEvent("lg_play", "play", "");
        // A network failure is sent to the game as code 17 with the network message.
        HttpUtils.getInstance().submitPost(submitPlayBean, new NetworkCallBack() {
            @Override
            public void onFail(String msg) {
                GameConfig.getInstance().getGameManagerInterface().onPlayFail(17, msg);
                LoginUtils.getInstance().dissmis();
                AppsflyerInit.getInstance().sdkEvent("lg_play", "play_error", msg);

            }

            @Override
            public void onSuccess(String msg) {
                // 跳转到支付
                LoginUtils.getInstance().dissmis();
                // The server's reply text is parsed into the order data used by every store branch
                // below.
                PlayBean payBean = JSON.parseObject(msg, PlayBean.class);
                AppsflyerInit.getInstance().sdkEvent("lg_play", "play_onSuccess", msg);

                // Each store name is matched exactly, case included; any value not listed,
                // including an empty one, falls to the web payment page.
                if (submitPlayBean.getPayWith().equals("googlepay")) {
                    // 跳转支付
                    GooglePlay.getInstance().googlePay(submitPlayBean.getItemCode(), payBean.getOrderSn(), submitPlayBean);
                } else if (submitPlayBean.getPayWith().equals("onestore")) {
                    // 跳转one store 支付
                    OnestorePlay.getInstance().oneStorePlay(submitPlayBean.getItemCode(), payBean.getPayload(), submitPlayBean);
                } else if (submitPlayBean.getPayWith().equals("samsung")) {
                    // 跳转 三星支付
                    SamsungPlay.getInstance().samSungPlay(submitPlayBean.getItemCode(), payBean.getPayload(), submitPlayBean);
                } else if (submitPlayBean.getPayWith().equals("leidian")) {
                    // ld支付
                    String u_id = MMKVUtils.getInstance().getDev("GameUid");
                    // When no "GameUid" is stored, or it is empty, the fixed id "2333333" is sent
                    // instead.
                    if (u_id == null || u_id.equals("")) {
                        u_id = "2333333";
                    }
                    LogUtils.Log("进入ld");
                    // The amount is converted to hundredths and rounded, for example 4.99 becomes
                    // "499".
                    LdPlay.getInstance().play(payBean.getItemName(), payBean.getOrderSn(), payBean.getItemCode(), u_id, payBean.getCurrency(), String.valueOf(Math.round(payBean.getAmount() * 100)), payBean.getPayload());
                } else if (submitPlayBean.getPayWith().equals("qoo")) {
                    LogUtils.Log(payBean.getAmount()+"");
                    // qoo 支付
                    Qooplay.getInstance().play(submitPlayBean.getItemCode(), payBean.getOrderSn(),payBean.getPayload(),payBean.getAmount());
                } else {
                    // 跳转web 支付
                    Intent intent = new Intent(GameConfig.getInstance().getActivity(), MyCardActivity.class);
                    // The web page is opened from the server's pay URL in MyCardActivity, started
                    // from the current activity.
                    intent.putExtra("url", payBean.getPayUrl());
                    GameConfig.getInstance().getActivity().startActivity(intent);
                }
            }

            @Override
            public void onCode(int code) {
                AppsflyerInit.getInstance().sdkEvent("lg_play", "onCode", code + "");

                LoginUtils.getInstance().dissmis();
            }
        });
    }
}
