// Stand-in for the Facebook SDK's AppEventsConstants (the real SDK is not served here).
package com.facebook.appevents;

public class AppEventsConstants {
    public static final String EVENT_PARAM_VALUE_TO_SUM = "_valueToSum";
    public static final String EVENT_NAME_PURCHASED = "fb_mobile_purchase";
}
