package com.veldeza.game.common.sdk.request;

/**
 * Reports that an ad was shown to the player.
 */
public class WatchAdReport extends AdReport {
    public WatchAdReport() {
        super("ad/watch");
    }
}
