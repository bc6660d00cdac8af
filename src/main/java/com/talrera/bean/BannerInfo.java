package com.talrera.bean;

/**
 * One banner: fileid is the image, url the link. isLocal marks the placeholder drawn from a bundled
 * drawable. Cached as JSON with fastjson, hence the setters.
 */
public class BannerInfo {

    public boolean isLocal;
    private String fileid;
    private String url;

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
