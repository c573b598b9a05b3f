// Stand-in for FairBid's UserInfo (the real SDK is not served here): the GDPR consent is logged.
package com.fyber.fairbid.user;

import android.content.Context;
import android.util.Log;

public class UserInfo {
    public static void setGdprConsent(boolean consent, Context context) {
        Log.i("FairBid", "GDPR consent " + consent);
    }
}
