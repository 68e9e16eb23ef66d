package com.veldeza.game.common.sdk.request;

/**
 * Reports that the video part of an ad played to its end.
 */
public class VideoAdReport extends AdReport {
    public VideoAdReport() {
        super("ad/video");
    }
}
