/*
 * Open-service popup settings as nested in ConfigBean's OpenServiceCfg, with the same fields as
 * OpenServiceBean except the timestamp. Its accessors are plain and add no defaults, unlike
 * NaverCfgBean's String getters.
 */
package com.lg.starboom.bean;

import java.io.Serializable;

/**
 * Its serialized form is part of ConfigBean's; with no serialVersionUID, changing fields here also
 * changes the derived id and stops older serialized copies from loading.
 */
public class OpenServiceCfgBean  implements Serializable {

    /**
     * OpenServiceTime :
     * CountdownBgImage :
     * OpenServiceJumpUrl :
     * OpenServiceJumpType : 1
     * GameScreenType :0/1/横/竖
     * OpenServicePopupSwitch :0
     * OpenServicePopupH5Url :
     * CountDownTime :1
     */

    private Object OpenServiceTime;
    private String CountdownBgImage;
    private String OpenServiceJumpUrl;
    private int OpenServiceJumpType;
    private int GameScreenType;
    private int OpenServicePopupSwitch;
    private String OpenServicePopupH5Url;
    private int CountDownTime;

    /**
     * Returns whatever object was stored, such as a String or a number, so callers test its type
     * before casting; it must also be Serializable for the enclosing bean to serialize.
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

    /**
     * OpenServicePopupSwitch reads 0 when absent, the same as an explicit 0.
     */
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

    /**
     * CountDownTime reads 0 when it was never set.
     */
    public int getCountDownTime() {
        return CountDownTime;
    }

    public void setCountDownTime(int countDownTime) {
        CountDownTime = countDownTime;
    }
}
