package com.lg.starboom.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

/**
 * Device fields. init() stores a device id under MMKV "devID" the first time; getHashMap() gives
 * the fields added to every signed request.
 */
public class DevInfo {
    private static DevInfo devInfo;

    public static DevInfo getInstance() {
        if (devInfo == null) {
            devInfo = new DevInfo();
        }
        return devInfo;
    }

    public void init() {
        if (MMKVUtils.getInstance().getDev("devID").equals(MMKVUtils.Nul)) {
            MMKVUtils.getInstance().setDev("devID", UUID.randomUUID().toString().replace("-", ""));
        }
    }

    public HashMap<String, Object> getHashMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("DeviceId", MMKVUtils.getInstance().getDev("devID"));
        map.put("Language", getLanguage());
        return map;
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getPackname(Context context) {
        return context.getPackageName();
    }
}
