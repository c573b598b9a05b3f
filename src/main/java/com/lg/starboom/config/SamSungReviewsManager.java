/*
 * Offers three ways to lead the player to a Galaxy Store review of this app, identified by its own
 * package name. openReviewPopup opens the store's rating web page directly. RegisterReceiver
 * followed by CheckAuthority runs the store's authority check. The request broadcast goes to the
 * Galaxy Store package, and a one-shot receiver handles the answer. That receiver opens the deep
 * link the store returned, or, depending on the error code, opens the rating page or logs the
 * reason. CheckGalaxyStoreVersion reports whether the installed store declares in-app review
 * support in its metadata.
 */
package com.lg.starboom.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

public class SamSungReviewsManager {
    private String deeplinkUri;
    private static SamSungReviewsManager samSungReviewsManager;
    /**
     * Static, and set only on the first getInstance call, so GameConfig must already hold an
     * activity by then.
     */
    private static String targetPackage;
    public static SamSungReviewsManager getInstance() {
        if (samSungReviewsManager == null) {
            samSungReviewsManager = new SamSungReviewsManager();
            targetPackage = GameConfig.getInstance().getActivity().getPackageName();
        }
        return samSungReviewsManager;
    }

    //方法一：强制打开评论页面
    public void openReviewPopup() {
        LogUtils.Log("targetPackage: " + targetPackage);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.samsung.com/appquery/AppRating.as?appId=" + targetPackage));
        GameConfig.getInstance().getActivity().startActivity(intent);
    }

    //方法二：运行时权限
    //注册权限
    private BroadcastReceiver authorityReceiver;
    public void RegisterReceiver(){
        if (authorityReceiver != null) return; // already waiting for the answer
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.sec.android.app.samsungapps.RESPONSE_INAPP_REVIEW_AUTHORITY");
        authorityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregisters before handling, so each registration answers one response. Clearing
                // the field lets RegisterReceiver register again for the next check.
                context.unregisterReceiver(this);
                authorityReceiver = null;
                boolean hasAuthority = intent.getBooleanExtra("hasAuthority",false);
                LogUtils.Log("得到来自Samsung的商店权限检查答复:" + hasAuthority);
                // Defaults to 0 when the extra is missing, which is handled the same as a reported
                // 0.
                int errorCode = intent.getIntExtra("errorCode",0);
                if (hasAuthority) {
                    // Only when the store grants authority with a zero errorCode is the
                    // deeplinkUri extra read and opened, pinned to the Galaxy Store package.
                    if(errorCode == 0){
                        deeplinkUri = intent.getStringExtra("deeplinkUri");
                        Intent deeplinkIntent = new Intent();
                        deeplinkIntent.setData(Uri.parse(deeplinkUri));
                        deeplinkIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                        deeplinkIntent.setPackage("com.sec.android.app.samsungapps");
                        GameConfig.getInstance().getActivity().startActivity(deeplinkIntent);
                    }else{
                        LogUtils.Log( "errorCode: " + errorCode);
                    }
                }else{
                    // Without authority, only errorCode 0 leads anywhere: it opens the same rating
                    // page as openReviewPopup, and every other code is only logged.
                    switch (errorCode) {
                        case 0:
                            LogUtils.Log( "该用户已评论，评论待审核。");

                            //打开评论页面
                            Intent ratingIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.samsung.com/appquery/AppRating.as?appId=" + targetPackage));
                            GameConfig.getInstance().getActivity().startActivity(ratingIntent);
                            break;
                        case 1000:
                            LogUtils.Log("检查用户状态的强制参数不可用。");
                            break;
                        case 2000:
                            LogUtils.Log("服务器错误。");
                            break;
                        case 4002:
                            LogUtils.Log("用户无法在 Galaxy Store 中获取内容。");
                            break;
                        case 5000:
                            LogUtils.Log("用户未在设备上登录三星帐户。");
                            break;
                        case 100015:
                            LogUtils.Log("重复授权请求发生在10秒内。");
                            break;
                        default:
                            LogUtils.Log("errorCode: " + errorCode);
                            break;
                    }
                }

            }
        };

        // Android 14 refuses a run-time receiver that does not say it is exported (flag since 13)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            GameConfig.getInstance().getActivity().registerReceiver(authorityReceiver,intentFilter,Context.RECEIVER_EXPORTED);
        } else {
            GameConfig.getInstance().getActivity().registerReceiver(authorityReceiver,intentFilter);
        }
    }

    //检查权限
    public void CheckAuthority(){
        // Must follow RegisterReceiver, or the store's reply broadcast has no listener.
        // callerPackage tells the store which app to check.
        Intent intent = new Intent("com.sec.android.app.samsungapps.REQUEST_INAPP_REVIEW_AUTHORITY");
        intent.setPackage("com.sec.android.app.samsungapps");
        intent.putExtra("callerPackage", targetPackage);
        GameConfig.getInstance().getActivity().sendBroadcast(intent);
    }

    //方法三：检查Galaxy Store版本是否支持应用内评论
    public boolean CheckGalaxyStoreVersion(){
        try {
            ApplicationInfo app = GameConfig.getInstance().getActivity().getPackageManager().getApplicationInfo(
                    "com.sec.android.app.samsungapps",
                    PackageManager.GET_META_DATA
            );

            Bundle bundle = app.metaData;
            // A missing metadata bundle or key counts as version 0, and any positive value means
            // support; for example, 0 returns false and 1 returns true.
            int config_ver = bundle == null ? 0 : bundle.getInt(
                    "com.sec.android.app.samsungapps.review.inappReview",
                    0);
            if(config_ver>0){
                return true;
            }
        }catch (PackageManager.NameNotFoundException e){
            return false;
        }
        return  false;
    }
}
