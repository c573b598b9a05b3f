/*
 * Opens this app's store page for a review, first through a market: link handled by the store app
 * and, when no activity handles that, through the same page on the web. It uses the activity
 * stored in GameConfig, so GameConfig.initActivity must have run first.
 */
package com.lg.starboom.config;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class GoogleReviewsManager {
    private static GoogleReviewsManager googleReviewsManager;

    public static GoogleReviewsManager getInstance() {
        if (googleReviewsManager == null) {
            googleReviewsManager = new GoogleReviewsManager();
        }
        return googleReviewsManager;
    }

    //打开Google Play商店的评论页面（无Play商店时用网页）
    public void getReviewManager() {
        String targetPackage = GameConfig.getInstance().getActivity().getPackageName();
        LogUtils.Log("targetPackage: " + targetPackage);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + targetPackage));
        try {
            // startActivity throws ActivityNotFoundException when no installed app handles market:
            // links, and that is the only case that falls back to the web.
            GameConfig.getInstance().getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.Log("Google Play 应用未安装");
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + targetPackage));
            GameConfig.getInstance().getActivity().startActivity(webIntent);
        }
    }
}
