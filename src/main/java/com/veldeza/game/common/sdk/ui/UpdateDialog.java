/*
 * Adds to the base confirm dialog a cancel button and a confirm action that opens the update's
 * address in any app that can view it, then tells the listener. Both buttons close the dialog:
 * cancel does so itself, and confirm does so through the base class, which dismisses before
 * running this action.
 */
package com.veldeza.game.common.sdk.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.veldeza.game.common.sdk.entity.CommonUpdateBean;

/**
 * The update offer: confirm opens the update's address, cancel goes on without it.
 */
public class UpdateDialog extends ConfirmDialog {
    /**
     * Read at click time; while null, both buttons still close the dialog and confirm still opens
     * the address.
     */
    private UpdateDialogListener listener;

    public UpdateDialog(final Context context, final CommonUpdateBean updateBean) {
        super(context, updateBean.getTitle(), updateBean.getContent());
        setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // When no app can view the address, a toast says so and onConfirm still runs.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateBean.getUrl())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "无法打开更新地址", Toast.LENGTH_SHORT).show();
                }
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        addButton(buttonLayout, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setListener(UpdateDialogListener listener) {
        this.listener = listener;
    }

    public interface UpdateDialogListener {
        void onConfirm();

        void onCancel();
    }
}
