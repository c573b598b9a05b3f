/*
 * Connects game-script requests to the Starboom manager and to Fyber rewarded ads, and sends each
 * result back to the script as JSON through callCocos. Login, purchase and user-info requests are
 * posted to a Handler, and their outcomes arrive later through the GameManagerInterface registered
 * in init. The singleton holds one callback name in func and one order in submitPlayBean, shared
 * by every pending request, so a newer login or play call redirects the reply of an older one.
 * init must run before any manager callback can reach the script.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lg.starboom.bean.GameEventBean;
import com.lg.starboom.bean.GameUserInfo;
import com.lg.starboom.bean.SubmitPlayBean;
import com.lg.starboom.callback.GameManagerInterface;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.StarboomManger;
import com.galtetec.fybersdk.callBack.AdRewardedCallBack;
import com.galtetec.fybersdk.init.FyberAd;

import java.util.Map;

public class GaltetecSdk {
    /**
     * Created on the first getInstance call and reused after that, so all bridge calls share func,
     * submitPlayBean and rewardEarned.
     */
    private static GaltetecSdk galtetecSdk;
    public Activity activity;

    private SubmitPlayBean submitPlayBean;
    /**
     * The script function that receives the next login or purchase result; it stays empty until
     * gameLogin or play sets it.
     */
    private String func = "";
    /**
     * Reset at the start of each showRewardAd, set by onReward and read in onClose to decide
     * whether to report success.
     */
    private Boolean rewardEarned = false;

    public static GaltetecSdk getInstance() {
        if (galtetecSdk == null)
            galtetecSdk = new GaltetecSdk();
        return galtetecSdk;
    }

    public void init(final Activity activity) {
        this.activity = activity;
        // The listener registered here is the only route by which login and purchase outcomes
        // reach the script.
        StarboomManger.getInstance().initActivityAd(activity, new GameManagerInterface() {
            @Override
            public void onBackPressed() {
            }

            @Override
            public void onRegistrationPlay(String orderSn) {
            }

            @Override
            public void onPlayFail(int code, String msg) {
                // Relies on play having stored submitPlayBean; the failure reply echoes that
                // order's item code and order number, and code and msg are not forwarded.
                PlayGameBean playGameBean = new PlayGameBean();
                playGameBean.setResult(false);
                playGameBean.setItemCode(submitPlayBean.getItemCode());
                playGameBean.setGameOrderSn(submitPlayBean.getGameOrderSn());
                callCocos(func, JSON.toJSONString(playGameBean));
            }

            // Takes the order number from the stored submitPlayBean rather than from orderSn.
            @Override
            public void onPlaySuccess(String orderSn) {
                PlayGameBean playGameBean = new PlayGameBean();
                playGameBean.setResult(true);
                playGameBean.setItemCode(submitPlayBean.getItemCode());
                playGameBean.setGameOrderSn(submitPlayBean.getGameOrderSn());
                callCocos(func, JSON.toJSONString(playGameBean));
            }

            @Override
            public void onLoginFail(int code, String msg) {
                // A failed login sends only result=false; code and msg stay on the native side.
                GameUserInfoBean gameUserInfoBean = new GameUserInfoBean();
                gameUserInfoBean.setResult(false);
                callCocos(func, JSON.toJSONString(gameUserInfoBean));
            }

            @Override
            public void onLoginSuccess(GameUserInfo gameUserInfo) {
                // Copies the user fields one by one into the bridge bean, so only these fields
                // reach the script.
                GameUserInfoBean gameUserInfoBean = new GameUserInfoBean();
                gameUserInfoBean.setResult(true);
                gameUserInfoBean.setUserId(gameUserInfo.getUserId());
                gameUserInfoBean.setUserSign(gameUserInfo.getUserSign());
                gameUserInfoBean.setUserType(gameUserInfo.getUserType());
                gameUserInfoBean.setLocal(gameUserInfo.getLocal());
                gameUserInfoBean.setBindEmail(gameUserInfo.isBindEmail());
                gameUserInfoBean.setToken(gameUserInfo.getToken());
                callCocos(func, JSON.toJSONString(gameUserInfoBean));
            }

            @Override
            public void onUserLocal(String s) {

            }

            @Override
            public void onLoginSignOut() {

            }

            @Override
            public void onQueryReward(boolean b) {

            }

            @Override
            public void onBingEmail(String s) {

            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        StarboomManger.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void gameLogin(String functionName) {
        // func must be set before the message is posted, because onLoginSuccess or onLoginFail
        // reads it when the reply arrives.
        func = functionName;
        handler.sendEmptyMessage(LOGIN);
    }

    public void onSwitchLogin() {
        StarboomManger.getInstance().onSwitchLogin();
    }

    public void onLoginOut() {
        StarboomManger.getInstance().onLoginOut();
    }

    public void play(SubmitPlayBean submitPlayBean, String funcName) {
        this.func = funcName;
        // The bean is stored before posting PLAY because the handler reads the field, not the
        // argument, when the message is handled.
        this.submitPlayBean = submitPlayBean;
        handler.sendEmptyMessage(PLAY);
    }

    public void gameEvent(GameEventBean gameEventBean) {
        StarboomManger.getInstance().gameEvent(gameEventBean);
    }

    public void afEvent(String eventName, String data) {
        Log.d(MxBridgeUtil.TAG, "afEvent: " + eventName + ", " + data);
        // A null or empty data string sends the event with no values; otherwise data must be a
        // JSON object, for example {"level":3} becomes a map with level → 3.
        if (data == null || data.equals("")) {
            StarboomManger.getInstance().appsflyerEvent(eventName);
        } else {
            Map<String, Object> eventValues = JSON.parseObject(data, Map.class);
            StarboomManger.getInstance().appsflyerEvent(eventName, eventValues);
        }
    }

    public void gameUserInfo(String funcName) {
        handler.sendEmptyMessage(USERINFO);
    }

    /**
     * Answers at once on the calling thread, with result always true and the login type as the
     * manager reports it.
     */
    public void getLoginType(String funcName) {
        String loginType = StarboomManger.getInstance().getLoginType();
        LoginTypeBean loginTypeBean = new LoginTypeBean();
        loginTypeBean.setResult(true);
        loginTypeBean.setLoginType(loginType);
        callCocos(funcName, JSON.toJSONString(loginTypeBean));
    }

    /**
     * Replies immediately with result set to whether a rewarded ad is ready to show.
     */
    public void querRewardAd(String funcName) {
        boolean rewardReady = FyberAd.getInstance().queryRewarded();
        ResultBean resultBean = new ResultBean();
        resultBean.setResult(rewardReady);
        callCocos(funcName, JSON.toJSONString(resultBean));
    }

    /**
     * The flow logs a click, then show, reward or adfail events, and calls the script only on
     * close after a reward. A viewer who closes early, or an ad that fails to show, gets no
     * callback.
     */
    public void showRewardAd(String funcName, String data) {
        afEvent("iaa_rwdall_click", data);
        rewardEarned = false;
        FyberAd.getInstance().showRewarded(new AdRewardedCallBack() {
            @Override
            public void onClose() {
                Log.e(MxBridgeUtil.TAG, "onClose: " + rewardEarned);
                if (rewardEarned) {
                    ResultBean resultBean = new ResultBean();
                    resultBean.setResult(true);
                    callCocos(funcName, JSON.toJSONString(resultBean));
                }
            }

            @Override
            public void onShow() {
                afEvent("iaa_rwdall_show", data);
            }

            @Override
            public void onReward() {
                afEvent("iaa_rwdall_reward", data);
                rewardEarned = true;
            }

            @Override
            public void onShowError(String error) {

                afEvent("iaa_rwdall_adfail", data);
            }
        });
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the singleton, so the
     * manager calls below run on that thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOGIN:
                    StarboomManger.getInstance().gameLogin();
                    break;
                case PLAY:
                    // If play is called twice before the first message is handled, both messages
                    // submit the later bean.
                    StarboomManger.getInstance().play(submitPlayBean);
                    break;
                case USERINFO:
                    StarboomManger.getInstance().gameUserInfo();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Message codes for the handler; they must stay distinct, and since they are final constants
     * they are valid case labels.
     */
    private final int LOGIN = 0x11;
    private final int PLAY = 0x12;
    private final int USERINFO = 0x13;

    public void callCocos(String func, String data) {
        MxBridgeUtil.callGameFunc(func, data);
    }

    public void startIntent(String url) {
        // ACTION_VIEW lets the system pick the app that opens the URL, and the activity comes from
        // GameConfig rather than the activity field.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        GameConfig.getInstance().getActivity().startActivity(intent);
    }
}
