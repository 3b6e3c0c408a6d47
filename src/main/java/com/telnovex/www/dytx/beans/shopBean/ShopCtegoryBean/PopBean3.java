/*
 * Holds one category entry: a gc_id, a gc_name and an image string, all kept as text, with plain
 * getters and setters.
 */
package com.telnovex.www.dytx.beans.shopBean.ShopCtegoryBean;

public class PopBean3 {
    private String gc_id;
    private String gc_name;
    private String image;

    public String getGc_id() {
        return gc_id;
    }

    public void setGc_id(String gc_id) {
        this.gc_id = gc_id;
    }

    public String getGc_name() {
        return gc_name;
    }

    public void setGc_name(String gc_name) {
        this.gc_name = gc_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
