package com.veldeza.game.common.sdk.entity;

/**
 * One ad platform from the init config, with its scenes keyed by cp scene id.
 */
public class CommonAdConfigBean {
    private int adConfigId;
    private String appId;
    private java.util.Map<String, CommonSceneBean> sceneBeans;

    public int getAdConfigId() {
        return adConfigId;
    }

    public void setAdConfigId(int adConfigId) {
        this.adConfigId = adConfigId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public java.util.Map<String, CommonSceneBean> getSceneBeans() {
        return sceneBeans;
    }

    public void setSceneBeans(java.util.Map<String, CommonSceneBean> sceneBeans) {
        this.sceneBeans = sceneBeans;
    }
}
