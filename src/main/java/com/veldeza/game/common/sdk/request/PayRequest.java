/*
 * Builds an order body from the pay type and eleven order fields copied from the pay info bean.
 */
package com.veldeza.game.common.sdk.request;

import com.veldeza.game.common.sdk.entity.CommonPayInfoBean;

/**
 * Creates an order on the server, which answers with the new order_id and the order's fields.
 */
public class PayRequest extends BaseRequest {
    public PayRequest() {
        super("pay/order");
    }

    /**
     * Lets a subclass reuse these setters under its own path, as the history request does with
     * "pay/history".
     */
    protected PayRequest(String path) {
        super(path);
    }

    public void setPayType(String payType) {
        put("pay_type", payType);
    }

    /**
     * A null bean adds nothing; where a field is shared, the key matches the one the notify
     * request uses, such as server_id and callback_info.
     */
    public void setPayInfo(CommonPayInfoBean payInfo) {
        if (payInfo != null) {
            put("server_id", payInfo.getServerID());
            put("server_name", payInfo.getServerName());
            put("role_id", payInfo.getRoleID());
            put("role_name", payInfo.getRoleName());
            put("amount", payInfo.getAmount());
            put("amount_type", payInfo.getAmountType());
            put("cp_product_id", payInfo.getCpProductID());
            put("product_name", payInfo.getProductName());
            put("product_desc", payInfo.getProductDesc());
            put("notify_url", payInfo.getNotifyUrl());
            put("callback_info", payInfo.getCallbackInfo());
        }
    }
}
