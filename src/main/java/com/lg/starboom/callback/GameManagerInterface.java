/*
 * Declares the events reported back to the caller: sign-out, login success and failure, email
 * binding, payment success and failure, registration, reward query, userLocal and back press. Each
 * event has its own method, so an implementer must supply all ten.
 */
package com.lg.starboom.callback;

import com.lg.starboom.bean.GameUserInfo;

public interface GameManagerInterface {

    void onLoginSignOut();

    void onLoginSuccess(GameUserInfo userInfo);

    void onLoginFail(int code, String error);

    void onBingEmail(String email);

    void onPlaySuccess(String orderSn);

    void onPlayFail(int code, String msg);

    void onRegistrationPlay(String result);

    void onQueryReward(boolean success);

    void onUserLocal(String userLocal);

    void onBackPressed();

}
