package com.veldeza.game.common.sdk.request;

/**
 * Reports the role the player entered the game with.
 */
public class RoleReportRequest extends BaseRequest {
    public RoleReportRequest() {
        super("role");
    }
}
