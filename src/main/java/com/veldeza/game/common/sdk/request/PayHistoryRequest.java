package com.veldeza.game.common.sdk.request;

/**
 * Asks for the user's orders.
 */
public class PayHistoryRequest extends PayRequest {
    public PayHistoryRequest() {
        super("pay/history");
    }
}
