package com.veldeza.game.common.sdk.ad;

/**
 * Hears whether the ad platform played an ad.
 */
public interface AdCallback {
    void onSuccess(String message);

    void onFailure(String message);
}
