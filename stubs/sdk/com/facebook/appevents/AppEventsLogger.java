// Stand-in for the Facebook SDK's AppEventsLogger (the real SDK is not served here): each event is
// written to the log as "Facebook: <name> {k=v, ...}" (tag "Analytics"); a value to sum is
// rendered as the "_valueToSum" parameter.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        Map<String, Object> values = new TreeMap<>();
        if (parameters != null) {
            for (String key : parameters.keySet()) values.put(key, parameters.get(key));
        }
        Log.i("Analytics", "Facebook: " + eventName + " " + values);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Bundle values = parameters == null ? new Bundle() : new Bundle(parameters);
        values.putDouble(AppEventsConstants.EVENT_PARAM_VALUE_TO_SUM, valueToSum);
        logEvent(eventName, values);
    }
}
