// Stand-in for the Leidian sign-in/billing SDK (not the real library): game credentials passed to init.
package com.ld.sdk;

public class LdInfo {
    public String gameId;
    public String channel;
    public String sunChannel;
    public String appSecret;
}
