package com.lg.starboom.callback;

import com.lg.starboom.bean.GameUserInfo;

public interface GameManagerInterface {

    void onLoginSignOut();

    void onLoginSuccess(GameUserInfo userInfo);

    void onLoginFail(int code, String error);

    void onBingEmail(String error);

    void onPlaySuccess(String orderSn);

    void onPlayFail(int code, String orderSn);

    void onRegistrationPlay(String orderSn);

    /**
     * onQueryReward receives a boolean, even though its parameter is named orderSn.
     */
    void onQueryReward(boolean orderSn);

    void onUserLocal(String userLocal);

    void onBackPressed();

}
