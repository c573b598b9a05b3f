/*
 * Plain mutable bean for a user record: ids, names, status, registration type, avatar, sign and
 * auth token, a Firebase user id and a list of linked OAuth accounts. Getters return fields as
 * stored with no defaults, so unset Strings read as null and ints as 0.
 */
package com.lg.starboom.bean;

import java.util.List;

/**
 * Unlike the config beans, it does not implement Serializable, so it cannot be passed through Java
 * serialization as it is.
 */
public class FirebaseBean {

    /**
     * IsNewUser is an int flag, 0 until set.
     */
    private int IsNewUser;
    private int UserId;
    private String UserName;
    private String NickName;
    /**
     * Email is typed Object, so it holds whatever value was set, a String or otherwise; callers
     * check its type before casting.
     */
    private Object Email;
    private int Status;
    private int RegType;
    private String RegTypeName;
    private String Avatar;
    private String UserSign;
    private String UserAuthToken;
    private String FirebaseUserId;
    /**
     * Elements are untyped; the getter returns this same list, so a caller that clears it or
     * removes from it changes the bean.
     */
    private List<?> OauthAccount;

    public int getIsNewUser() {
        return IsNewUser;
    }

    public void setIsNewUser(int isNewUser) {
        IsNewUser = isNewUser;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public Object getEmail() {
        return Email;
    }

    public void setEmail(Object email) {
        Email = email;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getRegType() {
        return RegType;
    }

    public void setRegType(int regType) {
        RegType = regType;
    }

    public String getRegTypeName() {
        return RegTypeName;
    }

    public void setRegTypeName(String regTypeName) {
        RegTypeName = regTypeName;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getUserSign() {
        return UserSign;
    }

    public void setUserSign(String userSign) {
        UserSign = userSign;
    }

    public String getUserAuthToken() {
        return UserAuthToken;
    }

    public void setUserAuthToken(String userAuthToken) {
        UserAuthToken = userAuthToken;
    }

    public List<?> getOauthAccount() {
        return OauthAccount;
    }

    public void setOauthAccount(List<?> oauthAccount) {
        OauthAccount = oauthAccount;
    }

    public String getFirebaseUserId() {
        return FirebaseUserId;
    }

    public void setFirebaseUserId(String firebaseUserId) {
        FirebaseUserId = firebaseUserId;
    }
}
