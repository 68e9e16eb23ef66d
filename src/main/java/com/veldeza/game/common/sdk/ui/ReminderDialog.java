package com.veldeza.game.common.sdk.ui;

import android.content.Context;

/**
 * Tells the player that the order is being processed; confirming starts the order check.
 */
public class ReminderDialog extends ConfirmDialog {
    public ReminderDialog(Context context) {
        super(context, "提示", "支付已完成，订单正在处理中，请点击确定查询订单结果。");
    }
}
