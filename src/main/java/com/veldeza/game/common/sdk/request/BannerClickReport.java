package com.veldeza.game.common.sdk.request;

/**
 * Reports a click on an ad.
 */
public class BannerClickReport extends BaseRequest {
    public BannerClickReport() {
        super("ad/click");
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
