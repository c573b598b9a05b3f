/*
 * Mutable holder of the app's base keys: game and app ids, a sign key, a config URL, a version
 * string and a package name, all set and read through plain accessors with no checks.
 */
package com.lg.starboom.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the fields, and adding or
 * renaming a field makes older serialized copies fail to load.
 */
public class BaseKeyBean implements Serializable {
    private int GameId;
    private int AppId;
    private String SignKey;
    private String ConfigURL;
    private String version;
    private String PackageName;

    public int getGameId() {
        return GameId;
    }

    public void setGameId(int gameId) {
        GameId = gameId;
    }

    public int getAppId() {
        return AppId;
    }

    public void setAppId(int appId) {
        AppId = appId;
    }

    public String getSignKey() {
        return SignKey;
    }

    public void setSignKey(String signKey) {
        SignKey = signKey;
    }

    public String getConfigURL() {
        return ConfigURL;
    }

    public void setConfigURL(String configURL) {
        ConfigURL = configURL;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }
}
