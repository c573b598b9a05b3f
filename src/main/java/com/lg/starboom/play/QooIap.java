/*
 * Runs the QooApp SDK side of login, purchase, restore and consume through one lazily created
 * shared instance; every SDK call passes the activity from GameConfig. Login, restore and purchase
 * replies are JSON whose code field must be 200, and whose data field is Base64 text that decodes
 * to UTF-8 JSON, which fastjson parses into bean classes. A successful purchase and each restored
 * purchase are passed to qooConsume with their purchase id and token. Purchase outcomes go back to
 * the caller through QooPlayInterface and are also logged as AppsFlyer events. qooInit is the only
 * method here that calls the SDK's initialize.
 */
package com.lg.starboom.play;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.lg.starboom.bean.QooLoginBean;
import com.lg.starboom.bean.QooLoginBeanBase64;
import com.lg.starboom.bean.QooPlayBean;
import com.lg.starboom.bean.QooPlayBeanBase64;
import com.lg.starboom.bean.QooRestoreBean;
import com.lg.starboom.bean.QooRestoreBeanBase4;
import com.lg.starboom.callback.QooPlayInterface;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.event.AppsflyerInit;
import com.lg.starboom.login.LoginManger;
import com.qooapp.opensdk.QooAppOpenSDK;
import com.qooapp.opensdk.common.PaymentCallback;
import com.qooapp.opensdk.common.QooAppCallback;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * qooApp支付类
 */
public class QooIap {

    /**
     * Shared instance, created on the first getInstance call and returned on every later call.
     */
    private static QooIap qooIap;

    public static QooIap getInstance() {
        if (qooIap == null) {
            qooIap = new QooIap();
        }
        return qooIap;
    }

    public void qooInit() {
        QooAppOpenSDK.initialize(new QooAppCallback() {
            @Override
            public void onSuccess(String message) {
                LogUtils.Log("Qo初始化成功");
            }

            @Override
            public void onError(String errorMessage) {
                LogUtils.Log("Qo初始化失败" + errorMessage);
            }
        }, GameConfig.getInstance().getActivity());
    }

    /**
     * Starts an SDK login; on success the decoded user_id is handed to LoginManger.qooLogin.
     */
    public void qooLogin() {
        QooAppOpenSDK.getInstance().login(new QooAppCallback() {
            @Override
            public void onSuccess(String message) {
                LogUtils.Log("Qo登录成功" + message);
                // Runs before the reply is parsed, so it happens on every success callback,
                // whatever code the reply carries.
                AllPlayManger.getInstance().activatePlayError();
                QooLoginBean qooLoginBean = JSON.parseObject(message, QooLoginBean.class);
                if (qooLoginBean.getCode() == 200) {
                    try {
                        // The data field is Base64; its bytes are read as UTF-8 and parsed as
                        // QooLoginBeanBase64 to get the user id.
                        QooLoginBeanBase64 qooLoginBeanBase64 = JSON.parseObject(new String(Base64.decode(qooLoginBean.getData(), Base64.DEFAULT), "UTF-8"), QooLoginBeanBase64.class);
                        LoginManger.getInstance().qooLogin(qooLoginBeanBase64.getUser_id());
                    } catch (UnsupportedEncodingException e) {
                        throw new RuntimeException(e);
                    }
                } else {
                    // A reply code other than 200 starts a new login at once, with no count or
                    // delay, so login repeats until a 200 reply arrives.
                    qooLogin();
                }
            }

            @Override
            public void onError(String errorMessage) {
                LogUtils.Log("Qo登录失败" + errorMessage);
                // An SDK error also restarts login immediately, so errors keep reopening the login
                // flow.
                qooLogin();
            }
        }, GameConfig.getInstance().getActivity());
    }

