/*
 * Mutable holder for the game's remote configuration: hosts, login types, store and social URLs,
 * display flags, payment switches and keys. It also carries nested OpenServiceCfgBean and
 * NaverCfgBean objects and an untyped ThirdPyCfg list. Accessors store and return fields as they
 * are, except two String flag getters that apply a default on read. The whole object graph is
 * Serializable, so anything placed in its Object and list fields has to be Serializable too.
 */
package com.lg.starboom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the fields; adding, removing or
 * retyping a field here or in the nested config beans makes older serialized copies fail to load.
 */
public class ConfigBean implements Serializable {

    /**
     * Ints such as GameId and SystemId read 0 when the value was never set; String fields read
     * null.
     */
    private int GameId;
    private String Version;
    private int SystemId;
    private String ApiHost;
    private String EventCollectHost;
    private String LoginTypes;
    /**
     * AppleStoreId and GooglePlayId are typed Object, so they hold whatever value was set, whether
     * a String, a number or null; callers check the type before casting.
     */
    private Object AppleStoreId;
    private Object GooglePlayId;
    /**
     * These two flags are Strings while IsShowPrivacy, IsShowSplash and the lounge fields are
     * ints, so they are compared as text, for example against "0".
     */
    private String IsCheckTerms;
    private String IsShowCompliancePopup;
    private String PrivacyUrl;
    private String UserAgreementUrl;
    private String GuestOauthTypes;
    private String FacebookHomePage;
    private String FacebookSocietyPage;
    private String IosWriteReviewUrl;
    private String GooglePlayUrl;
    /**
     * Int flags need no defaulting: an unset IsShowPrivacy, IsShowSplash or SdkTheme reads 0.
     */
    private int IsShowPrivacy;
    private int IsShowSplash;
    private int SdkTheme;
    private String FacebookShareUrl;
    private String FacebookShareUrlType;
    private String PreRegistrationItemCode;
    private String ThirdPyNotifyUrl;
    private String FacebookPageId;
    /**
     * LoungePopupCnt and LoungePopupSwitch are separate ints at this level; NaverCfgBean carries
     * its own NaverSwitch and NaverPopupCnt.
     */
    private int LoungePopupCnt;
    private int LoungePopupSwitch;
    private String FacebookAppId;
    private String StoreCommentUrl;
    private String ChannelName;
    private String WorkOrderUrl;
    private String SandboxHost;
    private String SandboxUniDeviceId;
    private String AppsflyerKey;
    /**
     * OfficialPy and ThirdPy are int switches that read 0 when unset.
     */
    private int OfficialPy;
    private int ThirdPy;
    /**
     * Nested beans are null until set, so callers check for null before calling their getters;
     * NaverCfg's String getters then default empty ids to "0".
     */
    private OpenServiceCfgBean OpenServiceCfg;
    private NaverCfgBean NaverCfg;
    private String FbH5Url;
    private String FbLikeUrl;
    private String FbCommunityUrl;
    private String BindEmailH5Url;
    private String FbRecordPay;
    /**
     * The element type is unchecked; entries keep whatever type was stored.
     */
    private List<?> ThirdPyCfg;

    public int getGameId() {
        return GameId;
    }

