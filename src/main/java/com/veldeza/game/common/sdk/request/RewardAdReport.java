package com.veldeza.game.common.sdk.request;

/**
 * Reports that the player earned an ad reward.
 */
public class RewardAdReport extends BaseRequest {
    public RewardAdReport() {
        super("ad/reward");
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

    public void setRewardType(String rewardType) {
        put("reward_type", rewardType);
    }
}
