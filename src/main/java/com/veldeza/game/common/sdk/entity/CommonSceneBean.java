/*
 * Pairs the game's cp scene id with the ad platform's scene id, plus a type string and display
 * fields. BaseRequest.setSceneBean sends sceneId, cpSceneId and type as scene_id, cp_scene_id and
 * ad_type; CommonAdConfigBean keeps these beans keyed by cp scene id.
 */
package com.veldeza.game.common.sdk.entity;

/**
 * One ad scene: the game's cp scene id and the ad platform's scene id.
 */
public class CommonSceneBean {
    /**
     * The ad platform's id, sent as scene_id.
     */
    private String sceneId;
    private String cpSceneId;
    /**
     * Sent as ad_type.
     */
    private String type;
    private int orientation;
    private String adUrl;
    private String adClickUrl;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getCpSceneId() {
        return cpSceneId;
    }

    public void setCpSceneId(String cpSceneId) {
        this.cpSceneId = cpSceneId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setAdClickUrl(String adClickUrl) {
        this.adClickUrl = adClickUrl;
    }
}
