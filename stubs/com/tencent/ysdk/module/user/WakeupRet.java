// Stand-in for the YSDK sign-in SDK (not the real library): wake-up result.
package com.tencent.ysdk.module.user;

public class WakeupRet {
    public int flag;
    public String msg;
    public int platform;
}
