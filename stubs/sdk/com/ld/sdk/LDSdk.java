// Stand-in for LDPlayer's LDSdk (the real SDK is not served here): the stand-in shows no login view.
package com.ld.sdk;

public class LDSdk {
    public static void setLoginViewBackPressEnabled(boolean enabled) {
    }
}
