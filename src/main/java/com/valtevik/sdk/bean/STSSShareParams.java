/*
 * Plain mutable holder for sharing options. It has text fields for the title, content, links,
 * image path, comment and notification text, an int notification icon, an int platform id and a
 * dialog-mode flag. Nothing is checked or converted. Unset strings stay null, ints 0 and the flag
 * false, and toString prints all twelve fields on one line.
 */
package com.valtevik.sdk.bean;

public class STSSShareParams {
    /** 分享标题 **/
    private String title;
    /** 标题的超链接 **/
    private String titleUrl;
    /** 备注 **/
    private String sourceName;
    /** 备注超链接 **/
    private String sourceUrl;
    /** 分享文本内容 **/
    private String content;
    /** 网页或应用的访问路径 **/
    private String url;

    /** 图片路径 **/
    private String imgUrl;
    /**
     * False until setDialogMode is called; no other member reads it.
     */
    private boolean dialogMode;
    /** 通知栏图标 **/
    private int notifyIcon;
    /** 通知栏内容 **/
    private String notifyIconText;
    /** 分享评论信息 **/
    private String comment;
    /** 分享平台ID **/
    private int platform;

    /** 获取分享评论 **/
    public String getComment() {
        return comment;
    }

    /** 获取分享文本内容 **/
    public String getContent() {
        return content;
    }

    /** 获取图片路径 **/
    public String getImgUrl() {
        return imgUrl;
    }

    /** 获取消息通知栏ICON **/
    public int getNotifyIcon() {
        // 0 when never set; any int is accepted.
        return notifyIcon;
    }

    /** 获取消息通知栏内容 **/
    public String getNotifyIconText() {
        return notifyIconText;
    }

    /** 获取平台ID **/
    public int getPlatform() {
        // 0 when never set; no range of platform ids is enforced here.
        return platform;
    }

    /** 获取分享备注 **/
    public String getSourceName() {
        return sourceName;
    }

    /** 获取分享备注链接 **/
    public String getSourceUrl() {
        return sourceUrl;
    }

    /** 获取分享标题 **/
    public String getTitle() {
        return title;
    }

    /** 获取标题超链接 **/
    public String getTitleUrl() {
        return titleUrl;
    }

    /** 获取分享网页或应用的访问路径 **/
    public String getUrl() {
        return url;
    }

    /**
     * Returns the flag stored by setDialogMode, false by default.
     */
    public boolean isDialogMode() {
        return dialogMode;
    }

    /** 设置分享评论 **/
    public void setComment(String comment) {
        this.comment = comment;
    }

    /** 设置分享文本内容 **/
    public void setContent(String content) {
        this.content = content;
    }

    /** 设置dialog模式 **/
    public void setDialogMode(boolean dialogMode) {
        this.dialogMode = dialogMode;
    }

    /** 设置分享图片路径 **/
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /** 设置消息通知栏ICON **/
    public void setNotifyIcon(int notifyIcon) {
        this.notifyIcon = notifyIcon;
    }

    /** 设置平台ID **/
    public void setPlatform(int platform) {
        this.platform = platform;
    }

    /** 设置通知栏内容 **/
    public void setNotifyIconText(String notifyIconText) {
        this.notifyIconText = notifyIconText;
    }

    /** 设置分享备注 **/
    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    /** 设置分享备注链接 **/
    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    /** 设置分享标题 **/
    public void setTitle(String title) {
        this.title = title;
    }

    /** 设置分享标题的超链接 **/
    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    /** 设置分享网页或应用的访问路径 **/
    public void setUrl(String url) {
        this.url = url;
    }

    /** 返回分享数据信息 **/
    @Override
    public String toString() {
        // String concatenation turns unset strings into the text null, and unset ints print as 0,
        // so every field appears even when empty.
        return "ShareParams [title=" + title + ", titleUrl=" + titleUrl + ", "
                + "sourceName=" + sourceName + ", sourceUrl=" + sourceUrl + ", "
                + "content=" + content + ", url=" + url + ", imgUrl=" + imgUrl + ", "
                + "dialogMode=" + dialogMode + ", notifyIcon=" + notifyIcon + ", "
                + "notifyIconText=" + notifyIconText + ", comment="
                + comment + ", platform=" + platform + "]";
    }
}
