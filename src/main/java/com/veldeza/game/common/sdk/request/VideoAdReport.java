package com.veldeza.game.common.sdk.request;

/**
 * Reports that the video part of an ad played to its end.
 */
public class VideoAdReport extends BaseRequest {
    public VideoAdReport() {
        super("ad/video");
    }

    public void setGameId(String gameId) {
        put("game_id", gameId);
    }

    public void setChannelId(String channelId) {
        put("channel_id", channelId);
    }

    public void setGameType(int gameType) {
        put("game_type", gameType);
    }
}
