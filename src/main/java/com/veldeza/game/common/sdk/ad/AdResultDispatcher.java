package com.veldeza.game.common.sdk.ad;

import cn.kkk.tools.LogUtils;

/**
 * Hands an ad platform's result to the channel that asked for the ad. One callback listens at a
 * time; a new one replaces the last, so each ad request is answered once.
 */
public class AdResultDispatcher {
    private static final AdResultDispatcher INSTANCE = new AdResultDispatcher();

    private AdCallback callback;

    public static AdResultDispatcher getInstance() {
        return INSTANCE;
    }

    public void addCallback(AdCallback callback) {
        this.callback = callback;
    }

    public void onAdSuccess(String message) {
        LogUtils.d(message);
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    public void onAdFailure(String message) {
        LogUtils.e(message);
        if (callback != null) {
            callback.onFailure(message);
        }
    }
}
