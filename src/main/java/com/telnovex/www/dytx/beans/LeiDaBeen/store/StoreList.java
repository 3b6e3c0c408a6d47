/*
 * Holds one list entry as a mutable bean with sixty-four string fields, a boxed Double angle and a
 * primitive float distance, each with a getter and setter that store and return values without
 * checks. Beside the store fields it has friend_* fields and position_x/position_y with the same
 * names and types as in the friend DataBean, so one object can carry values of either shape. Its
 * distance, however, is a float rather than a double. The accessors are ordered differently from
 * the fields, which does not change behaviour. Unset fields read back as null, angle included,
 * while distance reads back as 0.0f.
 */
package com.telnovex.www.dytx.beans.LeiDaBeen.store;

/**
 * Only the implicit no-argument constructor exists, and equals, hashCode and toString come from
 * Object, so instances compare by identity and a HashSet keeps two entries with identical values
 * as distinct elements.
 */
public class StoreList {

    /**
     * angle is a boxed Double, so it is null until setAngle runs; auto-unboxing it in that state,
     * for instance double a = bean.getAngle(), throws NullPointerException.
     */
    private Double angle;
    private String area_info;
    private String bind_all_gc;
    /**
     * distance is a primitive float defaulting to 0.0f; copying a double such as the friend bean's
     * distance into it needs an explicit cast and keeps about seven significant digits, so
     * 1234.56789 becomes roughly 1234.5679.
     */
    private float distance;
    private String grade_id;
    private String is_own_shop;
    /**
     * The four live_store_* fields are separate from store_address, store_name and store_phone;
     * nothing copies values between them, so each reader must choose which field to read.
     */
    private String live_store_address;
    private String live_store_bus;
    private String live_store_name;
    private String live_store_tel;
    private String mb_title_img;
    private String member_id;
    private String member_name;
    /**
     * position_x and position_y are strings like the other fields, and nothing in this class
     * computes distance or angle from them, so those two values stay whatever the caller last set.
     */
    private String position_x;
    private String position_y;
    private String province_id;
    private String sc_id;
    private String seller_name;
    private String store_address;
    private String store_avatar;
    private String store_banner;
    /**
     * store_baozh, store_baozhopen and store_baozhrmb are three independent strings; no rule ties
     * one to another, so any of them may be set while the others stay null.
     */
    private String store_baozh;
    private String store_baozhopen;
    private String store_baozhrmb;
    private String store_collect;
    /**
     * store_credit, store_deliverycredit, store_desccredit and store_servicecredit are text, so
     * comparing them directly is lexical: "10" sorts before "9" unless each is parsed first.
     */
    private String store_credit;
    private String store_decoration_image_count;
    private String store_decoration_only;
    private String store_decoration_switch;
    private String store_deliverycredit;
    private String store_desccredit;
    private String store_description;
    private String store_domain_times;
    private String store_erxiaoshi;
    private String store_free_price;
    private String store_huodaofk;
    private String store_id;
    private String store_keywords;
    private String store_label;
    private String store_name;
    private String store_phone;
    private String store_qq;
    private String store_qtian;
    private String store_recommend;
    private String store_sales;
    private String store_servicecredit;
    private String store_shiti;
    private String store_shiyong;
    private String store_slide;
    private String store_slide_url;
    private String store_sort;
    private String store_state;
    private String store_theme;
    private String store_time;
    private String store_tuihuo;
    private String store_ww;
    private String store_xiaoxie;
    private String store_zhping;
    private String store_zip;
    private String store_zy;
    /**
     * The six friend_* fields match the friend DataBean's fields of the same names, but that
     * bean's member_avatar has no counterpart here; member_id and member_name are separate from
     * friend_member_id and friend_member_name.
     */
    private String friend_id;
    private String friend_member_id;
    private String friend_member_name;
    private String friend_member_sex;
    private String friend_out_time;
    private String friend_avatar_pic;

    /**
     * Accessor pairs follow a different order from the declarations; friend_avatar_pic, declared
     * last, has its pair first, which makes no difference at run time.
     */
    public String getFriend_avatar_pic() {
        return friend_avatar_pic;
    }

    public void setFriend_avatar_pic(String friend_avatar_pic) {
        this.friend_avatar_pic = friend_avatar_pic;
    }

    public String getStore_phone() {
        return store_phone;
    }

    /**
     * Like every setter here, stores the argument without trimming or a null check, so passing
     * null clears an earlier value.
     */
    public void setStore_phone(String store_phone) {
        this.store_phone = store_phone;
    }

    public String getStore_qq() {
        return store_qq;
    }

    public void setStore_qq(String store_qq) {
        this.store_qq = store_qq;
    }

    public String getStore_qtian() {
        return store_qtian;
    }

    public void setStore_qtian(String store_qtian) {
        this.store_qtian = store_qtian;
    }

    public String getStore_recommend() {
        return store_recommend;
    }

