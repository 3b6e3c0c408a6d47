package com.telnovex.www.dytx.view.banner;

/**
 * One page of a RecyclerViewBanner: the picture, the link to open and its title.
 */
public class BannerBean {
    private String imageUrl;
    private String webUrl;
    private String title;

    public BannerBean(String imageUrl, String webUrl, String title) {
        this.imageUrl = imageUrl;
        this.webUrl = webUrl;
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getTitle() {
        return title;
    }
}
