package com.telnovex.www.dytx.beans.personalcenter.photoalbum;

import java.util.List;

/*{
	"data":{
		"1":[
			{
				"ap_id":"87",
				"ap_name":"a3",
				"ap_size":"'0'",
				"ap_type":"'png','jpg','gif','jpeg','txt'",
				"item_id":"1",
				"ap_spec":"400-400",
				"member_id":"3",
				"ac_id":"2",
				"upload_time":"1471771073",
				"ap_cover":"1"
			}
		]
	},
	"name":"a3"
}*/

public class PhotoAlbumDetailPhotoListSingleData {
        public String name;//	名称	是	名称
        public List<PhotoAlbumDetailPhotoListSinglePhotoData> data;
        /**
         * Non-static inner class, so each photo keeps a reference to its enclosing group.
         */
        public class PhotoAlbumDetailPhotoListSinglePhotoData{
            public String ap_id ;//	87	是	编号
            public String ap_name;//	a3	是	名称
            /**
             * Sample values include literal quotes, as in "'0'", so strip them before parsing a
             * size.
             */
            public String ap_size;//	'0'	是	大小
            public String ap_type;//	'png','jpg','gif','jpeg','txt'	是	图片类型
            public String item_id;//	1	否	类型
            public String ap_spec;//	400-400	是	图片型号
            public String member_id;//	3	是	会员ID
            public String ac_id;//	2	是	分类ID
            public String upload_time;//	1471771073	是	上传时间
            public String ap_cover;//	1	是	封面 0否1是
        }

}
