package com.veldeza.game.common.sdk.request;

/**
 * Reports an ad about to play on the given ad platform.
 */
public class AdReportRequest extends BaseRequest {
    public AdReportRequest() {
        super("ad/start");
    }

    public void setAdConfigId(int adConfigId) {
        put("ad_config_id", adConfigId);
    }
}
