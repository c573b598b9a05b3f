/*
 * Carries one game event: the action name plus server and role details, all kept as Strings with
 * plain accessors.
 */
package com.lg.starboom.bean;

/**
 * "Action": "GameStart",
 * "ServerId": "1001",
 * "ServerName": "Lotto",
 * "RoleName": "string",
 * "RoleId": "string",
 * "RoleLv": "1",
 * "VipLv": "1"
 */
public class GameEventBean {
    /**
     * Every field is a String, including numeric ones such as ServerId or RoleLv, so callers pass
     * values like "1001" or "1" already formatted; unset fields stay null.
     */
    private String Action;
    private String ServerId;
    private String ServerName;
    private String RoleName;
    private String RoleId;
    /**
     * RoleLv and VipLv are strings, so comparing them orders by characters: "10" sorts before "9".
     */
    private String RoleLv;
    private String VipLv;

    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }

    public String getServerId() {
        return ServerId;
    }

    public void setServerId(String serverId) {
        ServerId = serverId;
    }

    public String getServerName() {
        return ServerName;
    }

    public void setServerName(String serverName) {
        ServerName = serverName;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public String getRoleId() {
        return RoleId;
    }

    public void setRoleId(String roleId) {
        RoleId = roleId;
    }

    public String getRoleLv() {
        return RoleLv;
    }

    public void setRoleLv(String roleLv) {
        RoleLv = roleLv;
    }

    public String getVipLv() {
        return VipLv;
    }

    public void setVipLv(String vipLv) {
        VipLv = vipLv;
    }
}
