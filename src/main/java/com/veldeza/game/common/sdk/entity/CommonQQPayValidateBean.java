/*
 * Stores seven YSDK login values as plain strings, each with a getter and setter. Nothing here
 * validates or combines them; every field stays null until set, and the object has no behaviour
 * beyond storage.
 */
package com.veldeza.game.common.sdk.entity;

/**
 * The YSDK login values the server needs to check a payment.
 */
public class CommonQQPayValidateBean {
    private String openid;
    private String openkey;
    private String pf;
    private String pfkey;
    private String zoneid;
    private String appid;
    private String logintype;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getOpenkey() {
        return openkey;
    }

    public void setOpenkey(String openkey) {
        this.openkey = openkey;
    }

    public String getPf() {
        return pf;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public String getPfkey() {
        return pfkey;
    }

    public void setPfkey(String pfkey) {
        this.pfkey = pfkey;
    }

    public String getZoneid() {
        return zoneid;
    }

    public void setZoneid(String zoneid) {
        this.zoneid = zoneid;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getLogintype() {
        return logintype;
    }

    public void setLogintype(String logintype) {
        this.logintype = logintype;
    }
}
