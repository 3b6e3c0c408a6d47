package com.telnovex.www.dytx.beans.personalcenter.personalhomepage;

import java.io.Serializable;
import java.util.List;

public class PersonalHomePageMerchantBean implements Serializable{
    public int code;//	200 	是	返回状态码

    public boolean hasmore;//	false 	是	是否有更多

    public int page_total;//	1 	是	页码

    /**
     * The payload sits in datas, not data, and this bean has no error, info or state fields.
     */
    public PersonalHomePageMerchantData datas;//	[...] 	是	店铺列表信息

    public class PersonalHomePageMerchantData implements Serializable{
        public List<PersonalHomePageMerchantDataList> favorites_list;

        public class PersonalHomePageMerchantDataList implements Serializable{
            public String store_name;//	是	店铺名称

            public String store_avatar_url;//	图地址	是	店铺头像地址

            public String store_avatar;//		是	店铺头像名称

            public String goods_count;//	97	是	商品总数

            public String store_id;//	3	是	店铺编号

            public String store_collect;//	37	是	店铺总收藏

            public String sc_id;//	25	是	收藏ID

            public String fav_time_text;//	2016-08-12	是	时间格式

            /**
             * The sample has ten digits, a count of seconds. java.util.Date takes milliseconds, so
             * multiply by 1000.
             */
            public String fav_time;//	1471002717	是	收藏时间

            public int store_credit_percent;//	64	是	评论

            public String area_info;//	是	店铺地址
        }
    }
}
