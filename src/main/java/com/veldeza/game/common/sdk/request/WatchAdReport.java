package com.veldeza.game.common.sdk.request;

/**
 * Reports that an ad was shown to the player.
 */
public class WatchAdReport extends BaseRequest {
    public WatchAdReport() {
        super("ad/watch");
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
