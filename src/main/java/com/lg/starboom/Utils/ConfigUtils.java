/*
 * Gathers small app-wide helpers that lean on GameConfig: choosing a logo image from a string
 * resource, wiring Firebase Remote Config so each real-time update is activated and its two
 * boolean flags are copied into GameConfig, showing a long custom-layout toast, and testing the
 * play type against a stored device region. firebaseRemoteInit must run before getRemote, because
 * getRemote reads the mFirebaseRemoteConfig field that only firebaseRemoteInit assigns. The shared
 * instance is created lazily without synchronization, and the public constructor also allows
 * separate instances, each with its own config field.
 */
package com.lg.starboom.Utils;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.lg.starboom.R;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.config.MMKVUtils;

public class ConfigUtils {
    private static ConfigUtils configUtils;
    /**
     * Null until firebaseRemoteInit runs; getRemote dereferences it directly.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    public static ConfigUtils getInstance() {
        if (configUtils == null) {
            configUtils = new ConfigUtils();
        }
        return configUtils;
    }

    public ConfigUtils() {
    }

    //logo
    public void logoImg(ImageView logoImg) {
        // The sg_logo string picks the image: "starboom" gives logo, "satellite" gives sl_logo,
        // and any other value, including empty, gives lg_logo.
        String logoName = GameConfig.getInstance().getResourcesStr(R.string.sg_logo);
        if (logoName.equals("starboom")) {
            logoImg.setImageResource(R.mipmap.logo);
        } else if (logoName.equals("satellite")) {
            logoImg.setImageResource(R.mipmap.sl_logo);
        } else {
            logoImg.setImageResource(R.mipmap.lg_logo);
        }
    }

    //远程配置 保护参数
    public void firebaseRemoteInit() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Fetches are limited to at most one per 240 seconds, which is four minutes.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(240L)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // The real-time listener activates each pushed update and then re-reads the flags, so
        // GameConfig follows server changes while the app runs.
        mFirebaseRemoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener() {
            @Override
            public void onUpdate(ConfigUpdate configUpdate) {
                LogUtils.Log("更新" + configUpdate.getUpdatedKeys().toString());
                // getRemote runs in onComplete whether or not activation succeeded, so after a
                // failed activation it reads the values that were already active.
                mFirebaseRemoteConfig.activate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        LogUtils.Log("更新为" + (task.isSuccessful() ? task.getResult() : task.getException()) + "::");
                        getRemote();
                    }
                });
            }

            @Override
            public void onError(FirebaseRemoteConfigException error) {
                LogUtils.Log("更新失败");
            }
        });
    }

    //远程配置数据
    public void getRemote() {
        // Remote Config's getBoolean yields false for a key with no value, so both flags default
        // to off.
        boolean fbEvent = mFirebaseRemoteConfig.getBoolean("fb_event");
        boolean setpass = mFirebaseRemoteConfig.getBoolean("lg_setpass");
        GameConfig.getInstance().setFbEvent(fbEvent);
        GameConfig.getInstance().setSetpass(setpass);
        LogUtils.Log("提取参数：：" + setpass + ":::::" + fbEvent);
    }

    public boolean isNull(String str) {
        // Both null and "" count as empty, but a string of spaces does not.
        if (str == null || str.equals("")) return true;
        return false;
    }


    public void toastTx(String str) {
        try {
            // The current activity from GameConfig serves as the context for both the inflater and
            // the toast.
            View view = LayoutInflater.from(GameConfig.getInstance().getActivity()).inflate(R.layout.toast_layout, null);
            TextView textView = view.findViewById(R.id.toast_tx);
            textView.setText(str);
            Toast toast_tx = new Toast(GameConfig.getInstance().getActivity());
            toast_tx.setDuration(Toast.LENGTH_LONG);
            toast_tx.setView(view);
            toast_tx.show();
        } catch (Exception e) {
            // Any exception while building the custom view falls back to a plain toast with the
            // same text and long duration.
            Toast.makeText(GameConfig.getInstance().getActivity(), str, Toast.LENGTH_LONG).show();
        }
    }

    public boolean isQooCN() {
        String game_type = GameConfig.getInstance().getResourcesStr(R.string.sg_play_type);
        String dev_iso = MMKVUtils.getInstance().getDev("iso");
        // True only for the "qoo" play type when the stored "iso" is "CN" or "Nul"; for example,
        // "qoo" with "US" gives false, and so does any other play type.
        if (game_type.equals("qoo") && dev_iso.equals("CN")) return true;
        if (game_type.equals("qoo") && dev_iso.equals("Nul")) return true;
        return false;
    }


}
