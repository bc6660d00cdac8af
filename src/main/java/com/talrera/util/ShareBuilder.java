package com.talrera.util;

/**
 * What to share: title, content, link, image and extra text, and the platforms offered (a comma
 * list such as "weixin,weixin_friend"). Also read from the JSON an H5 page sends.
 */
public class ShareBuilder {

    private String title;
    private String content;
    private String url;
    private String imageUrl;
    private String platforms;
    private String shareText;
    private boolean shareImage;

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPlatforms() {
        return platforms;
    }

    public void setPlatforms(String platforms) {
        this.platforms = platforms;
    }

    public void setSharePlatforms(String platforms) {
        setPlatforms(platforms);
    }

    /** The text that goes with the share (copied for the user). */
    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setText(String text) {
        setShareText(text);
    }

    public void setExtraText(String text) {
        setShareText(text);
    }

    /** true: share the picture; false: share the link. */
    public boolean isShareImage() {
        return shareImage;
    }

    public void setShareImage(boolean shareImage) {
        this.shareImage = shareImage;
    }
}
