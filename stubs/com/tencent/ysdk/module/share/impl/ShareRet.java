// Stand-in for the YSDK sign-in SDK (not the real library): share result.
package com.tencent.ysdk.module.share.impl;

public class ShareRet {
    public int retCode;
}
