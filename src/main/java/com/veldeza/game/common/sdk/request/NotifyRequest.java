/*
 * Builds the body of a "pay/notify" request from up to two beans, a general order bean and a QQ
 * bean. Each bean present adds its own fixed set of keys, and a null bean adds none, so a caller
 * may send either set alone or both. The setter is the only way these fields enter the request, so
 * it runs before the request is sent.
 */
package com.veldeza.game.common.sdk.request;

import com.veldeza.game.common.sdk.entity.CommonPayValidateBean;
import com.veldeza.game.common.sdk.entity.CommonQQPayValidateBean;

/**
 * Tells the server that an order was paid, or asks whether it has been; unknown orders are refused.
 */
public class NotifyRequest extends BaseRequest {
    public NotifyRequest() {
        super("pay/notify");
    }

    /**
     * With both beans the body carries nineteen keys, twelve from the first and seven from the
     * second; no key name repeats, so neither set overwrites the other.
     */
    public void setPayValidateBeans(CommonPayValidateBean payValidateBean, CommonQQPayValidateBean qqPayValidateBean) {
        if (payValidateBean != null) {
            put("order_id", payValidateBean.getOrderId());
            put("channel_user_id", payValidateBean.getChannelUserId());
            put("common_user_id", payValidateBean.getCommonUserId());
            put("cp_product_id", payValidateBean.getCpProductId());
            put("amount", payValidateBean.getAmount());
            put("amount_type", payValidateBean.getAmountType());
            put("callback_info", payValidateBean.getCallbackInfo());
            put("role_id", payValidateBean.getRoleId());
            put("role_name", payValidateBean.getRoleName());
            put("server_id", payValidateBean.getServerId());
            put("server_name", payValidateBean.getServerName());
            put("notify_url", payValidateBean.getNotifyUrl());
        }
        if (qqPayValidateBean != null) {
            put("openid", qqPayValidateBean.getOpenid());
            put("openkey", qqPayValidateBean.getOpenkey());
            put("pf", qqPayValidateBean.getPf());
            put("pfkey", qqPayValidateBean.getPfkey());
            put("zoneid", qqPayValidateBean.getZoneid());
            put("appid", qqPayValidateBean.getAppid());
            put("logintype", qqPayValidateBean.getLogintype());
        }
    }
}
