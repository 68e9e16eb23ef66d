/*
 * Describes the role the game reports through CommonSDKManager.role, which passes it to the
 * channel's setRoleBean. BaseRequest.setRoleBean copies all nine fields into a request under
 * snake_case keys.
 */
package com.veldeza.game.common.sdk.entity;

/**
 * The role the player has entered the game with.
 */
public class CommonRoleBean {
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String balance;
    /**
     * Sent as role_type; being an int, it reads 0 until set and is always sent, unlike the string
     * fields, which are left out while null.
     */
    private int type;
    /**
     * Has a getter but no setter here, so it stays null and BaseRequest.setRoleBean leaves
     * profession out of the request.
     */
    private String profession;
    /**
     * Likewise read only here; BaseRequest sends it as party_name, which stays absent while null.
     */
    private String partyname;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getProfession() {
        return profession;
    }

    public String getPartyname() {
        return partyname;
    }
}
