package com.lg.starboom.config;

/**
 * SDK debug log. Accepts null (android.util.Log throws on a null message).
 */
public class LogUtils {
    private static final String TAG = "starboom";

    public static void Log(String msg) {
        android.util.Log.d(TAG, msg == null ? "null" : msg);
    }
}
