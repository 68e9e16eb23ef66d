package com.veldeza.game.common.sdk.request;

/**
 * A tracking report of the ad integrations, which name the ids as game, channel and game type.
 */
public abstract class AdReport extends BaseRequest {
    protected AdReport(String path) {
        super(path);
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
