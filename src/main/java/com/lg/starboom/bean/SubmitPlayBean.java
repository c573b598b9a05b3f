/*
 * Collects the data for submitting a game order: the game's order number, role id, name, level,
 * VIP level and creation time, server id and name, item code, PayWith and a CPExtra string.
 * Currency starts as USD and Source as 0, and the class has no getter or setter for either, so
 * every instance keeps those two values. All other fields start null. Unlike several beans here,
 * it is not Serializable.
 */
package com.lg.starboom.bean;

public class SubmitPlayBean {

    /**
     * CP订单 发起订单传入
     */
    private String GameOrderSn;
    /**
     * 玩家角色
     */
    private String RoleId;
    /**
     * 玩家角色
     */
    private String RoleName;
    /**
     * 服务器id
     */
    private String ServerId;
    /**
     * 服名
     */
    private String ServerName;
    /**
     * 玩家vip (没有vip—发0给我)
     */
    private String RoleVipLv;
    /**
     * 货币
     */
    private String Currency = "USD";
    /**
     * 商品code
     */
    private String ItemCode;
    /**
     * PayWith is a free-form string, and nothing here limits it to known values.
     */
    private String PayWith;
    /**
     * 角色创建时间
     */
    private String RoleCreateTime;
    /**
     * 角色等级
     */
    private String RoleLv;
    /**
     * 渠道发起 默认传0
     */
    private String Source="0";
    /**
     * CPExtra is stored and returned exactly as given, with no length or format check.
     */
    private String CPExtra;


    public String getGameOrderSn() {
        return GameOrderSn;
    }

    public void setGameOrderSn(String gameOrderSn) {
        GameOrderSn = gameOrderSn;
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

    public String getPayWith() {
        return PayWith;
    }

    public void setPayWith(String payWith) {
        PayWith = payWith;
    }

    /**
     * RoleVipLv is a String that starts null, so a caller with no VIP level must pass the text 0
     * itself.
     */
    public String getRoleVipLv() {
        return RoleVipLv;
    }

    public void setRoleVipLv(String roleVipLv) {
        RoleVipLv = roleVipLv;
    }

    public String getRoleLv() {
        return RoleLv;
    }

    public void setRoleLv(String roleLv) {
        RoleLv = roleLv;
    }

    public String getServerName() {
        return ServerName;
    }

    public void setServerName(String serverName) {
        ServerName = serverName;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
    }

    /**
     * RoleCreateTime is kept as text and is never parsed here, so its format is up to the caller.
     */
    public String getRoleCreateTime() {
        return RoleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        RoleCreateTime = roleCreateTime;
    }

    public String getCPExtra() {
        return CPExtra;
    }

    public void setCPExtra(String CPExtra) {
        this.CPExtra = CPExtra;
    }
}
