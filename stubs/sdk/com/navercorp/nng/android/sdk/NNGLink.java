// Stand-in for Naver Game's NNGLink lounge overlay (the real SDK is not served here): each start...
// call logs the page it opens (tag "NNGLink") and tells the listener on the main thread.
package com.navercorp.nng.android.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Locale;

public class NNGLink {
    private static final String TAG = "NNGLink";
    private static boolean initialized;
    private static String loungeId;
    private static String clientId;
    private static String clientSecret;
    private static NNGCallbackListener listener;

    public static void initModule(Activity activity, String lounge, String client, String secret) {
        loungeId = lounge;
        clientId = client;
        clientSecret = secret;
        initialized = true;
    }

    public static boolean checkInitialized() {
        return initialized;
    }

    public static void setSdkLoadListener(NNGCallbackListener callbackListener) {
        listener = callbackListener;
    }

    public static void startHome(Activity activity) {
        open("home");
    }

    public static void startSorry(Activity activity) {
        open("sorry");
    }

    public static void startBoard(Activity activity, int boardId) {
        open("board " + boardId);
    }

    public static void startFeed(Activity activity, long feedId, boolean isAdmin) {
        open("feed " + feedId + (isAdmin ? " (admin)" : ""));
    }

    /**
     * Only logs and reports an unload, since no overlay was ever shown.
     */
    public static void finishSdk() {
        Log.i(TAG, "close");
        post(false);
    }

    public static String getCountryCode(Activity activity) {
        return Locale.getDefault().getCountry();
    }

    /**
     * Only logs the page and reports a load to the listener, where Naver's SDK shows the lounge
     * page over the game.
     */
    private static void open(String page) {
        Log.i(TAG, "open " + page);
        post(true);
    }

    private static void post(final boolean loaded) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NNGCallbackListener l = listener;
                if (l == null) {
                    return;
                }
                if (loaded) {
                    l.onSdkDidLoaded();
                } else {
                    l.onSdkDidUnloaded();
                }
            }
        });
    }
}
