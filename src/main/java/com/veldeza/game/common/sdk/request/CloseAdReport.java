package com.veldeza.game.common.sdk.request;

/**
 * Reports that the player closed an ad.
 */
public class CloseAdReport extends AdReport {
    public CloseAdReport() {
        super("ad/close");
    }
}
