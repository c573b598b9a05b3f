/*
 * Opens one of two Facebook URLs from the configuration bean with a VIEW intent started from the
 * current activity. It first checks whether the Facebook app package is installed, and whether or
 * not it is, it starts the same intent.
 */
package com.lg.starboom.Utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;

//该工具类为与FB交互的工具
public class FbUtils {
    private static FbUtils fbUtils;
    //群组
    private String grouoStr = "fb://group?id=";
    //个人
    private String profileStr = "fb://profile/";

    public static FbUtils getInstance() {
        if (fbUtils == null) {
            fbUtils = new FbUtils();
        }
        return fbUtils;
    }

    //根据类型打开Facebook链接
    public void onFB(int type) {
        // Starts empty so the catch block still has a value if reading the bean throws; in that
        // case an empty URI is opened.
        String fbUrl = "";

        try {
            // Type 0 selects the community URL, and every other value, negative ones included,
            // selects the like URL.
            if (type == 0) {
                fbUrl = GameConfig.getInstance().getConfigBean().getFbCommunityUrl();
            } else {
                fbUrl = GameConfig.getInstance().getConfigBean().getFbLikeUrl();
            }
            // Throws NameNotFoundException when com.facebook.katana is absent. The catch then
            // starts the same VIEW intent, unless no app at all can open it.
            GameConfig.getInstance().getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);

            GameConfig.getInstance().getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fbUrl)));
        } catch (Exception e) {
            try {
                GameConfig.getInstance().getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fbUrl)));
            } catch (ActivityNotFoundException notFound) {
                LogUtils.Log("no app opens " + fbUrl);
            }
        }
    }

}
