package com.telnovex.www.dytx.beans;

import java.util.List;

/**
 * Reply of the agreement titles request: code (200 on success) and one row per agreement.
 */
public class XieyiBean {
    private int code;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String article_id;
        private String article_title;

        public String getArticle_id() {
            return article_id;
        }

        public String getArticle_title() {
            return article_title;
        }
    }
}
