// Stand-in for the Leidian sign-in/billing SDK (not the real library): init result callback.
package com.ld.sdk.account.api;

public interface InitCallBack {
    void callback(int code, String desc);
}
