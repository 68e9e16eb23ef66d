// Stand-in for the YSDK sign-in SDK (not the real library): billing result callback.
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void OnPayNotify(PayRet ret);
}
