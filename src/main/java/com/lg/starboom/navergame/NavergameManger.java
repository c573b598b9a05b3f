/*
 * Wraps the static NNGLink calls of the Naver game SDK behind a lazily created single instance.
 * initModule stores the activity and credentials and initializes the SDK; the screen-opening
 * methods and getCountryCode need that stored activity, so they must come after initModule and
 * otherwise log or return a notice instead of calling the SDK. setSdkLoadListener adapts SDK load,
 * unload and in-game menu events to a NavergameCallback.
 */
package com.lg.starboom.navergame;

import android.app.Activity;

import com.lg.starboom.callback.NavergameCallback;
import com.lg.starboom.config.LogUtils;
import com.navercorp.nng.android.sdk.NNGCallbackListener;
import com.navercorp.nng.android.sdk.NNGLink;

public class NavergameManger {
    private volatile static NavergameManger navergameManger;

    /**
     * Creates the instance on the first call and returns the same one on later calls.
     */
    public static NavergameManger getInstance() {
        if (navergameManger == null) {
            navergameManger = new NavergameManger();
        }
        return navergameManger;
    }

    String loungeId = "";
    String clientId = "";
    String clientSecret = "";

    private Activity activity;

    public void initModule(Activity activity, String loungeId, String clientId, String clientSecret) {
        this.activity = activity;
        this.loungeId = loungeId;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        LogUtils.Log("loungeId: " + loungeId + "    clientId:  " + clientId);
        // Only loungeId and clientId are logged above; clientSecret is passed to the SDK but not
        // written to the log.
        NNGLink.initModule(activity, loungeId, clientId, clientSecret);
    }


    public void finishSdk() {
        NNGLink.finishSdk();
    }

    public void startHome() {
        if (activity == null) {
            LogUtils.Log("SDK未初始化");
            return;
        }
        NNGLink.startHome(activity);
    }

    public void startSorry() {
        if (activity == null) {
            LogUtils.Log("SDK未初始化");
            return;
        }
        NNGLink.startSorry(activity);
    }

    public void startBoard(int boardId) {
        if (activity == null) {
            LogUtils.Log("SDK未初始化");
            return;
        }
        NNGLink.startBoard(activity, boardId);
    }

    public void startFeed(long feedId, boolean isAdmin) {
        if (activity == null) {
            LogUtils.Log("SDK未初始化");
            return;
        }
        NNGLink.startFeed(activity, feedId, isAdmin);
    }

    /**
     * Before initModule, returns the not-initialized message itself rather than a country code, so
     * callers cannot tell the two apart by type.
     */
    public String getCountryCode() {
        if (activity == null) {
            return "SDK未初始化";
        }
        return NNGLink.getCountryCode(activity);
    }

    public boolean checkInitialized() {
        // Asks the SDK directly, so it can differ from the activity check the other methods use.
        return NNGLink.checkInitialized();
    }

    public void setSdkLoadListener(NavergameCallback navergameCallback) {
        NNGLink.setSdkLoadListener(new NNGCallbackListener() {
            @Override
            public void onSdkDidLoaded() {
                navergameCallback.DidLoade();
            }

            @Override
            public void onSdkDidUnloaded() {
                navergameCallback.DidUnloaded();
            }

            @Override
            public void onCallInGameMenuCode(String s) {
                navergameCallback.onCallInGameMenuCode(s);
            }

            // Naver login and logout events are received but not forwarded.
            @Override
            public void onNaverLoggedIn() {
            }

            @Override
            public void onNaverLoggedOut() {
            }
        });
    }

}
