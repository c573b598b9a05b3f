// Stand-in for ironSource's IronSource (the real SDK is not served here): the consent is logged.
package com.ironsource.mediationsdk;

import android.util.Log;

public class IronSource {
    public static void setConsent(boolean consent) {
        Log.i("IronSource", "IronSource: consent " + consent);
    }
}
