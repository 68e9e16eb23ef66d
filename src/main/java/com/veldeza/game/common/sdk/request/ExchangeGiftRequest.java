package com.veldeza.game.common.sdk.request;

/**
 * Exchanges a gift code for the role.
 */
public class ExchangeGiftRequest extends BaseRequest {
    public ExchangeGiftRequest() {
        super("gift");
    }

    public void setGiftCode(String giftCode) {
        put("gift_code", giftCode);
    }
}
