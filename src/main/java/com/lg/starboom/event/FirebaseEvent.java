/*
 * Lazily created singleton wrapping FirebaseAnalytics. firebaseInit must run before any logging
 * method, because each one uses the analytics instance that firebaseInit sets. A generic event
 * becomes a Bundle of strings, goes to Firebase, and unless it is excluded, the same Bundle is
 * passed on to Facebook.
 */
package com.lg.starboom.event;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lg.starboom.config.GameConfig;

import java.util.Map;

public class FirebaseEvent {
    private FirebaseAnalytics mFirebaseAnalytics;
    private static FirebaseEvent firebaseEvent;

    public static FirebaseEvent getInstance() {
        if (firebaseEvent == null) {
            firebaseEvent = new FirebaseEvent();
        }
        return firebaseEvent;
    }

    public void firebaseEvent(String eventName, Map<String, Object> map) {
        Bundle bundle = toBundle(map);
        mFirebaseAnalytics.logEvent(eventName, bundle);
        // The two fyber pingback events are never passed on, and nothing is passed on while
        // GameConfig's isFbEvent returns true.
        if (!eventName.equals("fyber_rwd_pingback")
                && !eventName.equals("fyber_intl_pingback")
                && !GameConfig.getInstance().isFbEvent()
        ) {
            FacebookEventUtils.getInstance().event(eventName, bundle);
        }


    }

    /**
     * additionalParameters must be non-null. CURRENCY and VALUE are put after its entries, so they
     * override any keys with the same names.
     */
    public void purchase(double value, Map<String, String> additionalParameters) {
        Bundle bundle =stringMapToBundle(additionalParameters);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, value);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
    }

    public void purchase(String id, double revenue) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, id);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, revenue);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
    }

    public void firebaseInit(Application application) {
        // The analytics instance comes from GameConfig's application rather than from the
        // argument.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(GameConfig.getInstance().getApplication());
    }

    private Bundle toBundle(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Each value is stored as its string form, so the number 42 arrives as "42" and a null
            // value as "null".
            bundle.putString(entry.getKey(), entry.getValue() + "");
        }
        return bundle;
    }
    private Bundle stringMapToBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue() + "");
            Log.e("firbase",entry.getKey() + "::" + entry.getValue() + "");
        }
        return bundle;
    }
}
