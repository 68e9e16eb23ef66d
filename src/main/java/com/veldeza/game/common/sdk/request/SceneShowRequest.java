package com.veldeza.game.common.sdk.request;

/**
 * Reports that an ad scene was shown.
 */
public class SceneShowRequest extends BaseRequest {
    public SceneShowRequest() {
        super("ad/scene");
    }
}
