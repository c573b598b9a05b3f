// Stand-in for AppsFlyer's AppsFlyerInAppPurchaseValidatorListener (the real SDK is not served here).
package com.appsflyer;

public interface AppsFlyerInAppPurchaseValidatorListener {
    void onValidateInApp();

    void onValidateInAppFailure(String error);
}
