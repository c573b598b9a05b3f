/*
 * Naver settings nested in ConfigBean: client id and secret, lounge, notice and post ids, plus an
 * int switch and popup count. Its String getters apply a default on read instead of returning
 * empty values.
 */
package com.lg.starboom.bean;

import java.io.Serializable;

public class NaverCfgBean  implements Serializable {

    /**
     * NaverClientId :
     * NaverClientSecret :
     * NaverLoungeId :
     * NaverNoticeId :
     * NaverSwitch : 0
     * NaverPostId
     * NaverPopupCnt
     */

    private String NaverClientId;
    private String NaverClientSecret;
    private String NaverLoungeId;
    private String NaverNoticeId;
    private int NaverSwitch;
    private String NaverPostId;
    private int NaverPopupCnt;

    /**
     * NaverSwitch and NaverPopupCnt are ints, so a missing value reads as 0 with no defaulting
     * needed.
     */
    public int getNaverSwitch() {
        return NaverSwitch;
    }

    public void setNaverSwitch(int naverSwitch) {
        NaverSwitch = naverSwitch;
    }

    /**
     * Null or "" becomes "0" in the field itself, so this getter never returns null and later
     * serialization sees "0". A value of " " is not empty and is returned unchanged.
     */
    public String getNaverLoungeId() {
        if (NaverLoungeId == null || NaverLoungeId.equals("")){
            NaverLoungeId = "0";
        }
        return NaverLoungeId;
    }

    /**
     * Storing null or "" here is allowed; it turns into "0" at the next get.
     */
    public void setNaverLoungeId(String naverLoungeId) {

        NaverLoungeId = naverLoungeId;
    }

    public String getNaverClientId() {
        // Follows the same rule as getNaverLoungeId, so a client id or secret that was never set
        // reads as "0" rather than null.
        if (NaverClientId == null || NaverClientId.equals("")){
            NaverClientId = "0";
        }
        return NaverClientId;
    }

    public void setNaverClientId(String naverClientId) {
        NaverClientId = naverClientId;
    }

    public String getNaverClientSecret() {
        if (NaverClientSecret == null || NaverClientSecret.equals("")){
            NaverClientSecret = "0";
        }
        return NaverClientSecret;
    }

    public void setNaverClientSecret(String naverClientSecret) {
        NaverClientSecret = naverClientSecret;
    }

    public int getNaverPopupCnt() {
        return NaverPopupCnt;
    }

    public void setNaverPopupCnt(int naverPopupCnt) {
        NaverPopupCnt = naverPopupCnt;
    }

    public String getNaverPostId() {
        if (NaverPostId == null || NaverPostId.equals("")){
            NaverPostId = "0";
        }
        return NaverPostId;
    }

    public void setNaverPostId(String naverPostId) {
        NaverPostId = naverPostId;
    }

    public String getNaverNoticeId() {
        if (NaverNoticeId == null || NaverNoticeId.equals("")){
            NaverNoticeId = "0";
        }
        return NaverNoticeId;
    }

    public void setNaverNoticeId(String naverNoticeId) {
        NaverNoticeId = naverNoticeId;
    }
}
