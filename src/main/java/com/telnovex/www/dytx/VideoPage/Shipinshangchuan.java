/*
 * Serializable holder for seven String fields of an upload, with a getter and a setter for each.
 * Values are stored as given and are never checked or converted. toString leaves out
 * article_biaoqian and prints article_shang without quotes, so logged output does not show every
 * field. Because the class is Serializable, its instances can be written to a stream or passed in
 * an Intent extra.
 */
package com.telnovex.www.dytx.VideoPage;

import java.io.Serializable;

public class Shipinshangchuan  implements Serializable {
    /**
     * Stored and exposed like the other fields, but left out of toString.
     */
    private String article_biaoqian;
    private String article_userid;
    private String article_title;
    private String ac_id;
    private String article_dec;
    private String article_changetime;
    /**
     * The only value that toString prints without quotes: "5" shows as article_shang=5, and an
     * unset field shows as article_shang=null.
     */
    private String article_shang;

    public String getArticle_biaoqian() {
        return article_biaoqian;
    }

    public void setArticle_biaoqian(String article_biaoqian) {
        this.article_biaoqian = article_biaoqian;
    }

    public String getArticle_userid() {
        return article_userid;
    }

    public void setArticle_userid(String article_userid) {
        this.article_userid = article_userid;
    }

    public String getArticle_title() {
        return article_title;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }
    public String getAc_id() {
        return ac_id;
    }

    public void setAc_id(String ac_id) {
        this.ac_id = ac_id;
    }
    public String getArticle_dec() {
        return article_dec;
    }

    public void setArticle_dec(String article_dec) {
        this.article_dec = article_dec;
    }

    public String getArticle_changetime() {
        return article_changetime;
    }

    public void setArticle_changetime(String article_changetime) {
        this.article_changetime = article_changetime;
    }

    public String getArticle_shang() {
        return article_shang;
    }

    public void setArticle_shang(String article_shang) {
        this.article_shang = article_shang;
    }

    /**
     * With only article_title set to "t", the output is Shipinshangchuan{article_userid='null',
     * article_title='t', and the remaining fields follow as null.
     */
    @Override
    public String toString() {
        return "Shipinshangchuan{" +
                "article_userid='" + article_userid + '\'' +
                ", article_title='" + article_title + '\'' +
                ", ac_id='" + ac_id + '\'' +
                ", article_dec='" + article_dec + '\'' +
                ", article_changetime='" + article_changetime + '\'' +
                ", article_shang=" + article_shang +
                '}';
    }
}
