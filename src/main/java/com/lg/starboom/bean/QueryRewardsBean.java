/*
 * Holds a player's role id and name, server id and name, an action string, a Google signature and
 * purchase data, and an integer Type, each behind a plain getter and setter with no checks. It
 * does not implement Serializable, so writing it with Java object serialization throws
 * NotSerializableException.
 */
package com.lg.starboom.bean;

public class QueryRewardsBean {

    private String RoleId;
    private String RoleName;
    private String ServerId;
    private String ServerName;
    private String Action;
    private String GoogleSignature;
    private String GooglePurchase;
    /**
     * Type reads 0 until set, and this class gives no meaning to any particular value.
     */
    private int Type;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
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

    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }

    public String getGoogleSignature() {
        return GoogleSignature;
    }

    public void setGoogleSignature(String googleSignature) {
        GoogleSignature = googleSignature;
    }

    public String getGooglePurchase() {
        return GooglePurchase;
    }

    public void setGooglePurchase(String googlePurchase) {
        GooglePurchase = googlePurchase;
    }
}
