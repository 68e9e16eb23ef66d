// Stand-in for the Leidian sign-in/billing SDK (not the real library): sign-in result callback.
package com.ld.sdk.account.api;

public interface LoginCallBack {
    void callback(int code, String uid, String timestamp, String sign, String desc);
}
