package com.veldeza.game.common.sdk.request;

/**
 * Reports that the player closed an ad.
 */
public class CloseAdReport extends BaseRequest {
    public CloseAdReport() {
        super("ad/close");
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
