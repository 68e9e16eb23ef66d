/*
 * Shows NoticeDialog and UpdateDialog on a plain Robolectric Activity and reads their visible
 * texts in order with Driver.texts. The notice shows its url between the content and the confirm
 * button only when a url is set, and confirm closes it. In the update dialog, confirm opens the
 * url with ACTION_VIEW and calls onConfirm, while cancel calls onCancel and closes the dialog.
 */
package com.veldeza.game.common.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.veldeza.game.common.sdk.entity.CommonNoticeBean;
import com.veldeza.game.common.sdk.entity.CommonUpdateBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import start.Driver;

/**
 * The start-up dialogs' rules: the notice's link, and where each update button leads.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * A bare Activity keeps these dialogs free of MainActivity and the server.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void tap(ConfirmDialog dialog, String text) {
        // The search is limited to this dialog's decor view, so a button with the same text
        // elsewhere is not tapped.
        Driver.find(dialog.getWindow().getDecorView(), text).performClick();
    }

    @Test
    public void theNoticeShowsItsLinkOnlyWhenItHasOne() {
        CommonNoticeBean notice = new CommonNoticeBean();
        notice.setNoticeTitle("公告");
        notice.setNoticeContent("内容");
        NoticeDialog dialog = new NoticeDialog(activity, notice);
        dialog.show();
        assertEquals("[公告, 内容, 确定]", Driver.texts(dialog.getWindow().getDecorView()).toString());

        notice.setNoticeUrl("http://127.0.0.1/notice");
        // A new dialog is built after the url is set, and it lists the url as its third text.
        dialog = new NoticeDialog(activity, notice);
        dialog.show();
        assertEquals("[公告, 内容, http://127.0.0.1/notice, 确定]", Driver.texts(dialog.getWindow().getDecorView()).toString());
        tap(dialog, "确定");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void updateConfirmOpensTheUpdateAndCancelGoesOn() {
        CommonUpdateBean update = new CommonUpdateBean();
        update.setTitle("更新");
        update.setContent("新版本");
        update.setUrl("http://127.0.0.1/update");
        final List<String> answers = new ArrayList<>();
        UpdateDialog dialog = new UpdateDialog(activity, update);
        dialog.setListener(new UpdateDialog.UpdateDialogListener() {
            @Override
            public void onConfirm() {
                answers.add("confirm");
            }

            @Override
            public void onCancel() {
                answers.add("cancel");
            }
        });
        dialog.show();
        tap(dialog, "确定");
        // The shadow records the started intent, so the opened url can be read without a browser.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/update", opened.getDataString());

        // The same dialog is shown again; the listener's list shows confirm came before cancel.
        dialog.show();
        tap(dialog, "取消");
        assertEquals("[confirm, cancel]", answers.toString());
        assertFalse(dialog.isShowing());
    }
}
