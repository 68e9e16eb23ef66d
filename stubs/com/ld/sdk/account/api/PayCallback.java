// Stand-in for the Leidian sign-in/billing SDK (not the real library): charge result callback.
package com.ld.sdk.account.api;

public interface PayCallback {
    void callback(int code, String uid, String extra, String timestamp, String desc);
}
