// Stand-in for AppsFlyer's AppsFlyerLib (the real SDK is not served here): events are written to the
// log (tag "Analytics", "AppsFlyer: <event> <values>"), the UID is a stable id kept in SharedPreferences.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;
    private String customerUserId;
    private String uid;
    private AppsFlyerInAppPurchaseValidatorListener validatorListener;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /**
     * The conversion listener is ignored, so unlike AppsFlyer no conversion data callback ever
     * arrives.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        this.devKey = devKey;
        return this;
    }

    public void start(Context context) {
        Log.i("AppsFlyer", "start, dev key " + devKey);
    }

    public void registerValidatorListener(Context context, AppsFlyerInAppPurchaseValidatorListener listener) {
        this.validatorListener = listener;
    }

    /**
     * The listener always gets onSuccess and never onError, since nothing is sent anywhere.
     */
    public void logEvent(Context context, String eventName, Map<String, Object> values,
                         final AppsFlyerRequestListener listener) {
        logEvent(context, eventName, values);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess();
                }
            });
        }
    }

    public void logEvent(Context context, String eventName, Map<String, Object> values) {
        String rendered = values == null ? "{}" : new TreeMap<>(values).toString();
        Log.i("Analytics", "AppsFlyer: " + eventName + " " + rendered);
    }

    /**
     * Only logs; the registered validator listener is never called, unlike AppsFlyer, which
     * reports the validation outcome to it.
     */
    public void validateAndLogInAppPurchase(Context context, String publicKey, String signature, String purchaseData,
                                            String price, String currency, Map<String, String> additionalParameters) {
        Log.i("AppsFlyer", "validateAndLogInAppPurchase " + price + " " + currency + " " + purchaseData);
    }

    // A stable id: made once ("<millis>-<random>") and kept in the context's SharedPreferences.
    public synchronized String getAppsFlyerUID(Context context) {
        if (uid == null && context != null) {
            SharedPreferences prefs = context.getSharedPreferences("appsflyer_standin", Context.MODE_PRIVATE);
            uid = prefs.getString("uid", null);
            if (uid == null) {
                uid = System.currentTimeMillis() + "-" + (new Random().nextLong() & Long.MAX_VALUE);
                prefs.edit().putString("uid", uid).apply();
            }
        }
        return uid;
    }

    public void setCustomerUserId(String customerUserId) {
        this.customerUserId = customerUserId;
    }
}
