package com.veldeza.game.common.sdk.request;

/**
 * Reports a click on an ad.
 */
public class BannerClickReport extends AdReport {
    public BannerClickReport() {
        super("ad/click");
    }
}
