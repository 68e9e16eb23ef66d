/*
 * Builds a rebate body from six role and callback fields held in one bean.
 */
package com.veldeza.game.common.sdk.request;

import com.veldeza.game.common.sdk.entity.CommonRebateBean;

/**
 * Applies for a rebate for the role.
 */
public class RebateRequest extends BaseRequest {
    public RebateRequest() {
        super("rebate");
    }

    /**
     * A null bean leaves the body without any of these fields; the keys use the same snake_case
     * names as the pay requests.
     */
    public void setRebateInfo(CommonRebateBean rebateInfo) {
        if (rebateInfo != null) {
            put("server_id", rebateInfo.getServerId());
            put("server_name", rebateInfo.getServerName());
            put("role_id", rebateInfo.getRoleId());
            put("role_name", rebateInfo.getRoleName());
            put("notify_url", rebateInfo.getNotifyUrl());
            put("callback_info", rebateInfo.getCallBackInfo());
        }
    }
}
