// Stand-in for the Leidian sign-in/billing SDK (not the real library): enter-game result callback.
package com.ld.sdk.account.api;

public interface EntryCallback {
    void callback(int code, String desc);
}
