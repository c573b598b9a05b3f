// Stand-in for Samsung Galaxy Store's HelperDefine (IAP 6.x; the real SDK is not served here).
package com.samsung.android.sdk.iap.lib.constants;

public class HelperDefine {
    public enum OperationMode {
        OPERATION_MODE_PRODUCTION,
        OPERATION_MODE_TEST
    }
}
