/*
 * Wraps four named MMKV key-value stores (play, expend, error and dev) behind a lazily created
 * singleton. Each store has a string setter, a remover and a getter. init must run before any
 * store getter, because each getter opens its store with MMKV.mmkvWithID on first use and caches
 * the handle in a field. Every getter returns the shared Nul constant for a missing key, so
 * callers compare against Nul rather than null. Writing the userToken key to the dev store also
 * copies the value into GameConfig, so the in-memory token and the stored one stay in step.
 */
package com.lg.starboom.config;

import com.tencent.mmkv.MMKV;

public class MMKVUtils {
    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static MMKVUtils mmkvUtils;
    //play商店商品id
    private final static String PLAYKEY = "PLAY";
    //支出记录商品id
    private final static String EXPENDKEY = "EXPEND";
    //错误记录商品id
    private final static String ERRORKEY = "ERROR";

    private MMKV PlayMMKV;
    private MMKV ExpendMMKV;
    private MMKV errorMMKV;
    //参数存储
    private final static String DEVKEY = "DEV";
    private MMKV devMMKV;

    public static final int play = 1;
    public static final int expend = 2;
    public static final int verify = 3;

    public static final String userToken = "userToken";
    public static final String GoogleId = "googleId";
    /**
     * This is the default every getter returns for a missing key, so a stored string "Nul" reads
     * the same as an absent one.
     */
    public static final String Nul = "Nul";

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static MMKVUtils getInstance() {
        if (mmkvUtils == null) {
            mmkvUtils = new MMKVUtils();
        }
        return mmkvUtils;
    }

    /**
     * Initializes MMKV with the Application held by GameConfig, so GameConfig must already have
     * it. This must run before the first get...MMKV call.
     */
    public void init() {
        MMKV.initialize(GameConfig.getInstance().getApplication());
    }

    /**
     * Opens the "PLAY" store on the first call and caches it, so later calls reuse one handle. The
     * other three getters follow the same pattern with their own IDs.
     */
    public MMKV getPlayMMKV() {
        if (PlayMMKV == null) {
            PlayMMKV = MMKV.mmkvWithID(PLAYKEY);
        }
        return PlayMMKV;
    }

    public MMKV getExpendMMKV() {
        if (ExpendMMKV == null) {
            ExpendMMKV = MMKV.mmkvWithID(EXPENDKEY);
        }
        return ExpendMMKV;
    }


    public MMKV getErrorMMKV() {
        if (errorMMKV == null) {
            errorMMKV = MMKV.mmkvWithID(ERRORKEY);
        }
        return errorMMKV;
    }

    public MMKV getDevMMKV() {
        if (devMMKV == null) {
            devMMKV = MMKV.mmkvWithID(DEVKEY);
        }
        return devMMKV;
    }


    //流水
    public void setPLaySku(String key, String value) {
        getPlayMMKV().encode(key, value);
    }

    public void setExpend(String key, String value) {
        getExpendMMKV().encode(key, value);
    }

    public void setError(String key, String value) {
        getErrorMMKV().encode(key, value);
    }

    //参数存储
    public void setDev(String key, String value) {
        // Mirrors the token into GameConfig before persisting it, so code reading GameConfig sees
        // the new token at once. key must be non-null because equals is called on it.
        if(key.equals(userToken)){
            GameConfig.getInstance().setToken(value);
        }
        getDevMMKV().encode(key, value);
    }

    //流水删除
    public void removePlaySku(String key) {
        getPlayMMKV().removeValueForKey(key);
    }

    public void removeExpend(String key) {
        getExpendMMKV().removeValueForKey(key);
    }

    public void removeError(String key) {
        getErrorMMKV().removeValueForKey(key);
    }

    //参数删除
    public void removedDev(String key) {
        getDevMMKV().removeValueForKey(key);
    }

    /**
     * Returns Nul for a key that was never set or has been removed with removePlaySku.
     */
    public String getPLaySku(String key) {
        return getPlayMMKV().decodeString(key, Nul);
    }

    public String getExpend(String key) {
        return getExpendMMKV().decodeString(key, Nul);
    }

    public String getError(String key) {
        return getErrorMMKV().decodeString(key, Nul);
    }

    public String getDev(String key) {
        return getDevMMKV().decodeString(key, Nul);
    }
}
