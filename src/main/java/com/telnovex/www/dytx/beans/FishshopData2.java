/*
 * Holds one store's full profile as a flat set of private fields behind plain getter and setter
 * pairs, with no logic between them: each setter stores its argument as given and each getter
 * returns it unchanged. Most values are strings, a few counts and scores are ints, two flags are
 * booleans, one field is a list of slider strings, and one is a nested FishShopShowXinyong rating
 * group. FishshopData1 holds an instance under store_info. Unset fields read null, 0 or false, so
 * callers must check before use.
 */
package com.telnovex.www.dytx.beans;

import java.util.List;

public class FishshopData2 {


    /**
     * Setters never check or trim their input; a null or empty string is stored as is and returned
     * by the matching getter.
     */
    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }
    public String getStore_id() {
        return store_id;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }
    public String getStore_name() {
        return store_name;
    }

    /**
     * These id fields are Strings, so compare them with equals, not ==. Sorted as text, "10" comes
     * before "9".
     */
    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }
    public String getGrade_id() {
        return grade_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }
    public String getMember_id() {
        return member_id;
    }

    /**
     * member_name and seller_name are separate fields; setting one leaves the other untouched.
     */
    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }
    public String getMember_name() {
        return member_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }
    public String getSeller_name() {
        return seller_name;
    }

    public void setSc_id(String sc_id) {
        this.sc_id = sc_id;
    }
    public String getSc_id() {
        return sc_id;
    }

    public void setStore_company_name(String store_company_name) {
        this.store_company_name = store_company_name;
    }
    public String getStore_company_name() {
        return store_company_name;
    }

    /**
     * province_id and area_info are independent. Changing one does not update the other, so a
     * caller that edits a location must set both.
     */
    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }
    public String getProvince_id() {
        return province_id;
    }

    public void setArea_info(String area_info) {
        this.area_info = area_info;
    }
    public String getArea_info() {
        return area_info;
    }

    public void setStore_address(String store_address) {
        this.store_address = store_address;
    }
    public String getStore_address() {
        return store_address;
    }

    public void setStore_zip(String store_zip) {
        this.store_zip = store_zip;
    }
    public String getStore_zip() {
        return store_zip;
    }

    /**
     * store_state is text, so any check against a state value must compare strings, and null means
     * it was never set.
     */
    public void setStore_state(String store_state) {
        this.store_state = store_state;
    }
    public String getStore_state() {
        return store_state;
    }

    public void setStore_close_info(String store_close_info) {
        this.store_close_info = store_close_info;
    }
    public String getStore_close_info() {
        return store_close_info;
    }

    public void setStore_sort(String store_sort) {
        this.store_sort = store_sort;
    }
    public String getStore_sort() {
        return store_sort;
    }

    /**
     * store_time, store_end_time and store_time_text are three unrelated strings. Nothing here
     * derives the text form from the raw times, so each must be set on its own.
     */
    public void setStore_time(String store_time) {
        this.store_time = store_time;
    }
    public String getStore_time() {
        return store_time;
    }

    public void setStore_end_time(String store_end_time) {
        this.store_end_time = store_end_time;
    }
    public String getStore_end_time() {
        return store_end_time;
    }

    public void setStore_label(String store_label) {
        this.store_label = store_label;
    }
    public String getStore_label() {
        return store_label;
    }

    /**
     * Banner, avatar and keyword values are stored verbatim; no path or URL is validated or
     * resolved here.
     */
    public void setStore_banner(String store_banner) {
        this.store_banner = store_banner;
    }
    public String getStore_banner() {
        return store_banner;
    }

    public void setStore_avatar(String store_avatar) {
        this.store_avatar = store_avatar;
    }
    public String getStore_avatar() {
        return store_avatar;
    }

    public void setStore_keywords(String store_keywords) {
        this.store_keywords = store_keywords;
    }
    public String getStore_keywords() {
        return store_keywords;
    }

    public void setStore_description(String store_description) {
        this.store_description = store_description;
    }
    public String getStore_description() {
        return store_description;
    }

    /**
     * The contact strings store_qq, store_ww and store_phone accept any text, including null, with
     * no format check.
     */
    public void setStore_qq(String store_qq) {
        this.store_qq = store_qq;
    }
    public String getStore_qq() {
        return store_qq;
    }

    public void setStore_ww(String store_ww) {
        this.store_ww = store_ww;
    }
    public String getStore_ww() {
        return store_ww;
    }

    public void setStore_phone(String store_phone) {
        this.store_phone = store_phone;
    }
    public String getStore_phone() {
        return store_phone;
    }

    public void setStore_zy(String store_zy) {
        this.store_zy = store_zy;
    }
    public String getStore_zy() {
        return store_zy;
    }

    /**
     * store_domain_times is a String too, so reading it as a number means parsing, which throws
     * NumberFormatException on non-numeric text.
     */
    public void setStore_domain(String store_domain) {
        this.store_domain = store_domain;
    }
    public String getStore_domain() {
        return store_domain;
    }

    public void setStore_domain_times(String store_domain_times) {
        this.store_domain_times = store_domain_times;
    }
    public String getStore_domain_times() {
        return store_domain_times;
    }

    public void setStore_recommend(String store_recommend) {
        this.store_recommend = store_recommend;
    }
    public String getStore_recommend() {
        return store_recommend;
    }

    public void setStore_theme(String store_theme) {
        this.store_theme = store_theme;
    }
    public String getStore_theme() {
        return store_theme;
    }

    /**
     * store_credit holds the nested rating group. store_desccredit, store_servicecredit and
     * store_deliverycredit below are separate flat strings with the same names, and setting one
     * form does not fill the other.
     */
    public void setStore_credit(FishShopShowXinyong store_credit) {
        this.store_credit = store_credit;
    }
    /**
     * Returns the same FishShopShowXinyong object that was set, not a copy, so edits made through
     * it change this store's ratings; returns null if it was never set.
     */
    public FishShopShowXinyong getStore_credit() {
        return store_credit;
    }

    public void setStore_desccredit(String store_desccredit) {
        this.store_desccredit = store_desccredit;
    }
    public String getStore_desccredit() {
        return store_desccredit;
    }

    public void setStore_servicecredit(String store_servicecredit) {
        this.store_servicecredit = store_servicecredit;
    }
    public String getStore_servicecredit() {
        return store_servicecredit;
    }

    public void setStore_deliverycredit(String store_deliverycredit) {
        this.store_deliverycredit = store_deliverycredit;
    }
    public String getStore_deliverycredit() {
        return store_deliverycredit;
    }

    /**
     * store_collect is an int here but a String in FishshopBean, so moving the value between them
     * needs Integer.parseInt or String.valueOf; when unset it reads 0.
     */
    public void setStore_collect(int store_collect) {
        this.store_collect = store_collect;
    }
    public int getStore_collect() {
        return store_collect;
    }

    /**
     * store_slide and store_slide_url are separate strings and nothing pairs them, so a slide
     * without a URL, or a URL without a slide, can be stored.
     */
    public void setStore_slide(String store_slide) {
        this.store_slide = store_slide;
    }
    public String getStore_slide() {
        return store_slide;
    }

    public void setStore_slide_url(String store_slide_url) {
        this.store_slide_url = store_slide_url;
    }
    public String getStore_slide_url() {
        return store_slide_url;
    }

    public void setStore_stamp(String store_stamp) {
        this.store_stamp = store_stamp;
    }
    public String getStore_stamp() {
        return store_stamp;
    }

    public void setStore_printdesc(String store_printdesc) {
        this.store_printdesc = store_printdesc;
    }
    public String getStore_printdesc() {
        return store_printdesc;
    }

    /**
     * store_sales, store_presales and store_aftersales are independent text fields; none is
     * computed from the others.
     */
    public void setStore_sales(String store_sales) {
        this.store_sales = store_sales;
    }
    public String getStore_sales() {
        return store_sales;
    }

    public void setStore_presales(String store_presales) {
        this.store_presales = store_presales;
    }
    public String getStore_presales() {
        return store_presales;
    }

    public void setStore_aftersales(String store_aftersales) {
        this.store_aftersales = store_aftersales;
    }
    public String getStore_aftersales() {
        return store_aftersales;
    }

    public void setStore_workingtime(String store_workingtime) {
        this.store_workingtime = store_workingtime;
    }
    public String getStore_workingtime() {
        return store_workingtime;
    }

    /**
     * store_free_price is kept as a String, so parse it for numeric use: "99.00" becomes 99.0 with
     * Double.parseDouble, null throws NullPointerException, and "" throws NumberFormatException.
     */
    public void setStore_free_price(String store_free_price) {
        this.store_free_price = store_free_price;
    }
    public String getStore_free_price() {
        return store_free_price;
    }

    /**
     * The three store_decoration_* values are strings, so any flag or count test on them must
     * compare or parse text.
     */
    public void setStore_decoration_switch(String store_decoration_switch) {
        this.store_decoration_switch = store_decoration_switch;
    }
    public String getStore_decoration_switch() {
        return store_decoration_switch;
    }

    public void setStore_decoration_only(String store_decoration_only) {
        this.store_decoration_only = store_decoration_only;
    }
    public String getStore_decoration_only() {
        return store_decoration_only;
    }

    public void setStore_decoration_image_count(String store_decoration_image_count) {
        this.store_decoration_image_count = store_decoration_image_count;
    }
    public String getStore_decoration_image_count() {
        return store_decoration_image_count;
    }

    /**
     * The four live_store_* strings are set and read apart from store_name, store_address and
     * store_phone above; neither group falls back to the other.
     */
    public void setLive_store_name(String live_store_name) {
        this.live_store_name = live_store_name;
    }
    public String getLive_store_name() {
        return live_store_name;
    }

    public void setLive_store_address(String live_store_address) {
        this.live_store_address = live_store_address;
    }
    public String getLive_store_address() {
        return live_store_address;
    }

    public void setLive_store_tel(String live_store_tel) {
        this.live_store_tel = live_store_tel;
    }
    public String getLive_store_tel() {
        return live_store_tel;
    }

    public void setLive_store_bus(String live_store_bus) {
        this.live_store_bus = live_store_bus;
    }
    public String getLive_store_bus() {
        return live_store_bus;
    }

    /**
     * is_own_shop is a primitive boolean, so an instance that never had it set reports false, the
     * same as an explicit false.
     */
    public void setIs_own_shop(boolean is_own_shop) {
        this.is_own_shop = is_own_shop;
    }
    public boolean getIs_own_shop() {
        return is_own_shop;
    }

    /**
     * bind_all_gc and store_vrcode_prefix are plain strings with no parsing or checks.
     */
    public void setBind_all_gc(String bind_all_gc) {
        this.bind_all_gc = bind_all_gc;
    }
    public String getBind_all_gc() {
        return bind_all_gc;
    }

    public void setStore_vrcode_prefix(String store_vrcode_prefix) {
        this.store_vrcode_prefix = store_vrcode_prefix;
    }
    public String getStore_vrcode_prefix() {
        return store_vrcode_prefix;
    }

    /**
     * The strings from store_baozh through store_huodaofk are stored and returned exactly as
     * given. Nothing here links them, so setting store_baozhopen leaves store_baozhrmb unchanged,
     * and the reverse.
     */
    public void setStore_baozh(String store_baozh) {
        this.store_baozh = store_baozh;
    }
    public String getStore_baozh() {
        return store_baozh;
    }

    public void setStore_baozhopen(String store_baozhopen) {
        this.store_baozhopen = store_baozhopen;
    }
    public String getStore_baozhopen() {
        return store_baozhopen;
    }

    public void setStore_baozhrmb(String store_baozhrmb) {
        this.store_baozhrmb = store_baozhrmb;
    }
    public String getStore_baozhrmb() {
        return store_baozhrmb;
    }

    public void setStore_qtian(String store_qtian) {
        this.store_qtian = store_qtian;
    }
    public String getStore_qtian() {
        return store_qtian;
    }

    public void setStore_zhping(String store_zhping) {
        this.store_zhping = store_zhping;
    }
    public String getStore_zhping() {
        return store_zhping;
    }

    public void setStore_erxiaoshi(String store_erxiaoshi) {
        this.store_erxiaoshi = store_erxiaoshi;
    }
    public String getStore_erxiaoshi() {
        return store_erxiaoshi;
    }

    public void setStore_tuihuo(String store_tuihuo) {
        this.store_tuihuo = store_tuihuo;
    }
    public String getStore_tuihuo() {
        return store_tuihuo;
    }

    public void setStore_shiyong(String store_shiyong) {
        this.store_shiyong = store_shiyong;
    }
    public String getStore_shiyong() {
        return store_shiyong;
    }

    public void setStore_shiti(String store_shiti) {
        this.store_shiti = store_shiti;
    }
    public String getStore_shiti() {
        return store_shiti;
    }

    public void setStore_xiaoxie(String store_xiaoxie) {
        this.store_xiaoxie = store_xiaoxie;
    }
    public String getStore_xiaoxie() {
        return store_xiaoxie;
    }

    public void setStore_huodaofk(String store_huodaofk) {
        this.store_huodaofk = store_huodaofk;
    }
    public String getStore_huodaofk() {
        return store_huodaofk;
    }

    /**
     * store_free_time is separate from store_free_price; both are strings and neither is derived
     * from the other.
     */
    public void setStore_free_time(String store_free_time) {
        this.store_free_time = store_free_time;
    }
    public String getStore_free_time() {
        return store_free_time;
    }

    public void setMb_title_img(String mb_title_img) {
        this.mb_title_img = mb_title_img;
    }
    public String getMb_title_img() {
        return mb_title_img;
    }

    /**
     * Stores the caller's list itself, not a copy, so later adds or removes on that list show
     * through getMb_sliders; passing null leaves the field null.
     */
    public void setMb_sliders(List<String> mb_sliders) {
        this.mb_sliders = mb_sliders;
    }
    /**
     * Returns the live list, or null if none was set, so check for null before iterating.
     */
    public List<String> getMb_sliders() {
        return mb_sliders;
    }

    public void setDeliver_region(String deliver_region) {
        this.deliver_region = deliver_region;
    }
    public String getDeliver_region() {
        return deliver_region;
    }

    /**
     * goods_count and the two store_credit_* ints default to 0, so 0 reads the same whether the
     * value was zero or never set.
     */
    public void setGoods_count(int goods_count) {
        this.goods_count = goods_count;
    }
    public int getGoods_count() {
        return goods_count;
    }

    /**
     * store_credit_average and store_credit_percent are ints with no link to store_credit;
     * updating the nested ratings leaves them unchanged.
     */
    public void setStore_credit_average(int store_credit_average) {
        this.store_credit_average = store_credit_average;
    }
    public int getStore_credit_average() {
        return store_credit_average;
    }

    public void setStore_credit_percent(int store_credit_percent) {
        this.store_credit_percent = store_credit_percent;
    }
    public int getStore_credit_percent() {
        return store_credit_percent;
    }

    public void setStore_time_text(String store_time_text) {
        this.store_time_text = store_time_text;
    }
    public String getStore_time_text() {
        return store_time_text;
    }

    public void setSc_name(String sc_name) {
        this.sc_name = sc_name;
    }
    public String getSc_name() {
        return sc_name;
    }

    /**
     * is_favorate defaults to false like is_own_shop; toggling it here changes only this object.
     */
    public void setIs_favorate(boolean is_favorate) {
        this.is_favorate = is_favorate;
    }
    public boolean getIs_favorate() {
        return is_favorate;
    }


    /**
     * Fields are declared after the accessors, which Java allows. If an instance is filled by
     * Gson, which by default matches JSON keys to field names whatever their order, each name
     * below is the key it reads, so renaming a field changes which key fills it.
     */
    private String store_id;
    private String store_name;
    private String grade_id;
    private String member_id;
    private String member_name;
    private String seller_name;
    private String sc_id;
    private String store_company_name;
    private String province_id;
    private String area_info;
    private String store_address;
    private String store_zip;
    private String store_state;
    private String store_close_info;
    private String store_sort;
    private String store_time;
    private String store_end_time;
    private String store_label;
    private String store_banner;
    private String store_avatar;
    private String store_keywords;
    private String store_description;
    private String store_qq;
    private String store_ww;
    private String store_phone;
    private String store_zy;
    private String store_domain;
    private String store_domain_times;
    private String store_recommend;
    private String store_theme;
    /**
     * The only nested object field. It stays null until setStore_credit is called or a parser
     * fills it, so getStore_credit().getStore_desccredit() needs a null check first.
     */
    private FishShopShowXinyong store_credit;
    private String store_desccredit;
    private String store_servicecredit;
    private String store_deliverycredit;
    private int store_collect;
    private String store_slide;
    private String store_slide_url;
    private String store_stamp;
    private String store_printdesc;
    private String store_sales;
    private String store_presales;
    private String store_aftersales;
    private String store_workingtime;
    private String store_free_price;
    private String store_decoration_switch;
    private String store_decoration_only;
    private String store_decoration_image_count;
    private String live_store_name;
    private String live_store_address;
    private String live_store_tel;
    private String live_store_bus;
    private String bind_all_gc;
    private String store_vrcode_prefix;
    private String store_baozh;
    private String store_baozhopen;
    private String store_baozhrmb;
    private String store_qtian;
    private String store_zhping;
    private String store_erxiaoshi;
    private String store_tuihuo;
    private String store_shiyong;
    private String store_shiti;
    private String store_xiaoxie;
    private String store_huodaofk;
    private String store_free_time;
    private boolean is_own_shop;
    private String mb_title_img;
    /**
     * The only collection field; no empty list is created by default.
     */
    private List<String>mb_sliders;
    private String deliver_region;
    private int goods_count;
    private int store_credit_average;
    private int store_credit_percent;
    private String store_time_text;
    private String sc_name;
    private boolean is_favorate;





}