    public void setStore_recommend(String store_recommend) {
        this.store_recommend = store_recommend;
    }

    public String getStore_sales() {
        return store_sales;
    }

    public void setStore_sales(String store_sales) {
        this.store_sales = store_sales;
    }

    public String getArea_info() {
        return area_info;
    }

    public void setArea_info(String area_info) {
        this.area_info = area_info;
    }

    public String getBind_all_gc() {
        return bind_all_gc;
    }

    public void setBind_all_gc(String bind_all_gc) {
        this.bind_all_gc = bind_all_gc;
    }

    public String getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public String getIs_own_shop() {
        return is_own_shop;
    }

    public void setIs_own_shop(String is_own_shop) {
        this.is_own_shop = is_own_shop;
    }

    public String getLive_store_address() {
        return live_store_address;
    }

    public void setLive_store_address(String live_store_address) {
        this.live_store_address = live_store_address;
    }

    public String getLive_store_bus() {
        return live_store_bus;
    }

    public void setLive_store_bus(String live_store_bus) {
        this.live_store_bus = live_store_bus;
    }

    public String getLive_store_name() {
        return live_store_name;
    }

    public void setLive_store_name(String live_store_name) {
        this.live_store_name = live_store_name;
    }

    public String getLive_store_tel() {
        return live_store_tel;
    }

    public void setLive_store_tel(String live_store_tel) {
        this.live_store_tel = live_store_tel;
    }

    public String getMb_title_img() {
        return mb_title_img;
    }

