/*
 * Holds the update offer's title, content, address, flag and sign, with setters for each and no
 * checks. isUpdate is an int and reads 0 until set.
 */
package com.veldeza.game.common.sdk.entity;

/**
 * The update offer from the init config.
 */
public class CommonUpdateBean {
    private String title;
    private String content;
    private String url;
    private int isUpdate;
    private String sign;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
