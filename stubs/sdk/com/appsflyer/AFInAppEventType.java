// Stand-in for AppsFlyer's AFInAppEventType (the real SDK is not served here): the event name used.
package com.appsflyer;

public class AFInAppEventType {
    public static final String PURCHASE = "af_purchase";
}
