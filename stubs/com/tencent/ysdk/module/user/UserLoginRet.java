// Stand-in for the YSDK sign-in SDK (not the real library): sign-in result; the access and pay tokens are derived from token.
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int flag;
    public int ret;
    public int platform;
    public String open_id;
    public String pf;
    public String pf_key;
    public String token;
    public String msg;

    public String getAccessToken() {
        return token == null ? "" : "access-" + token;
    }

    public String getPayToken() {
        return token == null ? "" : "pay-" + token;
    }

    // Tokens are left out so that logging a result does not leak them.
    @Override
    public String toString() {
        return "UserLoginRet{flag=" + flag + ", ret=" + ret + ", platform=" + platform
                + ", open_id=" + open_id + ", pf=" + pf + ", msg=" + msg + "}";
    }
}
