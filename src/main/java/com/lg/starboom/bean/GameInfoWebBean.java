/*
 * Payload bean of token, game, app, server and role info whose JSON keys are fixed by fastjson
 * @JSONField names.
 */
package com.lg.starboom.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GameInfoWebBean implements Serializable {

    /**
     * Keys come from the annotation, not the field name: token is written and read as "Token", and
     * gameId as "GameId".
     */
    @JSONField(name = "Token")
    private String token;
    @JSONField(name = "GameId")
    private String gameId;
    @JSONField(name = "AppId")
    private String appId;
    /**
     * Server and role fields start as "", while token, gameId and appId start as null. Because
     * fastjson leaves null fields out by default, an unset ServerId still appears as "" but an
     * unset GameId is omitted.
     */
    @JSONField(name = "ServerId")
    private  String ServerId="";
    @JSONField(name = "RoleId")
    private String RoleId="";
    @JSONField(name = "RoleName")
    private String RoleName="";
    @JSONField(name = "VipLv")
    private String VipLv="";

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getServerId() {
        return ServerId;
    }

    public void setServerId(String serverId) {
        ServerId = serverId;
    }

    public String getRoleId() {
        return RoleId;
    }

    public void setRoleId(String roleId) {
        RoleId = roleId;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public String getVipLv() {
        return VipLv;
    }

    public void setVipLv(String vipLv) {
        VipLv = vipLv;
    }
}
