/*
 * Holds a user's profile: game and app ids, user name, avatar, email, status, registration type
 * and its name, nickname, registration time and user id. Fields are plain and unchecked, so ints
 * read 0 and strings read null until set. The class is Serializable.
 */
package com.lg.starboom.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    /**
     * GameId : 1
     * AppId : 1
     * UserName :
     * Avatar :
     * Email :
     * Status : 0
     * RegType : 1
     * NickName :
     * RegTime : 1669098704
     * RegTypeName : Facebook
     * UserId : 14
     */

    private int GameId;
    private int AppId;
    private String UserName;
    private String Avatar;
    private String Email;
    private int Status;
    /**
     * RegType and RegTypeName are set separately, so nothing here keeps the number and its name in
     * step.
     */
    private int RegType;
    private String NickName;
    /**
     * RegTime is a 32-bit int, so it tops out at 2147483647; the sample 1669098704 in the comment
     * above fits with room to spare.
     */
    private int RegTime;
    private String RegTypeName;
    /**
     * UserId is an int, the same type UserIdBean uses for its id.
     */
    private int UserId;

    public int getGameId() {
        return GameId;
    }

    public void setGameId(int gameId) {
        GameId = gameId;
    }

    public int getAppId() {
        return AppId;
    }

    public void setAppId(int appId) {
        AppId = appId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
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

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public int getRegTime() {
        return RegTime;
    }

    public void setRegTime(int regTime) {
        RegTime = regTime;
    }

    public String getRegTypeName() {
        return RegTypeName;
    }

    public void setRegTypeName(String regTypeName) {
        RegTypeName = regTypeName;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }
}
