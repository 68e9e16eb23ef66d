/*
 * Holds the start-up notice as five plain strings with setters for each and no checks; a field
 * stays null until its setter runs. It performs no requests or formatting itself.
 */
package com.veldeza.game.common.sdk.entity;

/**
 * The start-up notice from the init config.
 */
public class CommonNoticeBean {
    private String noticeTitle;
    private String noticeContent;
    private String noticeImage;
    private String noticeUrl;
    private String noticeUrlType;

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public void setNoticeImage(String noticeImage) {
        this.noticeImage = noticeImage;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public void setNoticeUrlType(String noticeUrlType) {
        this.noticeUrlType = noticeUrlType;
    }
}
