/*
 * Holds one nested result as plain mutable objects. The outer object keeps two int status values,
 * three strings and a list of Data entries. Each Data keeps many string fields, three int
 * counters, a list of Imglist entries and one Store. Values go in only through setters and come
 * out through getters, with no validation, conversion or copying at any level, so readers see
 * exactly what was last stored.
 */
package com.telnovex.www.dytx.beans.activity;

import java.util.List;

/**
 * There is no declared constructor, so Java supplies a public no-argument one. Every field starts
 * at its default: 0 for code and error, and null for info, state, num and data.
 */
public class ActivityDetailBean {

    /**
     * code and error are primitive int, so a bean that was never given them reads 0. A caller
     * cannot tell an explicit 0 from an unset value.
     */
    private int code;
    private String info;
    /**
     * state, info and num stay null until set. Comparisons should call equals on the constant
     * side, as in "x".equals(getState()), so that a null value does not throw.
     */
    private String state;
    private int error;
    /**
     * num holds text. Turning it into a number needs Integer.parseInt, which throws
     * NumberFormatException for null and for text such as "12a".
     */
    private String num;

    /**
     * Setters in this class assign the argument unchanged, with no range check; setCode(-1) is
     * stored as -1.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Accepts null, which simply puts info back to its default.
     */
    public void setInfo(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

    /**
     * The last write wins. Calling setState twice keeps only the second value, with no history and
     * no change notification.
     */
    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setError(int error) {
        this.error = error;
    }

    public int getError() {
        return error;
    }

    /**
     * Stores the string verbatim, so "012" and "12" stay different values even though both parse
     * to 12.
     */
    public void setNum(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }

    /**
     * Keeps the caller's list object itself, not a copy. Adding to that list afterwards also
     * changes what getData returns, and passing null clears the entries.
     */
    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Returns the stored list directly, so callers can change it in place. Before setData is
     * called it returns null, so loops over it need a null check first.
     */
    public List<Data> getData() {
        return data;
    }

    /**
     * Declared after its accessors, but field position has no effect in Java. It is initialised to
     * null like the other reference fields.
     */
    private List<Data> data;

    /**
     * Non-static inner class: each Data keeps a hidden reference to one ActivityDetailBean.
     * Outside this class it must be built as bean.new Data(), and it cannot be created without
     * such an enclosing instance.
     */
    public class Data {
        /**
         * Every field of Data is a String except the three int counters, imglist and store. The
         * string fields are null until set.
         */
        private String hdid;
        private String hdname;
        /**
         * The begin and end times are plain strings. Nothing parses them or checks that one
         * precedes the other, so any ordering rule has to be applied by callers after parsing.
         */
        private String hdbegintime;
        private String hdendtime;
        private String hdnum;
        private String hdnotui;
        /**
         * hdaddrrsheng, hdaddrrshi and hdaddrr are independent strings; nothing here joins or
         * validates them together.
         */
        private String hdaddrrsheng;
        private String hdaddrrshi;
        private String hdaddrr;
        private String hdimg;
        private String hduserid;
        private String hdusername;
        private String hduserimg;
        private String hdaddtime;
        private String hdstate;
        /**
         * hdjine and hdjineyuan are text, so comparing them as strings is lexicographic and "9"
         * sorts after "10". Parse them, for example with java.math.BigDecimal, before any
         * arithmetic or comparison.
         */
        private String hdjine;
        private String hdjineyuan;
        private String hdcontent;
        private String hdlianxiren;
        private String hdlianxirendianhua;
        private String hdtunkuan;
        private String hdbaoendtime;
        private String hdqiangpiao;
        private String hdfabuaddrre;
        private String hdleibie;
        private String hdhot;
        private String hdview;
        private String hdtuijian;
        /**
         * hd_x and hd_y are strings, so Double.parseDouble is needed before any arithmetic. It
         * throws NumberFormatException on non-numeric text.
         */
        private String hd_x;
        private String hd_y;
        private String shouye;
        private String shouyeimg;
        private String hd_close;
        private String shouyectimg;
        private String shenhe;
        /**
         * confirm_arr is one String; nothing here splits or parses its contents.
         */
        private String confirm_arr;
        private String note;
        private String updatecount;
        /**
         * These three counters are int, so they read 0 until set and accept negative values. No
         * code here links them to each other.
         */
        private int zhansumuser;
        private int zhansum;
        /**
         * No relation between shengyusum and zhansum is enforced here. For example, setZhansum(10)
         * followed by setShengyusum(12) keeps both values exactly as given.
         */
        private int shengyusum;
        /**
         * hdimg2 is separate from hdimg and from the entries in imglist; setting one leaves the
         * others unchanged.
         */
        private String hdimg2;
        /**
         * One Store per Data, null until setStore is called, so reading its fields needs a null
         * check first.
         */
        private Store store;

        /**
         * Stores the id string unchanged. Because ids are text, "7" and "07" count as different
         * ids under equals.
         */
        public void setHdid(String hdid) {
            this.hdid = hdid;
        }

        public String getHdid() {
            return hdid;
        }

        public void setHdname(String hdname) {
            this.hdname = hdname;
        }

        public String getHdname() {
            return hdname;
        }

        /**
         * Like every setter in Data, this replaces the previous value and returns void, so calls
         * cannot be chained.
         */
        public void setHdbegintime(String hdbegintime) {
            this.hdbegintime = hdbegintime;
        }

        public String getHdbegintime() {
            return hdbegintime;
        }

        public void setHdendtime(String hdendtime) {
            this.hdendtime = hdendtime;
        }

        public String getHdendtime() {
            return hdendtime;
        }

        public void setHdnum(String hdnum) {
            this.hdnum = hdnum;
        }

        /**
         * hdnum is text, unlike the int counters, so it must be parsed before it can be added to
         * or compared with them.
         */
        public String getHdnum() {
            return hdnum;
        }

        public void setHdnotui(String hdnotui) {
            this.hdnotui = hdnotui;
        }

        public String getHdnotui() {
            return hdnotui;
        }

        public void setHdaddrrsheng(String hdaddrrsheng) {
            this.hdaddrrsheng = hdaddrrsheng;
        }

        public String getHdaddrrsheng() {
            return hdaddrrsheng;
        }

        public void setHdaddrrshi(String hdaddrrshi) {
            this.hdaddrrshi = hdaddrrshi;
        }

        public String getHdaddrrshi() {
            return hdaddrrshi;
        }

        public void setHdaddrr(String hdaddrr) {
            this.hdaddrr = hdaddrr;
        }

        public String getHdaddrr() {
            return hdaddrr;
        }

        public void setHdimg(String hdimg) {
            this.hdimg = hdimg;
        }

        public String getHdimg() {
            return hdimg;
        }

        public void setHduserid(String hduserid) {
            this.hduserid = hduserid;
        }

        public String getHduserid() {
            return hduserid;
        }

        public void setHdusername(String hdusername) {
            this.hdusername = hdusername;
        }

        public String getHdusername() {
            return hdusername;
        }

        public void setHduserimg(String hduserimg) {
            this.hduserimg = hduserimg;
        }

        public String getHduserimg() {
            return hduserimg;
        }

        public void setHdaddtime(String hdaddtime) {
            this.hdaddtime = hdaddtime;
        }

        public String getHdaddtime() {
            return hdaddtime;
        }

        /**
         * hdstate is kept as a String, so code that branches on it compares text. A Data whose
         * state was never set yields null here.
         */
        public void setHdstate(String hdstate) {
            this.hdstate = hdstate;
        }

        public String getHdstate() {
            return hdstate;
        }

        public void setHdjine(String hdjine) {
            this.hdjine = hdjine;
        }

        public String getHdjine() {
            return hdjine;
        }

        public void setHdjineyuan(String hdjineyuan) {
            this.hdjineyuan = hdjineyuan;
        }

        public String getHdjineyuan() {
            return hdjineyuan;
        }

        /**
         * hdcontent is held as one String of any length, with no trimming or limit applied.
         */
        public void setHdcontent(String hdcontent) {
            this.hdcontent = hdcontent;
        }

        public String getHdcontent() {
            return hdcontent;
        }

        public void setHdlianxiren(String hdlianxiren) {
            this.hdlianxiren = hdlianxiren;
        }

        public String getHdlianxiren() {
            return hdlianxiren;
        }

        public void setHdlianxirendianhua(String hdlianxirendianhua) {
            this.hdlianxirendianhua = hdlianxirendianhua;
        }

        public String getHdlianxirendianhua() {
            return hdlianxirendianhua;
        }

        public void setHdtunkuan(String hdtunkuan) {
            this.hdtunkuan = hdtunkuan;
        }

        public String getHdtunkuan() {
            return hdtunkuan;
        }

        /**
         * hdbaoendtime is another unparsed time string; it is not checked against hdbegintime or
         * hdendtime.
         */
        public void setHdbaoendtime(String hdbaoendtime) {
            this.hdbaoendtime = hdbaoendtime;
        }

        public String getHdbaoendtime() {
            return hdbaoendtime;
        }

        public void setHdqiangpiao(String hdqiangpiao) {
            this.hdqiangpiao = hdqiangpiao;
        }

        public String getHdqiangpiao() {
            return hdqiangpiao;
        }

        public void setHdfabuaddrre(String hdfabuaddrre) {
            this.hdfabuaddrre = hdfabuaddrre;
        }

        public String getHdfabuaddrre() {
            return hdfabuaddrre;
        }

        public void setHdleibie(String hdleibie) {
            this.hdleibie = hdleibie;
        }

        public String getHdleibie() {
            return hdleibie;
        }

        public void setHdhot(String hdhot) {
            this.hdhot = hdhot;
        }

        public String getHdhot() {
            return hdhot;
        }

        /**
         * hdview is a String rather than an int. Incrementing it means parse, add one and format
         * back, so "41" becomes "42".
         */
        public void setHdview(String hdview) {
            this.hdview = hdview;
        }

        public String getHdview() {
            return hdview;
        }

        public void setHdtuijian(String hdtuijian) {
            this.hdtuijian = hdtuijian;
        }

        public String getHdtuijian() {
            return hdtuijian;
        }

        public void setHd_x(String hd_x) {
            this.hd_x = hd_x;
        }

        public String getHd_x() {
            return hd_x;
        }

        public void setHd_y(String hd_y) {
            this.hd_y = hd_y;
        }

        public String getHd_y() {
            return hd_y;
        }

        public void setShouye(String shouye) {
            this.shouye = shouye;
        }

        public String getShouye() {
            return shouye;
        }

        public void setShouyeimg(String shouyeimg) {
            this.shouyeimg = shouyeimg;
        }

        public String getShouyeimg() {
            return shouyeimg;
        }

        public void setHd_close(String hd_close) {
            this.hd_close = hd_close;
        }

        public String getHd_close() {
            return hd_close;
        }

        public void setShouyectimg(String shouyectimg) {
            this.shouyectimg = shouyectimg;
        }

        public String getShouyectimg() {
            return shouyectimg;
        }

        public void setShenhe(String shenhe) {
            this.shenhe = shenhe;
        }

        public String getShenhe() {
            return shenhe;
        }

        public void setConfirm_arr(String confirm_arr) {
            this.confirm_arr = confirm_arr;
        }

        public String getConfirm_arr() {
            return confirm_arr;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getNote() {
            return note;
        }

        public void setUpdatecount(String updatecount) {
            this.updatecount = updatecount;
        }

        public String getUpdatecount() {
            return updatecount;
        }

        /**
         * The int parameter means each counter holds any value from Integer.MIN_VALUE to
         * Integer.MAX_VALUE, with no check for negatives.
         */
        public void setZhansumuser(int zhansumuser) {
            this.zhansumuser = zhansumuser;
        }

        public int getZhansumuser() {
            return zhansumuser;
        }

        public void setZhansum(int zhansum) {
            this.zhansum = zhansum;
        }

        public int getZhansum() {
            return zhansum;
        }

        public void setShengyusum(int shengyusum) {
            this.shengyusum = shengyusum;
        }

        public int getShengyusum() {
            return shengyusum;
        }

        public void setHdimg2(String hdimg2) {
            this.hdimg2 = hdimg2;
        }

        public String getHdimg2() {
            return hdimg2;
        }

        /**
         * Declared partway through the class, after the counters' accessors; like store, it starts
         * as null.
         */
        private List<Imglist> imglist;

        /**
         * Keeps the caller's list reference, so changes made to that list later show through
         * getImglist.
         */
        public void setImglist(List<Imglist> imglist) {
            this.imglist = imglist;
        }

        /**
         * Returns the live list, not a copy. It is null until setImglist is called, and empty only
         * if an empty list was stored.
         */
        public List<Imglist> getImglist() {
            return imglist;
        }

        /**
         * Holds only the reference given. The Store passed in keeps its hidden link to whichever
         * Data created it, which need not be this one.
         */
        public void setStore(Store store) {
            this.store = store;
        }

        public Store getStore() {
            return store;
        }

        /**
         * Non-static inner class of Data, so creating one takes two steps: Data d = bean.new
         * Data(); then d.new Imglist(). Each Imglist keeps a hidden reference to its Data.
         */
        public class Imglist {
            /**
             * All eight fields are String and null until set. Here the getters come before the
             * setters, which changes nothing at runtime.
             */
            private String upload_id;
            private String file_name;
            /**
             * file_name, file_thumb and imgurl are three separate strings; none is derived from
             * another here.
             */
            private String file_thumb;
            /**
             * file_size is text, so summing sizes needs Long.parseLong or similar first; "2048"
             * becomes 2048.
             */
            private String file_size;
            private String upload_type;
            private String upload_time;
            /**
             * item_id is stored on its own; no code here checks that it matches the enclosing
             * Data's hdid.
             */
            private String item_id;
            private String imgurl;

            public String getUpload_id() {
                return upload_id;
            }

            public void setUpload_id(String upload_id) {
                this.upload_id = upload_id;
            }

            public String getFile_name() {
                return file_name;
            }

            public void setFile_name(String file_name) {
                this.file_name = file_name;
            }

            public String getFile_thumb() {
                return file_thumb;
            }

            public void setFile_thumb(String file_thumb) {
                this.file_thumb = file_thumb;
            }

            public String getFile_size() {
                return file_size;
            }

            public void setFile_size(String file_size) {
                this.file_size = file_size;
            }

            public String getUpload_type() {
                return upload_type;
            }

            public void setUpload_type(String upload_type) {
                this.upload_type = upload_type;
            }

            public String getUpload_time() {
                return upload_time;
            }

            public void setUpload_time(String upload_time) {
                this.upload_time = upload_time;
            }

            public String getItem_id() {
                return item_id;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            public String getImgurl() {
                return imgurl;
            }

            /**
             * Stores the string as given. No parsing or validation happens here, so a malformed
             * value only shows up where it is used.
             */
            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }
        }

        /**
         * Also a non-static inner class of Data. Build it as d.new Store() from an existing Data
         * d, so it too holds a hidden reference to that Data.
         */
        public class Store {
            /**
             * Store has 68 fields, each a String that starts null. Each field has one setter that
             * assigns it and one getter that returns it, with no other logic.
             */
            private String store_id;
            private String store_name;
            private String grade_id;
            private String member_id;
            private String member_name;
            private String seller_name;
            /**
             * store_id, grade_id, member_id, sc_id and province_id are text. Equality uses equals,
             * and numeric ordering needs parsing first.
             */
            private String sc_id;
            private String store_company_name;
            private String province_id;
            private String area_info;
            private String store_address;
            private String store_zip;
            private String store_state;
            private String store_close_info;
            private String store_sort;
            /**
             * store_time and store_end_time are unparsed strings, with no check on their order.
             */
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
             * The credit fields are separate strings. Nothing here combines them, and any numeric
             * use requires parsing each one.
             */
            private String store_credit;
            private String store_desccredit;
            private String store_servicecredit;
            private String store_deliverycredit;
            private String store_collect;
            private String store_slide;
            private String store_slide_url;
            private String store_stamp;
            private String store_printdesc;
            /**
             * store_sales and store_free_price are text. new BigDecimal("19.90").compareTo(new
             * BigDecimal("5")) gives the numeric order, while plain string comparison would put
             * "19.90" first.
             */
            private String store_sales;
            private String store_free_price;
            private String store_decoration_switch;
            private String store_decoration_only;
            private String store_decoration_image_count;
            private String live_store_name;
            private String live_store_address;
            private String live_store_tel;
            private String live_store_bus;
            /**
             * is_own_shop and bind_all_gc are Strings, so checks on them are text comparisons with
             * equals. Putting the constant first tolerates a null field.
             */
            private String is_own_shop;
            private String bind_all_gc;
            private String store_vrcode_prefix;
            /**
             * The store_baozh group and the fields after it are independent strings; setting one
             * never changes another.
             */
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
            private String mb_title_img;
            /**
             * mb_sliders is one String; any list inside it is not split or decoded here.
             */
            private String mb_sliders;
            private String deliver_region;
            /**
             * position_x and position_y are strings that need parsing before arithmetic, and
             * either may be null on its own.
             */
            private String position_x;
            private String position_y;

            /**
             * Replaces the id with no check, so two Store objects can hold the same store_id.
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

            public void setStore_credit(String store_credit) {
                this.store_credit = store_credit;
            }

            public String getStore_credit() {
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

            public void setStore_collect(String store_collect) {
                this.store_collect = store_collect;
            }

            public String getStore_collect() {
                return store_collect;
            }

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

            public void setStore_sales(String store_sales) {
                this.store_sales = store_sales;
            }

            public String getStore_sales() {
                return store_sales;
            }

            public void setStore_free_price(String store_free_price) {
                this.store_free_price = store_free_price;
            }

            public String getStore_free_price() {
                return store_free_price;
            }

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

            public void setIs_own_shop(String is_own_shop) {
                this.is_own_shop = is_own_shop;
            }

            public String getIs_own_shop() {
                return is_own_shop;
            }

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

            public void setMb_sliders(String mb_sliders) {
                this.mb_sliders = mb_sliders;
            }

            public String getMb_sliders() {
                return mb_sliders;
            }

            public void setDeliver_region(String deliver_region) {
                this.deliver_region = deliver_region;
            }

            public String getDeliver_region() {
                return deliver_region;
            }

            /**
             * Assigned independently of position_y; setting only one leaves the other unchanged,
             * or null.
             */
            public void setPosition_x(String position_x) {
                this.position_x = position_x;
            }

            public String getPosition_x() {
                return position_x;
            }

            public void setPosition_y(String position_y) {
                this.position_y = position_y;
            }

            /**
             * Returns whatever setPosition_y last stored, or null if it was never called.
             */
            public String getPosition_y() {
                return position_y;
            }
        }
    }
}
