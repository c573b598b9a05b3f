/*
 * Serializable settings for an open-service countdown popup: start time, background image, jump
 * URL and type, screen orientation, popup switch and H5 URL, countdown length, and a long
 * timestamp. It has the same fields as OpenServiceCfgBean plus OpenServiceTimestamp, and every
 * accessor stores or returns the field as it is.
 */
package com.lg.starboom.bean;

import java.io.Serializable;

public class OpenServiceBean implements Serializable {

    /**
     * OpenServiceTime :
     * CountdownBgImage :
     * OpenServiceJumpUrl :
     * OpenServiceJumpType : 1
     * OpenServicePopupH5Url :
     * GameScreenType :0/1/横/竖
     * CountDownTime :1
     * OpenServicePopupSwitch :0
     */

    private Object OpenServiceTime;
    /**
     * Strings stay null when absent, while ints and the timestamp default to 0, so a switch of 0
     * and a missing switch look the same.
     */
    private String CountdownBgImage;
    private String OpenServiceJumpUrl;
    private int OpenServiceJumpType;
    private int GameScreenType;
    private int OpenServicePopupSwitch;
    private String OpenServicePopupH5Url;
    private int CountDownTime;
    private long OpenServiceTimestamp;

    /**
     * OpenServiceTime is typed Object and returned as stored; callers check whether it is a
     * String, a number or null before use, and for Java serialization it must itself be
     * Serializable.
     */
    public Object getOpenServiceTime() {
        return OpenServiceTime;
    }

    public void setOpenServiceTime(Object openServiceTime) {
        OpenServiceTime = openServiceTime;
    }

    public String getCountdownBgImage() {
        return CountdownBgImage;
    }

    public void setCountdownBgImage(String countdownBgImage) {
        CountdownBgImage = countdownBgImage;
    }

    public String getOpenServiceJumpUrl() {
        return OpenServiceJumpUrl;
    }

    public void setOpenServiceJumpUrl(String openServiceJumpUrl) {
        OpenServiceJumpUrl = openServiceJumpUrl;
    }

    public int getOpenServiceJumpType() {
        return OpenServiceJumpType;
    }

    public void setOpenServiceJumpType(int openServiceJumpType) {
        OpenServiceJumpType = openServiceJumpType;
    }

    public int getGameScreenType() {
        return GameScreenType;
    }

    public void setGameScreenType(int gameScreenType) {
        GameScreenType = gameScreenType;
    }

    public int getOpenServicePopupSwitch() {
        return OpenServicePopupSwitch;
    }

    public void setOpenServicePopupSwitch(int openServicePopupSwitch) {
        OpenServicePopupSwitch = openServicePopupSwitch;
    }

    public String getOpenServicePopupH5Url() {
        return OpenServicePopupH5Url;
    }

    public void setOpenServicePopupH5Url(String openServicePopupH5Url) {
        OpenServicePopupH5Url = openServicePopupH5Url;
    }

    public int getCountDownTime() {
        return CountDownTime;
    }

    public void setCountDownTime(int countDownTime) {
        CountDownTime = countDownTime;
    }

    /**
     * Nothing links this value to OpenServiceTime; each is set on its own, and this one reads 0
     * until set.
     */
    public long getOpenServiceTimestamp() {
        return OpenServiceTimestamp;
    }

    public void setOpenServiceTimestamp(long openServiceTimestamp) {
        OpenServiceTimestamp = openServiceTimestamp;
    }
}
