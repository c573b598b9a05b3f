// Stand-in for ONE store's base Logger (the real SDK is not served here): the stand-ins log nothing.
package com.gaa.sdk.base;

public class Logger {
    public static void setLogLevel(int level) {
    }
}
