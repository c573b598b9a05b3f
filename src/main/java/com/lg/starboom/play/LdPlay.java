/*
 * Connects the game to the payment SDK behind LDSdkManager. ldInit must run first with the game
 * activity, and its result is sent to analytics. play builds the order and shows the charge view.
 * If that fails because the user is not logged in, loginLd shows the login view and, on success,
 * calls play again with the same arguments. Success, cancel and error outcomes are reported to
 * analytics and the game, and failures use code 17.
 */
package com.lg.starboom.play;

import com.ld.sdk.LDSdk;
import com.ld.sdk.LDSdkManager;
import com.ld.sdk.core.bean.LdGamePayInfo;
import com.ld.sdk.internal.LDCallback;
import com.ld.sdk.internal.LDException;
import com.ld.sdk.internal.LDLoginCallback;
import com.ld.sdk.internal.LDNotLoginException;
import com.ld.sdk.internal.LDPayCallback;
import com.lg.starboom.R;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.event.AppsflyerInit;

public class LdPlay {


    private static LdPlay ldPlay;

    /**
     * Created on first call and shared, with no locking.
     */
    public static LdPlay getInstance() {

        if (ldPlay == null) {
            ldPlay = new LdPlay();
        }

        return ldPlay;
    }


    /**
     * 初始化
     */
    public void ldInit() {

        // Allows the login view to be closed with the back key.
        LDSdk.setLoginViewBackPressEnabled(true);
        LDSdkManager.getInstance().init(GameConfig.getInstance().getActivity(), new LDCallback<Boolean>() {
            @Override//初始化回调
            public void done(Boolean result, LDException e) {

                if (e == null) {
                    LogUtils.Log("ld初始化成功");
                    AppsflyerInit.getInstance().sdkEvent("ldinit", "0", "初始化成功");
                } else {
                    AppsflyerInit.getInstance().sdkEvent("ldinit", "1", e.toString());
                    LogUtils.Log("ld初始化失败" + e.toString());
                }

            }
        });
    }


    /**
     * The seven order arguments are carried through unchanged only so that play can be retried
     * after login.
     */
    public void loginLd(String tradeName, String cpOrderId, String product, String cpUserId, String currencyType, String price, String devload) {

        LDSdkManager.getInstance().showLoginView(GameConfig.getInstance().getActivity(), new LDLoginCallback() {
            @Override
            public void onSuccess(String ldPartUserId, String token) {
                AppsflyerInit.getInstance().sdkEvent("ldlogin", "0", "登录成功");
                play(tradeName, cpOrderId, product, cpUserId, currencyType, price, devload);
                LogUtils.Log("ld登录成功");
            }

            @Override
            public void onError(String error) {
                AppsflyerInit.getInstance().sdkEvent("ldlogin", "1", error.toString());
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.ld_login_error));
                LogUtils.Log("ld失败" + error);
                GameConfig.getInstance().getGameManagerInterface().onPlayFail(17, "错误");

            }

            // Logout is ignored here.
            @Override
            public void onLogout() {


            }
        });
    }


    /**
     * @param tradeName 商品名称
     * @param cpOrderId 订单号
     * @param product 商品ID
     * @param cpUserId 用户ID
     * @param currencyType  货币类型
     * @param price 价格，单位是1/100，除以100得出实际金额
     * @param devload 透传参数
     */

    public void play(String tradeName, String cpOrderId, String product, String cpUserId, String currencyType, String price, String devload) {

        LdGamePayInfo ldGamePayInfo = new LdGamePayInfo();
        ldGamePayInfo.tradeName = tradeName;
        ldGamePayInfo.cpOrderId = cpOrderId;
        ldGamePayInfo.productId = product;
        ldGamePayInfo.cpUserId = cpUserId;
        ldGamePayInfo.currencyType = currencyType;
        // price must be a decimal integer string in hundredths, or parsing throws before any view
        // is shown.
        ldGamePayInfo.commodityPrice = Long.parseLong(price);
        ldGamePayInfo.transparentParams = devload;

        // The checkError result is only logged; showChargeView is called whatever it returns.
        LogUtils.Log(ldGamePayInfo.checkError()+"::::"+ldGamePayInfo.tradeName+ldGamePayInfo.cpOrderId+ldGamePayInfo.productId+ldGamePayInfo.cpUserId+ldGamePayInfo.currencyType+ldGamePayInfo.commodityPrice+ldGamePayInfo.transparentParams);

        LogUtils.Log(tradeName+"::::"+cpOrderId+"::::"+product+"::::"+cpUserId+"::::"+currencyType+"::::"+Long.parseLong(price)+"::::"+devload);
        LDSdkManager.getInstance().showChargeView(GameConfig.getInstance().getActivity(), ldGamePayInfo, new LDPayCallback() {
            @Override
            public void onSuccess(String userId, String cpOrderId) {

                AppsflyerInit.getInstance().sdkEvent("ldplay", "0", userId + ":::" + cpOrderId);
                // The amount is converted from hundredths, so "499" becomes 4.99 in the purchase
                // analytics event.
                long money = Long.parseLong(price);
                AppsflyerInit.getInstance().purchase(GameConfig.getInstance().getActivity(), money / 100f, "play", cpOrderId, currencyType);
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.ld_play_sucess));
                GameConfig.getInstance().getGameManagerInterface().onPlaySuccess(cpOrderId);
                LogUtils.Log("ld支付成功" + cpOrderId);
            }

            @Override
            public void onCancel() {

                AppsflyerInit.getInstance().sdkEvent("ldplay", "1", "onCancel");
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_no));
                GameConfig.getInstance().getGameManagerInterface().onPlayFail(17, "取消支付");
                LogUtils.Log("ld支付取消");
            }

            // A not-logged-in error sends the user to login, which repeats the payment on success.
            // Other errors reach the game as failure 17.
            @Override
            public void onError(LDException e) {

                AppsflyerInit.getInstance().sdkEvent("ldplay", "1", e.getMessage());
                LogUtils.Log("ld支付失败" + e.toString());
                if (e instanceof LDNotLoginException) {
                    loginLd(tradeName, cpOrderId, product, cpUserId, currencyType, price, devload);

                } else {
                    GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_no));
                    GameConfig.getInstance().getGameManagerInterface().onPlayFail(17, "错误");

                }

            }
        });
    }

}