    public void setMb_title_img(String mb_title_img) {
        this.mb_title_img = mb_title_img;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getSc_id() {
        return sc_id;
    }

    public void setSc_id(String sc_id) {
        this.sc_id = sc_id;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getStore_address() {
        return store_address;
    }

    public void setStore_address(String store_address) {
        this.store_address = store_address;
    }

    public String getStore_avatar() {
        return store_avatar;
    }

    public void setStore_avatar(String store_avatar) {
        this.store_avatar = store_avatar;
    }

    public String getStore_banner() {
        return store_banner;
    }

    public void setStore_banner(String store_banner) {
        this.store_banner = store_banner;
    }

    public String getStore_baozh() {
        return store_baozh;
    }

    public void setStore_baozh(String store_baozh) {
        this.store_baozh = store_baozh;
    }

    public String getStore_baozhopen() {
        return store_baozhopen;
    }

    public void setStore_baozhopen(String store_baozhopen) {
        this.store_baozhopen = store_baozhopen;
    }

    public String getStore_baozhrmb() {
        return store_baozhrmb;
    }

    public void setStore_baozhrmb(String store_baozhrmb) {
        this.store_baozhrmb = store_baozhrmb;
    }

    public String getStore_collect() {
        return store_collect;
    }

    public void setStore_collect(String store_collect) {
        this.store_collect = store_collect;
    }

    public String getStore_credit() {
        return store_credit;
    }

    /**
     * Takes any text, including an empty string, and keeps it verbatim; no range or format is
     * enforced for any credit field.
     */
    public void setStore_credit(String store_credit) {
        this.store_credit = store_credit;
    }

    public String getStore_decoration_image_count() {
        return store_decoration_image_count;
    }

    public void setStore_decoration_image_count(String store_decoration_image_count) {
        this.store_decoration_image_count = store_decoration_image_count;
    }

    public String getStore_decoration_only() {
        return store_decoration_only;
    }

    public void setStore_decoration_only(String store_decoration_only) {
        this.store_decoration_only = store_decoration_only;
    }

    public String getStore_decoration_switch() {
        return store_decoration_switch;
    }

    public void setStore_decoration_switch(String store_decoration_switch) {
        this.store_decoration_switch = store_decoration_switch;
    }

    public String getStore_deliverycredit() {
        return store_deliverycredit;
    }

    public void setStore_deliverycredit(String store_deliverycredit) {
        this.store_deliverycredit = store_deliverycredit;
    }

    public String getStore_desccredit() {
        return store_desccredit;
    }

    public void setStore_desccredit(String store_desccredit) {
        this.store_desccredit = store_desccredit;
    }

    public String getStore_description() {
        return store_description;
    }

    public void setStore_description(String store_description) {
        this.store_description = store_description;
    }

    public String getStore_domain_times() {
        return store_domain_times;
    }

    public void setStore_domain_times(String store_domain_times) {
        this.store_domain_times = store_domain_times;
    }

    public String getStore_erxiaoshi() {
        return store_erxiaoshi;
    }

    public void setStore_erxiaoshi(String store_erxiaoshi) {
        this.store_erxiaoshi = store_erxiaoshi;
    }

    public String getStore_free_price() {
        return store_free_price;
    }

    public void setStore_free_price(String store_free_price) {
        this.store_free_price = store_free_price;
    }

    public String getStore_huodaofk() {
        return store_huodaofk;
    }

    public void setStore_huodaofk(String store_huodaofk) {
        this.store_huodaofk = store_huodaofk;
    }

    public String getStore_keywords() {
        return store_keywords;
    }

    public void setStore_keywords(String store_keywords) {
        this.store_keywords = store_keywords;
    }

    public String getStore_label() {
        return store_label;
    }

    public void setStore_label(String store_label) {
        this.store_label = store_label;
    }

    public String getStore_servicecredit() {
        return store_servicecredit;
    }

    public void setStore_servicecredit(String store_servicecredit) {
        this.store_servicecredit = store_servicecredit;
    }

    public String getStore_shiti() {
        return store_shiti;
    }

    public void setStore_shiti(String store_shiti) {
        this.store_shiti = store_shiti;
    }

    public String getStore_shiyong() {
        return store_shiyong;
    }

    public void setStore_shiyong(String store_shiyong) {
        this.store_shiyong = store_shiyong;
    }

    public String getStore_slide() {
        return store_slide;
    }

    public void setStore_slide(String store_slide) {
        this.store_slide = store_slide;
    }

    public String getStore_slide_url() {
        return store_slide_url;
    }

    public void setStore_slide_url(String store_slide_url) {
        this.store_slide_url = store_slide_url;
    }

    public String getStore_sort() {
        return store_sort;
    }

    public void setStore_sort(String store_sort) {
        this.store_sort = store_sort;
    }

    public String getStore_state() {
        return store_state;
    }

    public void setStore_state(String store_state) {
        this.store_state = store_state;
    }

    public String getStore_theme() {
        return store_theme;
    }

    public void setStore_theme(String store_theme) {
        this.store_theme = store_theme;
    }

    public String getStore_time() {
        return store_time;
    }

    public void setStore_time(String store_time) {
        this.store_time = store_time;
    }

    public String getStore_tuihuo() {
        return store_tuihuo;
    }

    public void setStore_tuihuo(String store_tuihuo) {
        this.store_tuihuo = store_tuihuo;
    }

    public String getStore_ww() {
        return store_ww;
    }

    public void setStore_ww(String store_ww) {
        this.store_ww = store_ww;
    }

    public String getStore_xiaoxie() {
        return store_xiaoxie;
    }

    public void setStore_xiaoxie(String store_xiaoxie) {
        this.store_xiaoxie = store_xiaoxie;
    }

    public String getStore_zhping() {
        return store_zhping;
    }

    public void setStore_zhping(String store_zhping) {
        this.store_zhping = store_zhping;
    }

    public String getStore_zip() {
        return store_zip;
    }

    public void setStore_zip(String store_zip) {
        this.store_zip = store_zip;
    }

    public String getStore_zy() {
        return store_zy;
    }

    public void setStore_zy(String store_zy) {
        this.store_zy = store_zy;
    }

    /**
     * Returns the stored reference, which is null until setFriend_id is called; String is
     * immutable, so the bean changes only through its setters.
     */
    public String getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(String friend_id) {
        this.friend_id = friend_id;
    }

    public String getFriend_member_id() {
        return friend_member_id;
    }

    public void setFriend_member_id(String friend_member_id) {
        this.friend_member_id = friend_member_id;
    }

    public String getFriend_member_name() {
        return friend_member_name;
    }

    public void setFriend_member_name(String friend_member_name) {
        this.friend_member_name = friend_member_name;
    }

    public String getFriend_member_sex() {
        return friend_member_sex;
    }

    public void setFriend_member_sex(String friend_member_sex) {
        this.friend_member_sex = friend_member_sex;
    }

    public String getFriend_out_time() {
        return friend_out_time;
    }

    public void setFriend_out_time(String friend_out_time) {
        this.friend_out_time = friend_out_time;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    /**
     * Returns the boxed value, possibly null; comparing two results with == tests object identity
     * rather than numeric value, so use equals or unbox after a null check.
     */
    public Double getAngle() {
        return angle;
    }

    /**
     * Accepts null, which puts angle back into its unset state; NaN and infinite values are stored
     * as given.
     */
    public void setAngle(Double angle) {
        this.angle = angle;
    }

    public float getDistance() {
        return distance;
    }

    /**
     * Takes a float, so passing a double needs a cast such as (float) d, and a double beyond the
     * float range becomes infinity after that cast.
     */
    public void setDistance(float distance) {
        this.distance = distance;
    }

    public String getPosition_x() {
        return position_x;
    }

    public void setPosition_x(String position_x) {
        this.position_x = position_x;
    }

    public String getPosition_y() {
        return position_y;
    }

    public void setPosition_y(String position_y) {
        this.position_y = position_y;
    }

    public String getStore_id() {
        return store_id;
    }

    /**
     * Stores the id like any other field; two StoreList objects with the same store_id still count
     * as different, because equality is by identity.
     */
    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

}
