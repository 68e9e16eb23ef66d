/*
 * Builds the dialog's whole view tree in code: a padded white vertical root at least 280 dp wide
 * holds a content column (title, then message) above a centred button row. Subclasses add text
 * through addText and buttons through addButton into either column, after this constructor has
 * built both.
 */
package com.veldeza.game.common.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.kkk.tools.DensityUtils;

/**
 * A titled message with a confirm button. Confirming closes the dialog, then runs the confirm
 * listener if one is set. Touches outside do not close it.
 */
public class ConfirmDialog extends Dialog {
    protected Context context;
    protected LinearLayout contentLayout;
    protected LinearLayout buttonLayout;
    /**
     * Read only when the button is clicked, so it may be set any time before then; while null, the
     * button just closes the dialog.
     */
    private View.OnClickListener confirmListener;

    public ConfirmDialog(Context context, String title, String message) {
        this(context, title, message, "确定");
    }

    /**
     * Lets subclasses choose the button label; the public constructor passes a fixed one.
     */
    protected ConfirmDialog(Context context, String title, String message, String confirmText) {
        super(context);
        // Must be set before the addText calls below, which build their views with this context.
        this.context = context;
        // Must come before setContentView at the end, since Android throws if a window feature is
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);

        int padding = DensityUtils.dip2px(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth(DensityUtils.dip2px(context, 280));

        // Created before the addText calls, which add their views into it.
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = addText(title);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        addText(message);

        buttonLayout = new LinearLayout(context);
        buttonLayout.setGravity(Gravity.CENTER);
        addButton(buttonLayout, confirmText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first and then calls the listener, so whatever the listener does, such as
                // opening the update address, happens after the dialog is gone.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });

        layout.addView(contentLayout);
        layout.addView(buttonLayout);
        setContentView(layout);
    }

    /**
     * Appends below everything added so far, with 10 dp beneath, and returns the view so the
     * caller can style it, as the title is.
     */
    protected TextView addText(String text) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.BLACK);
        textView.setText(text);
        textView.setPadding(0, 0, 0, DensityUtils.dip2px(context, 10));
        contentLayout.addView(textView);
        return textView;
    }

    protected Button addButton(ViewGroup parent, String text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(listener);
        parent.addView(button);
        return button;
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }
}
