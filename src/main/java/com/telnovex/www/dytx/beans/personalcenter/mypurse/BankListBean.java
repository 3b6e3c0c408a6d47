package com.telnovex.www.dytx.beans.personalcenter.mypurse;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or renaming
 * a field changes it and breaks reading older serialized copies.
 */
public class BankListBean implements Serializable {
    /**
     *  "code": 200,
     "error": 0,
     "info": "正常",
     "state": "成功",
     "data": [
     {
     "id": "6",   编号
     "member_id": "1",  会员编号
     "member_band_num":  会员银行卡号
     "member_band_type": "中国工商银行",  银行类型
     "member_name":  用户名
     "member_true_name":
     "member_mobile":
     "is_de": "1",
     "addtime": "1472200035",
     "band_id": "1",
     "member_band_name": "储蓄卡"  账户类型
     }
     ]
     * */
    public int code;
    public int error;
    public String info;
    public String state;
    public List<BankInfo> data;
    public class BankInfo{
        /**
        *   "id": "6",   编号
         "member_id": "1",  会员编号
         "member_band_num":  会员银行卡号
         "member_band_type": "中国工商银行",  银行类型
         "member_name":  用户名
         "member_true_name":
         "member_mobile":
         "is_de": "1",
         "addtime": "1472200035",
         "band_id": "1",
         "member_band_name": "储蓄卡"  账户类型
        * */
        public String id;
        public String member_id;
        public String member_band_num;
        public String member_band_type;
        public String  member_name;
        public String member_true_name;
        public String member_mobile;
        /**
         * Flags such as is_de are strings like "1", so compare them with equals rather than ==.
         */
        public String is_de;
        public String addtime;
        public String band_id;
        public String member_band_name;
    }
}
