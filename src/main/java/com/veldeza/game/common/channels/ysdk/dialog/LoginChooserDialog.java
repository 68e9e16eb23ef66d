/*
 * A title-less dialog offering WeChat and QQ login as two equal-width icon-and-label tiles in one
 * row. buildLayout runs from onCreate: it sets the window flags and background, builds the tiles
 * and sizes the row from the screen width and orientation. Tapping a tile dismisses the dialog and
 * calls the matching ChooserListener method, but only if a listener has been set; otherwise taps
 * do nothing. The back key is consumed and outside touches do not cancel, so the user can leave
 * only by choosing a tile.
 */
package com.veldeza.game.common.channels.ysdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldeza.game.common.sdk.utils.ResourceUtil;

public class LoginChooserDialog extends Dialog {
    private Context context;
    /**
     * Must be set before the user taps a tile, otherwise the tap is ignored and the dialog stays
     * open.
     */
    private ChooserListener listener;

    public LoginChooserDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildLayout();
    }

    private void buildLayout() {
        setCanceledOnTouchOutside(false);
        // Window features have to be requested before setContentView at the end of this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(ResourceUtil.getResId(context,
                "drawable", "com_tencent_ysdk_login_dialog_bg"));

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout wechatButton = buildWechatButton();
        LinearLayout qqButton = buildQqButton();
        // 游客登录按钮会被创建，但不加入布局
        LinearLayout visitorButton = buildGuestButton();
        // Zero width with weight 1 gives each attached tile an equal share of the row's width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        params.gravity = Gravity.CENTER;

        layout.addView(wechatButton, params);
        layout.addView(qqButton, params);


        int orientation = context.getResources().getConfiguration().orientation;
        // The minimum height is 300 raw pixels, not density-scaled.
        layout.setMinimumHeight(300);
        // Landscape uses half the display width and portrait uses 80 percent. For example, a 1920
        // px wide landscape display gives 960 px. Any other orientation value sets no minimum
        // width.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layout.setMinimumWidth((int) (getWindow().getWindowManager()
                    .getDefaultDisplay().getWidth() * 0.5));
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            layout.setMinimumWidth((int) (getWindow().getWindowManager()
                    .getDefaultDisplay().getWidth() * 0.8));
        }

        setContentView(layout);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it cannot close the dialog without a login
        // choice. Every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The whole vertical LinearLayout acts as the clickable target, so tapping either the icon or
     * the label triggers the login.
     */
    private LinearLayout buildWechatButton() {
        LinearLayout wechatButton = new LinearLayout(context);
        wechatButton.setOrientation(LinearLayout.VERTICAL);
        ImageView iconView = new ImageView(context);

        iconView.setImageResource(ResourceUtil.getResId(context,
                "drawable", "com_tencent_ysdk_wechat_login_icon"));
        TextView label = new TextView(context);
        label.setTextColor(Color.BLACK);
        label.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        label.setText("微信登录");

        wechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // Dismissed before the callback, so a listener that opens another screen does
                    // not have this dialog left over on top.
                    dismiss();
                    listener.onWechatLogin();
                }
            }
        });
        // One params object centres both the icon and the label within the tile.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        wechatButton.addView(iconView, params);
        wechatButton.addView(label, params);

        return wechatButton;
    }

    private LinearLayout buildQqButton() {
        LinearLayout qqButton = new LinearLayout(context);
        qqButton.setOrientation(LinearLayout.VERTICAL);
        // Built the same way as the WeChat tile; only the drawable name, label and callback
        // differ.
        ImageView qqIconView = new ImageView(context);
        qqIconView.setImageResource(ResourceUtil.getResId(context,
                "drawable", "com_tencent_ysdk_qq_login_icon"));
        TextView qqLabel = new TextView(context);
        qqLabel.setTextColor(Color.BLACK);
        qqLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        qqLabel.setText("QQ登录");

        qqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    dismiss();
                    listener.onQqLogin();
                }
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        qqButton.addView(qqIconView, params);
        qqButton.addView(qqLabel, params);

        return qqButton;
    }

    /**
     * Its click handler calls onGuestLogin. Because the tile is never attached to the layout, that
     * callback is not reached from this dialog.
     */
    private LinearLayout buildGuestButton() {
        LinearLayout visitorButton = new LinearLayout(context);
        visitorButton.setOrientation(LinearLayout.VERTICAL);
        ImageView visitorIconView = new ImageView(context);
        visitorIconView.setImageResource(ResourceUtil.getResId(context,
                "drawable", "com_tencent_ysdk_visitor_login_icon"));
        TextView visitorLabel = new TextView(context);
        visitorLabel.setTextColor(Color.BLACK);
        visitorLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        visitorLabel.setText("游客登录");

        visitorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    dismiss();
                    listener.onGuestLogin();
                }
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        visitorButton.addView(visitorIconView, params);
        visitorButton.addView(visitorLabel, params);

        return visitorButton;
    }

    /**
     * Call before show(), so that taps are delivered.
     */
    public void setListener(ChooserListener listener) {
        this.listener = listener;
    }

    /**
     * 登录回调事件
     */
    public interface ChooserListener {
        /**
         * 微信登录
         */
        public void onWechatLogin();

        /**
         * QQ登录
         */
        public void onQqLogin();

        /**
         * 游客登录
         */
        public void onGuestLogin();
    }
}
