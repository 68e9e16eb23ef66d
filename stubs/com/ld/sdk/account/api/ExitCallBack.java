// Stand-in for the Leidian sign-in/billing SDK (not the real library): exit dialog result callback.
package com.ld.sdk.account.api;

public interface ExitCallBack {
    void onFinish(int code, String msg);
}
