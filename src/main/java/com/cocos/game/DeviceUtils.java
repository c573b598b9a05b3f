/*
 * Reads signing, device and version details of the running package for the getsign reply. Each
 * method asks the PackageManager or system settings for one value, and the lookups that can throw
 * fall back to an empty string or zero.
 */
package com.cocos.game;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;

/**
 * Package and device details for the getsign reply.
 */
public class DeviceUtils {

    /**
     * SHA-1 of the first signing certificate, e.g. "AB:01:...". Returns "" when it cannot be read.
     */
    public static String getSignatureSHA1(Context context) {
        try {
            // GET_SIGNATURES fills the signatures array, and only index 0 is used; any failure
            // here, such as an empty array, goes to the catch and gives "".
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] digest = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) {
                    sb.append(':');
                }
                // & 0xFF turns each byte into 0–255 so %02X prints two uppercase digits, e.g. -1 →
                // FF and 10 → 0A; SHA-1's 20 bytes give 20 pairs joined by 19 colons.
                sb.append(String.format("%02X", digest[i] & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static long getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // From API 28 the long code also carries versionCodeMajor in its high 32 bits; older
            // releases only have the int, which widens to long.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return info.getLongVersionCode();
            }
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 only when the lookup of this package fails.
            return 0;
        }
    }
}
