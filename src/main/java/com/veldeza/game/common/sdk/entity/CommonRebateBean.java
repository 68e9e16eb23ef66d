/*
 * Names the role and server a rebate is asked for, with notify and callback strings.
 * CommonSDKManager.rebate passes it unchanged to queryRebate on a GameSdkApi channel or
 * applyRebate on an SdkApi channel.
 */
package com.veldeza.game.common.sdk.entity;

/**
 * The role a rebate is asked for.
 */
public class CommonRebateBean {
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String notifyUrl;
    /**
     * Spelled callBackInfo, unlike CommonPayInfoBean's callbackInfo.
     */
    private String callBackInfo;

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

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getCallBackInfo() {
        return callBackInfo;
    }

    public void setCallBackInfo(String callBackInfo) {
        this.callBackInfo = callBackInfo;
    }

    /**
     * Prints all six fields in declaration order, and an unset field prints as null, so a log line
     * shows exactly which values the game filled in.
     */
    @Override
    public String toString() {
        return "CommonRebateBean{serverId=" + serverId + ", serverName=" + serverName + ", roleId=" + roleId
                + ", roleName=" + roleName + ", notifyUrl=" + notifyUrl + ", callBackInfo=" + callBackInfo + "}";
    }
}
