/*
 * Holds the favourite-goods reply as public fields with no accessors, with the list entries nested
 * two levels down.
 */
package com.telnovex.www.dytx.beans.personalcenter.myattention;

import java.io.Serializable;
import java.util.List;

/**
 * Favourite goods (REQ_ATTENTION_COLLECTION_GOODS): code, hasmore and
 * datas.favorites_list[goods_id, goods_image_url, goods_name, goods_price].
 */
public class MyAttentionCollectionGoodsBean implements Serializable {
    /**
     * This is a non-static inner class, so each instance keeps a reference to its enclosing
     * object, and Java serialization writes that object too. This works because each enclosing
     * class here implements Serializable.
     */
    public class MyAttentionCollectionGoodsData implements Serializable {
        public List<MyAttentionCollectionGoodsDataList> favorites_list;
        public class MyAttentionCollectionGoodsDataList implements Serializable {
            public String goods_id;
            public String goods_image_url;
            public String goods_name;
            public String goods_price;
        }
    }
    public int code;
    public boolean hasmore;
    public MyAttentionCollectionGoodsData datas;
}
