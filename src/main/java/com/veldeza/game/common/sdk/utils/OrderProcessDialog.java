/*
 * start resets the question count, shows the dialog and schedules the first question. askLater
 * picks the wait from the callback times and posts ask on the main looper. ask sends a notify
 * request built from the pay bean alone and calls askLater again unless the reply says paid. The
 * pay bean, times and count are read only as the questions run, so they are set before start.
 */
package com.veldeza.game.common.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.kkk.tools.DensityUtils;
import cn.kkk.tools.LogUtils;

import com.veldeza.game.common.sdk.callback.OperationCallback;
import com.veldeza.game.common.sdk.entity.CommonPayValidateBean;
import com.veldeza.game.common.sdk.request.NotifyRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Shows a message while it asks the server about a paid order. Each entry of the callback times is
 * the wait in seconds before the next question (the last entry repeats), up to the callback count.
 * A reply with pay_status 1 closes it and reports the order; when the count runs out it closes and
 * says so.
 */
public class OrderProcessDialog extends Dialog {
    private final Activity activity;
    private final OrderProcessListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView messageView;
    private CommonPayValidateBean payValidateBean;
    private List<Integer> callbackTimes;
    private int callbackCount;
    /**
     * Questions scheduled in this run; the count rises when a question is scheduled, not when its
     * answer comes.
     */
    private int asked;
    /**
     * True from start until finish, whether the order was paid or the count ran out.
     */
    private boolean processing;

    public OrderProcessDialog(Activity activity, OrderProcessListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back cannot close it; only finish does.
        setCancelable(false);
        int padding = DensityUtils.dip2px(activity, 16);
        LinearLayout layout = new LinearLayout(activity);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(activity));
        messageView = new TextView(activity);
        messageView.setTextColor(Color.BLACK);
        messageView.setPadding(padding, 0, 0, 0);
        layout.addView(messageView);
        setContentView(layout);
    }

    public void setPayValidateBean(CommonPayValidateBean payValidateBean) {
        this.payValidateBean = payValidateBean;
    }

    public void setCallbackTimes(List<Integer> callbackTimes) {
        this.callbackTimes = callbackTimes;
    }

    public void setCallbackCount(int callbackCount) {
        this.callbackCount = callbackCount;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public boolean isProcessing() {
        return processing;
    }

    public void start() {
        processing = true;
        asked = 0;
        show();
        askLater();
    }

    private void askLater() {
        // Example: times [2, 5] with count 3 ask after 2, 5 and 5 seconds; after the third unpaid
        // answer asked is 3, so this branch closes the dialog with the timeout toast. A count of 0
        // closes it right after start shows it.
        if (asked >= callbackCount) {
            finish();
            Toast.makeText(activity, "订单处理超时，请稍后在游戏内查看到账情况", Toast.LENGTH_LONG).show();
            return;
        }
        // Null or empty times mean no wait; the index stops at the last entry, which then repeats.
        int seconds = callbackTimes == null || callbackTimes.isEmpty() ? 0
                : callbackTimes.get(Math.min(asked, callbackTimes.size() - 1));
        asked++;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ask();
            }
        }, seconds * 1000L);
    }

    private void ask() {
        NotifyRequest request = new NotifyRequest();
        request.setPayValidateBeans(payValidateBean, null);
        request.send(activity, new OperationCallback() {
            @Override
            public void onSuccess(String code, String message) {
                try {
                    // A reply that isn't JSON is logged and, like a missing or different
                    // pay_status, counts as not yet paid.
                    if (new JSONObject(message).optInt("pay_status") == 1) {
                        finish();
                        // The constructor's listener is called with no null check, so it must not
                        // be null.
                        listener.onComplete(payValidateBean.getOrderId());
                        return;
                    }
                } catch (JSONException e) {
                    LogUtils.e(e);
                }
                askLater();
            }

            @Override
            public void onFailure(String code, String message) {
                LogUtils.e("订单查询失败：code = " + code + ", message = " + message);
                // A failed request uses up one question, just as an unpaid answer does.
                askLater();
            }
        });
    }

    private void finish() {
        processing = false;
        dismiss();
    }

    public interface OrderProcessListener {
        void onComplete(String orderId);
    }
}