    /**
     * Asks the SDK for restorable purchases and consumes each one it returns; errors are ignored.
     */
    public void qooRestorePurchases() {
        QooAppOpenSDK.getInstance().restorePurchases(new QooAppCallback() {
            @Override
            public void onSuccess(String message) {
                QooRestoreBean bean = JSON.parseObject(message, QooRestoreBean.class);
                LogUtils.Log(bean.getData() + "::::");
                if (bean.getCode() == 200) {
                    // When data is the literal "W10" nothing is decoded or consumed; any other
                    // value is decoded and parsed as a list.
                    if (!bean.getData().equals("W10")) {
                        try {
                            String str = new String(Base64.decode(bean.getData(), Base64.DEFAULT), "UTF-8");
                            LogUtils.Log(str + "::::");
                            List<QooRestoreBeanBase4> restoreBeanBase4List = JSON.parseArray(str, QooRestoreBeanBase4.class);
                            // Each restored entry is consumed with its own purchase id and token,
                            // one qooConsume call per entry, in list order.
                            for (int i = 0; i < restoreBeanBase4List.size(); i++) {
                                qooConsume(restoreBeanBase4List.get(i).getPurchase_id(), restoreBeanBase4List.get(i).getToken());
                            }
                        } catch (UnsupportedEncodingException e) {
                            LogUtils.Log("解析错误");
                            throw new RuntimeException(e);
                        }
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    /**
     * Starts an SDK purchase with the caller's product id, order id and payload; price is used
     * only for logging and the AppsFlyer revenue event, which is always sent in USD.
     */
    public void qooPlay(String product_id, String cpOrderId, String payload, float price, QooPlayInterface qooPlayInterface) {
        QooAppOpenSDK.getInstance().purchase(new PaymentCallback() {
            @Override
            public void onComplete(String message) {
                QooPlayBean qooPlayBean = JSON.parseObject(message, QooPlayBean.class);
                if (qooPlayBean.getCode() == 200) {
                    try {
                        String str = new String(Base64.decode(qooPlayBean.getData(), Base64.DEFAULT), "UTF-8");
                        LogUtils.Log(str + "::::");
                        QooPlayBeanBase64 qooPlayBeanBase64 = JSON.parseObject(str, QooPlayBeanBase64.class);
                        LogUtils.Log("支付成功");
                        // Order on success: consume, then the two AppsFlyer events, then succ to
                        // the caller, so the caller hears of success only after the consume
                        // request is sent.
                        qooConsume(qooPlayBeanBase64.getPurchase_id(), qooPlayBeanBase64.getToken());
                        AppsflyerInit.getInstance().sdkEvent("lg_play", "qoo_onSuccess", message);
                        LogUtils.Log(price + "：：价格");
                        AppsflyerInit.getInstance().purchase(GameConfig.getInstance().getActivity(), price, "play", qooPlayBeanBase64.getPurchase_id(), "USD");
                        qooPlayInterface.succ(qooPlayBeanBase64);
                    } catch (UnsupportedEncodingException e) {
                        // fail is reported before the exception is rethrown, so the caller is told
                        // even though the callback then ends with a RuntimeException.
                        qooPlayInterface.fail(19, "异常");
                        throw new RuntimeException(e);
                    }
                } else {
                    // Any code other than 200 in a completed purchase is reported with code 19;
                    // SDK errors use 18 and cancel uses 17.
                    qooPlayInterface.fail(19, "已退款");
                    AppsflyerInit.getInstance().sdkEvent("lg_play", "qoo_error", message);
                }
            }

            @Override
            public void onError(String errorMessage) {
                qooPlayInterface.fail(18, errorMessage);
                AppsflyerInit.getInstance().sdkEvent("lg_play", "qoo_error", errorMessage);
            }

            @Override
            public void onCancel() {
                qooPlayInterface.fail(17, "取消");
                AppsflyerInit.getInstance().sdkEvent("lg_play", "qoo_error", "取消");
            }
        }, GameConfig.getInstance().getActivity(), product_id, cpOrderId, payload);

    }

    /**
     * Consumes one purchase by id and token; only success is logged and tracked, and a failed
     * consume is silently dropped.
     */
    public void qooConsume(String purchase_id, String purchase_token) {
        QooAppOpenSDK.getInstance().consume(new QooAppCallback() {
            @Override
            public void onSuccess(String message) {
                LogUtils.Log("消耗成功");
                AppsflyerInit.getInstance().sdkEvent("lg_play", "handlePurchase", "");
            }

            @Override
            public void onError(String errorMessage) {

            }
        }, purchase_id, purchase_token);
    }
}
