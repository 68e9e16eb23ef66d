package com.veldeza.game.common.sdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.widget.TextView;

import com.veldeza.game.common.sdk.entity.CommonNoticeBean;

/**
 * The start-up notice: its title and content, and its link when it has one.
 */
public class NoticeDialog extends ConfirmDialog {
    public NoticeDialog(Context context, CommonNoticeBean noticeBean) {
        super(context, noticeBean.getNoticeTitle(), noticeBean.getNoticeContent());
        if (!TextUtils.isEmpty(noticeBean.getNoticeUrl())) {
            TextView link = addText(noticeBean.getNoticeUrl());
            Linkify.addLinks(link, Linkify.WEB_URLS);
        }
    }
}
