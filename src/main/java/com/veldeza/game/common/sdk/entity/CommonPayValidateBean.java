/*
 * Holds the twelve string fields of one server order, each with a getter and setter and no checks.
 * It keeps both user ids: channelUserId is the channel's own id and commonUserId the one the SDK
 * server issued, matching the user_id and uuid fields that BaseRequest sends. The role, server,
 * product and amount fields mirror CommonPayInfoBean's, but with Id spelled in lower case.
 */
package com.veldeza.game.common.sdk.entity;

/**
 * The server order that a pay notify confirms.
 */
public class CommonPayValidateBean {
    private String orderId;
    /**
     * Channel-side user id; BaseRequest sends the same kind of value as user_id.
     */
    private String channelUserId;
    /**
     * Server-issued id; BaseRequest sends the same kind of value as uuid.
     */
    private String commonUserId;
    private String cpProductId;
    /**
     * Text, like CommonPayInfoBean's amount; the bean never parses it.
     */
    private String amount;
    private String amountType;
    private String callbackInfo;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String notifyUrl;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public String getCommonUserId() {
        return commonUserId;
    }

    public void setCommonUserId(String commonUserId) {
        this.commonUserId = commonUserId;
    }

    public String getCpProductId() {
        return cpProductId;
    }

    public void setCpProductId(String cpProductId) {
        this.cpProductId = cpProductId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmountType() {
        return amountType;
    }

    public void setAmountType(String amountType) {
        this.amountType = amountType;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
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

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
