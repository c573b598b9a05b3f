// Stand-in for Samsung Galaxy Store's ConsumeVo (IAP 6.x; the real SDK is not served here): only passed along.
package com.samsung.android.sdk.iap.lib.vo;

public class ConsumeVo {
}
