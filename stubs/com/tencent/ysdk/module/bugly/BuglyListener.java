// Stand-in for the YSDK sign-in SDK (not the real library): crash-report extra data callback.
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();
}
