// Stand-in for Fyber's FairBid entry point (the real SDK is not served here): keeps the app id and logs
// (tag "FairBid"); the test suite is only logged.
package com.fyber;

import android.app.Activity;
import android.util.Log;

public class FairBid {
    private static final String TAG = "FairBid";
    private static String startedAppId;

    private final String appId;
    private boolean logsEnabled;

    private FairBid(String appId) {
        this.appId = appId;
    }

    public static void start(String appId, Activity activity) {
        startedAppId = appId;
        Log.i(TAG, "start " + appId);
    }

    public static FairBid configureForAppId(String appId) {
        return new FairBid(appId);
    }

    public FairBid enableLogs() {
        logsEnabled = true;
        Log.i(TAG, "logs enabled");
        return this;
    }

    public void start(Activity activity) {
        start(appId, activity);
    }

    public static void showTestSuite(Activity activity) {
        Log.i(TAG, "test suite");
    }
}
