package com.telnovex.www.dytx.fragment;

/**
 * One picture of an ImageCycleView: url is the picture, content and type are what the screen
 * wants back when it is tapped (callers keep the link in content and the title in type).
 */
public class ADInfo {
    private String url;
    private String content;
    private String type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
