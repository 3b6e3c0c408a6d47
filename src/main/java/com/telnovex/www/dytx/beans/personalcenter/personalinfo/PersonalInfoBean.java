package com.telnovex.www.dytx.beans.personalcenter.personalinfo;

import java.io.Serializable;
import java.util.List;

public class PersonalInfoBean implements Serializable {
    /**
     * code : 200 (错误代码)
     * error : 0
     * info : 正常
     * state : 成功
     * data : (我的信息数据)
     * */
    public int code;//200
    public int error;
    public String info;
    public String state;
    public PersonalInfoData data;

    public class PersonalInfoData implements Serializable {
        public String member_id;//1	是	会员编号
        public String member_name;//是	用户名
        public String member_avatar;//是	头像
        public String tuijianjine;//0	是	推荐基金
        public String yewujine;//0.00	是	业务基金
        public String member_points;//0	是	用户积分
        /**
         * Holds the string "1" or "0"; compare with "1".equals(is_store) rather than parsing.
         */
        public String is_store;//1 / 0	是	商户0为普通用户1为商户
        public String available_predeposit;//	0	是	用户预存款总计
        public String member_mobile;//	是	绑定手机
        public String member_truename;//	是	真实姓名
        public String member_birthday;//	否	用户生日
        public String member_sex;//	女	否	性别
        public String member_areainfo;//	否	地址详情
        public String member_areaid;//	319	否	地区ID
        public String member_provinceid;//	2	否	省ID
        public String member_cityid;//	36	否	市ID
        public String member_areaname;//	区
        public String member_provincename;//	省
        public String member_cityname;//	市
        public String complaint_user_sum;//	0	是	投诉商家数量
        public String complaint_store_sum;//	0	是	被商家投诉数量
        /**
         * voucher_count, security_level and guanzhu are ints while most counts here are strings.
         * If never assigned they stay 0, which cannot be told from a real zero.
         */
        public int voucher_count;//4(点券)	是	会员个数
        public String member_dragon_qianming;//	测试用户签名	是	个人签名
        public String flea_complain_store;//0	否	跳蚤投诉量
        public int security_level;//	10	否	安全等级
        /**
         * The social fields hold object-shaped samples such as {} as plain strings.
         */
        public String member_sinagetda;//	{成功返回}	否	新浪微博答
        public String member_qqgetda;//	{}	否	qq答
        public String weixin_ungetda;//	{}	否	微信答
        public int guanzhu;//	3	否	关注数量
        public String member_paypwd;//		否	支付密码
        public List<UserTag> author_biaoqian;

        /**
         * Non-static inner class, so each tag keeps a reference to its enclosing PersonalInfoData.
         */
        public class UserTag implements Serializable {

            public int mtag_id; //	1	是 	标签编号
            /**
             * This member_id is an int while the enclosing data's member_id is a String, so
             * convert one side before comparing.
             */
            public int member_id;//	1	是	会员编号
            public int recommend;//	0	是	是否推荐动态0不推荐1推荐
            public String mtag_name;//   标签名称

            public int getMtag_id() {
                return mtag_id;
            }

            public void setMtag_id(int mtag_id) {
                this.mtag_id = mtag_id;
            }

            public int getMember_id() {
                return member_id;
            }

            public void setMember_id(int member_id) {
                this.member_id = member_id;
            }

            public int getRecommend() {
                return recommend;
            }

            public void setRecommend(int recommend) {
                this.recommend = recommend;
            }

            public String getMtag_name() {
                return mtag_name;
            }

            public void setMtag_name(String mtag_name) {
                this.mtag_name = mtag_name;
            }

            @Override
            public String toString() {
                return "UserTag{" +
                        "mtag_id=" + mtag_id +
                        ", member_id=" + member_id +
                        ", recommend=" + recommend +
                        ", mtag_name='" + mtag_name + '\'' +
                        '}';
            }
        }

    }
}
