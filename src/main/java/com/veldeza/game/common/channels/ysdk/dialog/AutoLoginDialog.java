/*
 * A title-less dialog that counts down and then logs in automatically. It also offers buttons to
 * switch account or log in at once. onCreate builds a vertical layout of three equal-height rows:
 * countdown text driven by a CountDownTimer, a switch-account button and a direct-login button.
 * Every path dismisses the dialog and calls the AutoLoginListener, but only if one was set through
 * setListener. With no listener, neither the timer ending nor a button tap does anything, and the
 * dialog stays open. Both buttons cancel the timer so that the automatic login does not also fire.
 */
package com.veldeza.game.common.channels.ysdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.kkk.tools.DensityUtils;

import com.veldeza.game.common.sdk.utils.ResourceUtil;

public class AutoLoginDialog extends Dialog {
    private Context context;
    /**
     * Created and started inside buildCountdownView, so it exists only after onCreate. The button
     * handlers rely on it being non-null.
     */
    private CountDownTimer countDownTimer;
    /**
     * Must be set before the countdown ends or a button is tapped, or those events are ignored.
     */
    private AutoLoginListener listener;

    public AutoLoginDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch outside the dialog cannot dismiss it and skip the login choice.
        setCanceledOnTouchOutside(false);
        // Android requires window features to be requested before content is set, so this has to
        // run before buildLayout calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(ResourceUtil.getResId(context,
                "drawable", "com_tencent_ysdk_login_dialog_bg"));
        buildLayout();
    }

    private void buildLayout() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout countdownView = buildCountdownView();
        LinearLayout switchAccountView = buildSwitchAccountView();
        LinearLayout directLoginView = buildDirectLoginView();
        // Zero height with weight 1 splits the vertical space equally among the three rows. The
        // same params object is passed to all three addView calls.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1);
        params.gravity = Gravity.CENTER;

        layout.addView(countdownView, params);
        params.setMargins(DensityUtils.dip2px(context, 30), DensityUtils.dip2px(context, 10), DensityUtils.dip2px(context, 30), DensityUtils.dip2px(context, 10));
        layout.addView(switchAccountView, params);
        layout.addView(directLoginView, params);

        setContentView(layout);
    }

    private LinearLayout buildCountdownView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        LinearLayout countdownView = new LinearLayout(context);
        final TextView countdownText = new TextView(context);
        countdownText.setTextColor(Color.BLACK);
        countdownText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Counts 4000 ms in 1000 ms steps. Integer division truncates, so a tick with 3999 ms left
        // shows 3 and one with 1999 ms left shows 1.
        countDownTimer = new CountDownTimer(4000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                countdownText.setText((millisUntilFinished / 1000) + "秒后自动登录");
            }

            @Override
            public void onFinish() {
                // Without a listener the countdown ends silently and the dialog remains on screen.
                if (null != listener) {
                    dismiss();
                    listener.onDirectLogin();
                }
            }
        };

        // The timer starts when the layout is built in onCreate, that is when the dialog is first
        // shown, not when it is constructed.
        countDownTimer.start();
        countdownView.addView(countdownText, layoutParams);
        return countdownView;
    }

    public LinearLayout buildSwitchAccountView() {
        LinearLayout switchAccountView = new LinearLayout(context);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        Button button = new Button(context);
        button.setTextColor(Color.BLACK);
        button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        button.setText("切换账号");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the listener and the timer must exist. Here the timer is cancelled after
                // the listener call, so the switch runs first and the automatic login is then
                // stopped.
                if (null != listener && null != countDownTimer) {
                    dismiss();
                    listener.onSwitchAccount();
                    countDownTimer.cancel();
                }
            }
        });

        switchAccountView.addView(button, layoutParams);
        return switchAccountView;
    }

    public LinearLayout buildDirectLoginView() {
        LinearLayout directLoginView = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        Button button = new Button(context);
        button.setTextColor(Color.BLACK);
        button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        button.setText("直接登录");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this handler the timer is cancelled before the listener runs, so
                // onDirectLogin cannot be raised a second time by onFinish.
                if (null != listener && null != countDownTimer) {
                    dismiss();
                    countDownTimer.cancel();
                    listener.onDirectLogin();
                }
            }
        });
        directLoginView.addView(button, params);

        return directLoginView;
    }

    /**
     * Call before show(), because the countdown starts as soon as the dialog is created.
     */
    public void setListener(AutoLoginListener listener) {
        this.listener = listener;
    }

    /**
     * 自动登录回调事件
     */
    public interface AutoLoginListener {
        public void onSwitchAccount();

        public void onDirectLogin();
    }
}
