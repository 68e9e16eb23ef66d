package com.veldeza.game.common.sdk.ui;

import android.content.Context;
import android.view.View;

/**
 * Lets the player pick how to pay: "0" the cashier, "1" WeChat, "2" Alipay. A pick closes the
 * dialog and goes to the listener.
 */
public class PayDialog extends ConfirmDialog {
    private static final String[] PAY_TYPES = {"收银台支付", "微信支付", "支付宝支付"};

    private PayDialogListener listener;

    public PayDialog(Context context) {
        super(context, "选择支付方式", "请选择支付方式", "取消");
        for (int i = 0; i < PAY_TYPES.length; i++) {
            final String type = String.valueOf(i);
            addButton(contentLayout, PAY_TYPES[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onPaySelected(type);
                    }
                }
            });
        }
    }

    public void setListener(PayDialogListener listener) {
        this.listener = listener;
    }

    public interface PayDialogListener {
        void onPaySelected(String type);
    }
}
