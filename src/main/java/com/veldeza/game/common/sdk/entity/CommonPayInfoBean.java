/*
 * Carries one purchase, as the game fills it in, from CommonSDKManager.pay to the channel's pay
 * method, which receives this same object for either kind of channel. All twelve fields are
 * strings, including amount, so no parsing, rounding or range check happens here; whatever text
 * the game sets reaches the channel as set.
 */
package com.veldeza.game.common.sdk.entity;

/**
 * One purchase as the game describes it.
 */
public class CommonPayInfoBean {
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * Kept as text; the bean never checks that it is a number or positive.
     */
    private String amount;
    private String amountType;
    private String cpProductID;
    private String productName;
    private String productDesc;
    /**
     * Passed through untouched; nothing in this class checks that it forms a valid address.
     */
    private String notifyUrl;
    /**
     * Spelled callbackInfo here, while CommonRebateBean spells its matching field callBackInfo, so
     * code copying between the two must map the names by hand.
     */
    private String callbackInfo;
    private String payType;

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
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

    public String getCpProductID() {
        return cpProductID;
    }

    public void setCpProductID(String cpProductID) {
        this.cpProductID = cpProductID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }

    public String getPayType() {
        return payType;
    }
}
