// Stand-in for AppsFlyer's attribution.AppsFlyerRequestListener (the real SDK is not served here).
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int code, String message);
}