    public void setGameId(int gameId) {
        GameId = gameId;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public int getSystemId() {
        return SystemId;
    }

    public void setSystemId(int systemId) {
        SystemId = systemId;
    }

    /**
     * ApiHost and EventCollectHost are returned exactly as set; this class adds no scheme or
     * trailing slash.
     */
    public String getApiHost() {
        return ApiHost;
    }

    public void setApiHost(String apiHost) {
        ApiHost = apiHost;
    }

    public String getEventCollectHost() {
        return EventCollectHost;
    }

    public void setEventCollectHost(String eventCollectHost) {
        EventCollectHost = eventCollectHost;
    }

    public String getLoginTypes() {
        return LoginTypes;
    }

    public void setLoginTypes(String loginTypes) {
        LoginTypes = loginTypes;
    }

    /**
     * Returns the stored object itself, with no conversion to String.
     */
    public Object getAppleStoreId() {
        return AppleStoreId;
    }

    public void setAppleStoreId(Object appleStoreId) {
        AppleStoreId = appleStoreId;
    }

    public Object getGooglePlayId() {
        return GooglePlayId;
    }

    public void setGooglePlayId(Object googlePlayId) {
        GooglePlayId = googlePlayId;
    }

    public String getPrivacyUrl() {
        return PrivacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        PrivacyUrl = privacyUrl;
    }

    public String getUserAgreementUrl() {
        return UserAgreementUrl;
    }

    public void setUserAgreementUrl(String userAgreementUrl) {
        UserAgreementUrl = userAgreementUrl;
    }

    public String getGuestOauthTypes() {
        return GuestOauthTypes;
    }

    public void setGuestOauthTypes(String guestOauthTypes) {
        GuestOauthTypes = guestOauthTypes;
    }

    public String getFacebookHomePage() {
        return FacebookHomePage;
    }

    public void setFacebookHomePage(String facebookHomePage) {
        FacebookHomePage = facebookHomePage;
    }

    public String getFacebookSocietyPage() {
        return FacebookSocietyPage;
    }

    public void setFacebookSocietyPage(String facebookSocietyPage) {
        FacebookSocietyPage = facebookSocietyPage;
    }

    public String getIosWriteReviewUrl() {
        return IosWriteReviewUrl;
    }

    public void setIosWriteReviewUrl(String iosWriteReviewUrl) {
        IosWriteReviewUrl = iosWriteReviewUrl;
    }

    public String getGooglePlayUrl() {
        return GooglePlayUrl;
    }

    public void setGooglePlayUrl(String googlePlayUrl) {
        GooglePlayUrl = googlePlayUrl;
    }

    public int getIsShowPrivacy() {
        return IsShowPrivacy;
    }

    public void setIsShowPrivacy(int isShowPrivacy) {
        IsShowPrivacy = isShowPrivacy;
    }

    public int getIsShowSplash() {
        return IsShowSplash;
    }

    public void setIsShowSplash(int isShowSplash) {
        IsShowSplash = isShowSplash;
    }

    public int getSdkTheme() {
        return SdkTheme;
    }

    public void setSdkTheme(int sdkTheme) {
        SdkTheme = sdkTheme;
    }

    public String getFacebookShareUrl() {
        return FacebookShareUrl;
    }

    public void setFacebookShareUrl(String facebookShareUrl) {
        FacebookShareUrl = facebookShareUrl;
    }

    public String getFacebookShareUrlType() {
        return FacebookShareUrlType;
    }

    public void setFacebookShareUrlType(String facebookShareUrlType) {
        FacebookShareUrlType = facebookShareUrlType;
    }

    public String getPreRegistrationItemCode() {
        return PreRegistrationItemCode;
    }

    public void setPreRegistrationItemCode(String preRegistrationItemCode) {
        PreRegistrationItemCode = preRegistrationItemCode;
    }

    public String getThirdPyNotifyUrl() {
        return ThirdPyNotifyUrl;
    }

    public void setThirdPyNotifyUrl(String thirdPyNotifyUrl) {
        ThirdPyNotifyUrl = thirdPyNotifyUrl;
    }

    public String getFacebookPageId() {
        return FacebookPageId;
    }

    public void setFacebookPageId(String facebookPageId) {
        FacebookPageId = facebookPageId;
    }

    public int getLoungePopupCnt() {
        return LoungePopupCnt;
    }

    public void setLoungePopupCnt(int loungePopupCnt) {
        LoungePopupCnt = loungePopupCnt;
    }

    public int getLoungePopupSwitch() {
        return LoungePopupSwitch;
    }

    public void setLoungePopupSwitch(int loungePopupSwitch) {
        LoungePopupSwitch = loungePopupSwitch;
    }

    public String getFacebookAppId() {
        return FacebookAppId;
    }

    public void setFacebookAppId(String facebookAppId) {
        FacebookAppId = facebookAppId;
    }

    public String getStoreCommentUrl() {
        return StoreCommentUrl;
    }

    public void setStoreCommentUrl(String storeCommentUrl) {
        StoreCommentUrl = storeCommentUrl;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public String getWorkOrderUrl() {
        return WorkOrderUrl;
    }

    public void setWorkOrderUrl(String workOrderUrl) {
        WorkOrderUrl = workOrderUrl;
    }

    /**
     * SandboxHost and SandboxUniDeviceId are stored like any other String; nothing in this bean
     * switches hosts based on them.
     */
    public String getSandboxHost() {
        return SandboxHost;
    }

    public void setSandboxHost(String sandboxHost) {
        SandboxHost = sandboxHost;
    }

    public String getSandboxUniDeviceId() {
        return SandboxUniDeviceId;
    }

    public void setSandboxUniDeviceId(String sandboxUniDeviceId) {
        SandboxUniDeviceId = sandboxUniDeviceId;
    }

    public String getAppsflyerKey() {
        return AppsflyerKey;
    }

    public void setAppsflyerKey(String appsflyerKey) {
        AppsflyerKey = appsflyerKey;
    }

    public int getOfficialPy() {
        return OfficialPy;
    }

    public void setOfficialPy(int officialPy) {
        OfficialPy = officialPy;
    }

    public int getThirdPy() {
        return ThirdPy;
    }

    public void setThirdPy(int thirdPy) {
        ThirdPy = thirdPy;
    }

    /**
     * Returns the nested bean itself, so changing it through this reference changes this config
     * too.
     */
    public OpenServiceCfgBean getOpenServiceCfg() {
        return OpenServiceCfg;
    }

    public void setOpenServiceCfg(OpenServiceCfgBean openServiceCfg) {
        OpenServiceCfg = openServiceCfg;
    }

    public NaverCfgBean getNaverCfg() {
        return NaverCfg;
    }

    public void setNaverCfg(NaverCfgBean naverCfg) {
        NaverCfg = naverCfg;
    }

    /**
     * Returns the same list instance held here, so clearing it or removing from it alters this
     * bean.
     */
    public List<?> getThirdPyCfg() {
        return ThirdPyCfg;
    }

    public void setThirdPyCfg(List<?> thirdPyCfg) {
        ThirdPyCfg = thirdPyCfg;
    }

    /**
     * FbH5Url, FbLikeUrl, FbCommunityUrl and BindEmailH5Url are returned exactly as set, with no
     * format check, and are null when unset.
     */
    public String getFbH5Url() {
        return FbH5Url;
    }

    public void setFbH5Url(String fbH5Url) {
        FbH5Url = fbH5Url;
    }

    public String getFbLikeUrl() {
        return FbLikeUrl;
    }

    public void setFbLikeUrl(String fbLikeUrl) {
        FbLikeUrl = fbLikeUrl;
    }

    public String getFbCommunityUrl() {
        return FbCommunityUrl;
    }

    public void setFbCommunityUrl(String fbCommunityUrl) {
        FbCommunityUrl = fbCommunityUrl;
    }

    public String getBindEmailH5Url() {
        return BindEmailH5Url;
    }

    public void setBindEmailH5Url(String bindEmailH5Url) {
        BindEmailH5Url = bindEmailH5Url;
    }

    public String getFbRecordPay() {
        return FbRecordPay;
    }

    public void setFbRecordPay(String fbRecordPay) {
        FbRecordPay = fbRecordPay;
    }

    /**
     * The default is applied on read and written back: if the field is null or "", it becomes "0"
     * and "0" is returned, so after one call the field is never null. A value of " " is not equal
     * to "" and is returned unchanged, as is "1".
     */
    public String getIsCheckTerms() {
        if (IsCheckTerms == null || IsCheckTerms.equals("")){
            IsCheckTerms = "0";
        }
        return IsCheckTerms;
    }

    /**
     * Accepts null or "" as they are; the next getIsCheckTerms call replaces either with "0".
     */
    public void setIsCheckTerms(String isCheckTerms) {
        IsCheckTerms = isCheckTerms;
    }

    /**
     * Uses the same lazy default as getIsCheckTerms: null or "" becomes "0" in the field, so
     * reading it before serialization changes what gets serialized.
     */
    public String getIsShowCompliancePopup() {
        if (IsShowCompliancePopup == null || IsShowCompliancePopup.equals("")){
            IsShowCompliancePopup = "0";
        }
        return IsShowCompliancePopup;
    }

    /**
     * A null stored here comes back as "0" from the getter.
     */
    public void setIsShowCompliancePopup(String isShowCompliancePopup) {
        IsShowCompliancePopup = isShowCompliancePopup;
    }
}
