/*
 * Carries the login reply to the game: ResultBean's result flag plus user id, sign, type, local,
 * bind-email flag and token, each set through its own setter.
 */
package com.cocos.game;

/**
 * Reply to login, sent to the game as JSON: result plus the fields of GameUserInfo; a failure
 * sends {"result":false} alone.
 */
public class GameUserInfoBean extends ResultBean {
    /**
     * Fields are package-private, so other classes in com.cocos.game can also set them directly.
     */
    String userId;
    String userSign;
    String userType;
    String local;
    /**
     * Boxed, so getBindEmail returns null until setBindEmail is called, while the setter itself
     * takes only a primitive.
     */
    Boolean bindEmail;
    String token;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserSign() {
        return userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public Boolean getBindEmail() {
        return bindEmail;
    }

    public void setBindEmail(boolean bindEmail) {
        this.bindEmail = bindEmail;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
