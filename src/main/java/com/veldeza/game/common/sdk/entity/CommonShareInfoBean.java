/*
 * Carries what the game shares: a channel code, an image and two texts. The code is a plain int
 * with no range check here, and the Bitmap is held by the same reference the setter received.
 */
package com.veldeza.game.common.sdk.entity;

/**
 * What the game shares: 1 WeChat friend, 2 WeChat timeline, 3 QQ friend, 4 not supported.
 */
public class CommonShareInfoBean {
    /**
     * Uses the codes in the class comment; any other int is stored as given.
     */
    private int shareChannel;
    private android.graphics.Bitmap bitmap;
    private String title;
    private String content;

    public int getShareChannel() {
        return shareChannel;
    }

    public void setShareChannel(int shareChannel) {
        this.shareChannel = shareChannel;
    }

    public android.graphics.Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(android.graphics.Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
