/*
 * Calls a series of StarboomManger entry points on the shared instance, then initActivity with a
 * null activity and a listener.
 */
package com.lg.starboom.event;

import com.lg.starboom.bean.GameUserInfo;
import com.lg.starboom.callback.GameManagerInterface;
import com.lg.starboom.config.StarboomManger;

public class Test {
    public void ts(){
        // The calls run one after another, in this order, on the instance returned by getInstance.
        StarboomManger.getInstance().onSwitchLogin();
        StarboomManger.getInstance().gameUserInfo();
        StarboomManger.getInstance().userLocal();
        StarboomManger.getInstance().onGoogleReviews();
        StarboomManger.getInstance().onBingEmail();

        // Each callback in this GameManagerInterface has an empty body, so login, payment, email,
        // locale, reward and back-press results are received but not handled.
        StarboomManger.getInstance().initActivity(null, new GameManagerInterface() {
            @Override
            public void onLoginSuccess(GameUserInfo userInfo) {

            }

            @Override
            public void onLoginFail(int code, String msg) {

            }

            @Override
            public void onLoginSignOut() {

            }

            @Override
            public void onPlaySuccess(String orderNo) {

            }

            @Override
            public void onPlayFail(int code, String msg) {

            }

            @Override
            public void onRegistrationPlay(String data) {

            }

            @Override
            public void onBingEmail(String email) {

            }

            @Override
            public void onUserLocal(String nameLocal) {

            }

            @Override
            public void onQueryReward(boolean isFinish) {

            }

            @Override
            public void onBackPressed() {

            }
        });
    }
}
