// Stand-in for the YSDK sign-in SDK (not the real library): nothing is shared; every share reports success (retCode 0) on the main thread.
package com.tencent.ysdk.module.share;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.module.share.impl.ShareRet;

public class ShareApi {
    private static final ShareApi INSTANCE = new ShareApi();

    private volatile ShareCallBack callBack;

    public static ShareApi getInstance() {
        return INSTANCE;
    }

    public void regShareCallBack(ShareCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Arguments are ignored in this stub, unlike the real YSDK, which sends the bitmap, title and
     * desc to WeChat.
     */
    public void shareToWXFriend(Bitmap bitmap, String title, String desc, String extInfo) {
        answerSuccess();
    }

    public void shareToWXTimeline(Bitmap bitmap, String title, String desc, String extInfo) {
        answerSuccess();
    }

    public void shareToQQFriend(Bitmap bitmap, String title, String desc, String extInfo) {
        answerSuccess();
    }

    private void answerSuccess() {
        final ShareCallBack target = callBack;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ShareRet ret = new ShareRet();
                ret.retCode = 0;
                target.onSuccess(ret);
            }
        });
    }
}
