package com.veldeza.game.common.sdk.request;

/**
 * Asks the server for the init config (notice, update, pay rule, mode and ad config).
 */
public class InitRequest extends BaseRequest {
    public InitRequest() {
        super("init");
    }
}
