package com.telnovex.www.dytx.beans.personalcenter.myattention;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a code, paging info and a datas object whose favorites_list holds store entries. Every
 * entry field is a string except store_credit_percent, which is an int.
 */
public class MyAttentionMerchantBean implements Serializable {
    public class MyAttentionMerchantData{
        public List<MyAttentionMerchantDataList> favorites_list;
        public class MyAttentionMerchantDataList{
            public String fav_time;
            public String store_collect;
            public String sc_id;
            public String store_name;
            public String goods_count;
            public String fav_time_text;
            public String store_id;
            public String area_info;
            public String store_avatar;
            public String store_avatar_url;
            /**
             * The only int in an entry, so it reads 0 when unset.
             */
            public int store_credit_percent;

        }

    }
    /**
     * Paging here uses page_total and hasmore rather than the total_page and next_page pair used
     * by the other holders.
     */
    public int page_total;
    public int code;
    public boolean hasmore;
    public MyAttentionMerchantData datas;

}
