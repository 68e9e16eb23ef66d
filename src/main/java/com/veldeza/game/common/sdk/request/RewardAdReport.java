package com.veldeza.game.common.sdk.request;

/**
 * Reports that the player earned an ad reward.
 */
public class RewardAdReport extends AdReport {
    public RewardAdReport() {
        super("ad/reward");
    }

    public void setRewardType(String rewardType) {
        put("reward_type", rewardType);
    }
}
