/*
 * Holds the signed-in user's id, sign, type, email-binding flag, locale and token. Strings default
 * to empty and the flag to false, so getters never return null until a setter stores one.
 */
package com.lg.starboom.bean;

public class GameUserInfo {
    //用户id
    private String UserId="";
    //用户密钥
    private String UserSign="";
    //用户类型
    private String UserType="";
    //是否绑定邮箱
    private boolean isBindEmail=false;
    //国家
    private String local = "";

    private String token="";

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserSign() {
        return UserSign;
    }

    public void setUserSign(String userSign) {
        UserSign = userSign;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    /**
     * The accessors follow boolean bean naming: the field isBindEmail is exposed as the property
     * bindEmail through isBindEmail() and setBindEmail().
     */
    public boolean isBindEmail() {
        return isBindEmail;
    }

    public void setBindEmail(boolean bindEmail) {
        isBindEmail = bindEmail;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Lists all six fields in declaration order; a fresh instance prints GameUserInfo{UserId='',
     * UserSign='', UserType='', isBindEmail=false, local='', token=''}.
     */
    @Override
    public String toString() {
        return "GameUserInfo{" +
                "UserId='" + UserId + '\'' +
                ", UserSign='" + UserSign + '\'' +
                ", UserType='" + UserType + '\'' +
                ", isBindEmail=" + isBindEmail +
                ", local='" + local + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
