// Stand-in for Naver Game's NNGCallbackListener (the real SDK is not served here).
package com.navercorp.nng.android.sdk;

public interface NNGCallbackListener {
    void onSdkDidLoaded();

    void onSdkDidUnloaded();

    void onCallInGameMenuCode(String code);

    void onNaverLoggedIn();

    void onNaverLoggedOut();
}
