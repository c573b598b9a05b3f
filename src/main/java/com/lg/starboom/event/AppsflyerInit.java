/*
 * Lazily created singleton that sets up AppsFlyer attribution and sends analytics events to both
 * AppsFlyer and Firebase. init must run first, because it prepares the Firebase wrapper that every
 * later event and purchase call uses. Each event call logs to AppsFlyer and then hands the same
 * map to FirebaseEvent, which may also pass it on to Facebook. The playCallback field links the
 * two halves of purchase validation: playValidation stores it, and the validator listener
 * registered in init reports to it.
 */
package com.lg.starboom.event;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.lg.starboom.callback.PlayCallback;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class AppsflyerInit {
    private static AppsflyerInit appsflyerInit;
    private String revenue;


    public static AppsflyerInit getInstance() {
        if (appsflyerInit == null) {
            appsflyerInit = new AppsflyerInit();
        }
        return appsflyerInit;
    }

    public void init(Application application, String appsFlyerDevKey) {
        // Firebase is set up before AppsFlyer starts, since event() passes every map to
        // FirebaseEvent, and that class needs its analytics instance in place.
        FirebaseEvent.getInstance().firebaseInit(application);
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {

            }

            @Override
            public void onConversionDataFail(String errorMessage) {

            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {

            }

            @Override
            public void onAttributionFailure(String errorMessage) {

            }
        };
        // init registers the dev key and listener, and start then begins tracking, so the SDK is
        // configured before it sends anything.
        AppsFlyerLib.getInstance().init(appsFlyerDevKey, conversionListener, application.getApplicationContext());
        AppsFlyerLib.getInstance().start(application.getApplicationContext());
        // Validation results go to whichever PlayCallback was stored last; when none is set, the
        // result is dropped.
        AppsFlyerLib.getInstance().registerValidatorListener(application, new AppsFlyerInAppPurchaseValidatorListener() {
            public void onValidateInApp() {
                if (playCallback != null) {
                    playCallback.onValidateInApp();
                }
            }

            public void onValidateInAppFailure(String error) {
                if (playCallback != null) {
                    playCallback.onValidateInAppFailure(error);
                }
            }
        });
    }

    /**
     * The caller's map is changed: a time_lg entry with the current millisecond time as a string
     * is added. A null map is replaced by a new one, so the event is still logged.
     */
    public void event(Map<String, Object> map, String eventName) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("time_lg", System.currentTimeMillis() + "");
        AppsFlyerLib.getInstance().logEvent(GameConfig.getInstance().getActivity(), eventName, map, new AppsFlyerRequestListener() {


            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {
                LogUtils.Log(eventName + "事件失败原因：" + i + s);
            }
        });
        // Firebase gets the same map, time_lg included, right after the AppsFlyer call and without
        // waiting for its listener.
        FirebaseEvent.getInstance().firebaseEvent(eventName, map);
    }

    public void event(String eventName) {
        HashMap<String, Object> map = new HashMap<>();
        // A placeholder entry, map=Nul, makes sure a parameterless event still carries a value
        // besides time_lg.
        map.put("map", "Nul");
        event(map, eventName);

    }

    public PlayCallback playCallback;

    /**
     * The callback is stored before validation starts, so the listener from init can report to it.
     * price must parse as a double: "4.99" reaches Firebase as 4.99, while a non-numeric price
     * throws after the AppsFlyer call.
     */
    private void playValidation(String publicKey, String signature, String purchaseData, String price,
                                String currency, Map<String, String> additionalParameters,
                                PlayCallback playCallback) {

        this.playCallback = playCallback;
        AppsFlyerLib.getInstance().validateAndLogInAppPurchase(
                GameConfig.getInstance().getActivity(),
                publicKey,
                signature,
                purchaseData,
                price,
                currency,
                additionalParameters
        );

        FirebaseEvent.getInstance().purchase(Double.valueOf(price), additionalParameters);

    }


    /**
     * contentId also serves as the Firebase transaction id. The currency argument reaches
     * AppsFlyer only, because FirebaseEvent records USD.
     */
    public void purchase(Context context, float revenue, String contentType, String contentId, String currency) {
        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put(AFInAppEventParameterName.REVENUE, revenue);
        eventValues.put(AFInAppEventParameterName.CONTENT_TYPE, contentType);
        eventValues.put(AFInAppEventParameterName.CONTENT_ID, contentId);
        eventValues.put(AFInAppEventParameterName.CURRENCY, currency);
        AppsFlyerLib.getInstance().logEvent(context, AFInAppEventType.PURCHASE, eventValues);
        FirebaseEvent.getInstance().purchase(contentId, revenue);
    }

    public void purchase(Context context, float revenue, String contentType, String contentId, String currency, Map<String, String> additionalParameters) {
        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put(AFInAppEventParameterName.REVENUE, revenue);
        eventValues.put(AFInAppEventParameterName.CONTENT_TYPE, contentType);
        eventValues.put(AFInAppEventParameterName.CONTENT_ID, contentId);
        eventValues.put(AFInAppEventParameterName.CURRENCY, currency);
        // Extra parameters are copied in last, so a key equal to one of the four standard names
        // overrides it. A null map throws here, before anything is logged.
        eventValues.putAll(additionalParameters);
        AppsFlyerLib.getInstance().logEvent(context, AFInAppEventType.PURCHASE, eventValues);
        FirebaseEvent.getInstance().purchase(contentId, revenue);
    }

    public String getAppsFlyerUID() {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(GameConfig.getInstance().getActivity());
    }

    public void setCustomerUserId(String customerId) {
        AppsFlyerLib.getInstance().setCustomerUserId(customerId);
    }

    public AppsFlyerLib getAppsFlyerLib() {
        return AppsFlyerLib.getInstance();
    }

    /**
     * Wraps an SDK result as type and code entries and sends it through event(), which also adds
     * time_lg.
     */
    public void sdkEvent(String eventName, String sdkName, String fail) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", sdkName);
        map.put("code", fail);

        event(map, eventName);

    }
}
