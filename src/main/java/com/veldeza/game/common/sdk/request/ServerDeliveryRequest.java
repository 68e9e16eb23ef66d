package com.veldeza.game.common.sdk.request;

/**
 * Tells the server that the game delivered an order.
 */
public class ServerDeliveryRequest extends BaseRequest {
    public ServerDeliveryRequest() {
        super("pay/delivery");
    }

    public void setOrderId(String orderId) {
        put("order_id", orderId);
    }

    public void setGoodsInfo(String goodsInfo) {
        put("goods_info", goodsInfo);
    }
}
