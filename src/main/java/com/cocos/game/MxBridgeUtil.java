/*
 * Static entry points that the game script calls by name. Each one forwards the request to the
 * GaltetecSdk singleton or answers directly by building JSON. Replies go through callGameFunc,
 * which evaluates funcName('json') on the game thread. onCreate must run first, because getsign,
 * getscreensize and copytoclipboard use the stored activity, and it also sends the af_activate
 * event.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.lg.starboom.bean.GameEventBean;
import com.lg.starboom.bean.SubmitPlayBean;

import org.json.JSONException;
import org.json.JSONObject;

public class MxBridgeUtil {
    public static String TAG = "==mx==";
    private static Activity mActivity;
    /**
     * Keeps the last login callback name, which gameLogin passes on as GaltetecSdk's func.
     */
    private static String loginfunc;

    public static void onCreate(Activity activity) {
        mActivity = activity;
        afEvent("af_activate", "");
    }

    /**
     * Backslashes are doubled before quotes are escaped; in the other order the backslash added
     * before each quote would itself be doubled. A null str becomes the literal text null inside
     * the quotes.
     */
    public static void callGameFunc(final String funcName, final String str) {
        // escape so the value stays a single-quoted JS string literal
        final String escaped = str == null ? null : str.replace("\\", "\\\\").replace("'", "\\'");
        try {
            CocosHelper.runOnGameThread(() -> {
                Log.e(TAG, funcName + "::::" + str);
                // For example, funcName onLogin and str {"a":"it's"} evaluate
                // onLogin('{"a":"it\'s"}');.
                CocosJavascriptJavaBridge.evalString(funcName + "('" + escaped + "');");
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void gameLogin(String data, String funcName) {
        Log.d(TAG, "gameLogin: " + data);
        loginfunc = funcName;
        GaltetecSdk.getInstance().gameLogin(loginfunc);
    }

    /**
     * Returns the sign the script passed in, together with this package's signature SHA1, package
     * name, Android ID and version, in a single reply that always has result=true.
     */
    public static void getsign(String sign, String funcName) {
        Log.d(TAG, "getsign: " + sign);
        try {
            JSONObject obj = new JSONObject();
            obj.put("result", true);
            obj.put("md5sign", sign);
            obj.put("sha1", DeviceUtils.getSignatureSHA1(mActivity));
            obj.put("pkgname", mActivity.getPackageName());
            obj.put("androidid", DeviceUtils.getAndroidId(mActivity));
            obj.put("versionname", DeviceUtils.getVersionName(mActivity));
            obj.put("versioncode", DeviceUtils.getVersionCode(mActivity));
            callGameFunc(funcName, obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void levelEvent(String data1, String data2) {
    }

    public static void afEvent(String eventName, String eventvalue) {
        GaltetecSdk.getInstance().afEvent(eventName, eventvalue);
    }

    public static void customEvent(String eventName, String eventvalue) {
    }

    /**
     * Always reports the fixed action EnterGame and sends nothing back to the script.
     */
    public static void gameEvent() {
        GameEventBean gameEventBean = new GameEventBean();
        gameEventBean.setAction("EnterGame");
        GaltetecSdk.getInstance().gameEvent(gameEventBean);
    }

    public static void showRewardVideoAd(String data, String funcName) {
        // The script passes data first, and it is forwarded both as event values for the ad events
        // and with funcName as the reply target.
        GaltetecSdk.getInstance().showRewardAd(funcName, data);
    }

    public static void getRewardIsReady(String data, String funcName) {
        GaltetecSdk.getInstance().querRewardAd(funcName);
    }

    /**
     * All ten keys are required; getString throws JSONException on the first missing one, which is
     * caught here, so the script never receives a reply for that order.
     */
    public static void pay(String data, String funcName) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String GameOrderSn = jsonObject.getString("GameOrderSn");
            String ServerId = jsonObject.getString("ServerId");
            String ServerName = jsonObject.getString("ServerName");
            String RoleId = jsonObject.getString("RoleId");
            String RoleName = jsonObject.getString("RoleName");
            String RoleLv = jsonObject.getString("RoleLv");
            String RoleVipLv = jsonObject.getString("RoleVipLv");
            String ItemCode = jsonObject.getString("ItemCode");
            String RoleCreateTime = jsonObject.getString("RoleCreateTime");
            String CPExtra = jsonObject.getString("CPExtra");
            SubmitPlayBean submitPlayBean = new SubmitPlayBean();
            submitPlayBean.setCPExtra(CPExtra);
            submitPlayBean.setGameOrderSn(GameOrderSn);
            submitPlayBean.setItemCode(ItemCode);
            submitPlayBean.setRoleCreateTime(RoleCreateTime);
            submitPlayBean.setRoleId(RoleId);
            submitPlayBean.setRoleLv(RoleLv);
            submitPlayBean.setRoleName(RoleName);
            submitPlayBean.setRoleVipLv(RoleVipLv);
            submitPlayBean.setServerId(ServerId);
            submitPlayBean.setServerName(ServerName);
            GaltetecSdk.getInstance().play(submitPlayBean, funcName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void getscreensize(String data, String funcName) {
        Log.d(TAG, "getscreensize: " + data);
        try {
            Display display = ((WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);

            DisplayMetrics realMetrics = new DisplayMetrics();
            // Real metrics include system bars and default metrics exclude them. On a 1080×2400
            // screen with bars, screenwidth/height could be 1080×2400 while the _bar values are
            // smaller, for example 1080×2256.
            display.getRealMetrics(realMetrics);
            int w = realMetrics.widthPixels;
            int h = realMetrics.heightPixels;

            int width = metrics.widthPixels;
            int height = metrics.heightPixels;

            JSONObject obj = new JSONObject();
            obj.put("result", true);
            obj.put("screenwidth", w);
            obj.put("screenheight", h);
            obj.put("screenwidth_bar", width);
            obj.put("screenheight_bar", height);
            callGameFunc(funcName, obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void copytoclipboard(String str) {
        Log.d(TAG, "copytoclipboard: " + str);
        ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the primary clip with plain text labelled Copied Text; there is no reply to the
        // script.
        cmb.setPrimaryClip(ClipData.newPlainText("Copied Text", str));
    }

    public static void openurl(String str) {
        GaltetecSdk.getInstance().startIntent(str);
    }

    public static void getlogintype(String data, String funcName) {
        Log.d(TAG, "getlogintype: " + data);
        GaltetecSdk.getInstance().getLoginType(funcName);
    }

    public static void openusercenter(String funcName) {
        // funcName is not forwarded, and the user-info request is posted to GaltetecSdk's handler.
        GaltetecSdk.getInstance().gameUserInfo(funcName);
    }
}
