/*
 * Holds one parsed list response: status fields, two paging counters and a list of Data rows, each
 * of which may carry a list of ImageList entries. It has no logic: each member is a private field
 * with a plain getter and setter. Data and ImageList are non-static inner classes, so a Data needs
 * an enclosing MyActivityListBean and an ImageList needs an enclosing Data, as in outer.new
 * Data(). Unset String fields read as null and unset int fields as 0, and MyActivityAdapter shows
 * those zeros as they are.
 */
package com.telnovex.www.dytx.activity.personal.activityinfo;

import java.util.List;

public class MyActivityListBean {

    /**
     * code and error are ints, so they read 0 when never set. A caller cannot tell an absent value
     * from a real 0.
     */
    private int code;
    private String info;
    private String state;
    private int error;
    private int total_page;
    private int next_page;
    /**
     * Null until setData is called. Callers iterating it must check for null.
     */
    private List<Data> data;

    /**
     * None of the setters validates or converts its argument. Each stores the argument as given,
     * and its getter returns it unchanged.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getInfo() {
        return this.info;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return this.state;
    }

    public void setError(int error) {
        this.error = error;
    }

    public int getError() {
        return this.error;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public int getTotal_page() {
        return this.total_page;
    }

    public void setNext_page(int next_page) {
        this.next_page = next_page;
    }

    public int getNext_page() {
        return this.next_page;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Returns the stored list itself. Changes made through it are seen by every other holder of
     * the list, including an adapter built on it.
     */
    public List<Data> getData() {
        return this.data;
    }

    /**
     * One row of the list. MyActivityAdapter reads only some of its fields: hdimg2, zhansum,
     * hdaddrr, hd_x, hd_y, hdname, hdjine, hdjineyuan, shengyusum and hdstate.
     */
    public class Data {

        /**
         * Nested inside Data, so it can only be created from a Data instance.
         */
        public class ImageList {
            private String upload_id;
            private String file_name;
            private String file_thumb;
            /**
             * file_size and upload_time are kept as strings. No number or date parsing happens in
             * this class.
             */
            private String file_size;
            private String upload_type;
            private String upload_time;
            private String item_id;
            private String imgurl;

            public void setUpload_id(String upload_id) {
                this.upload_id = upload_id;
            }

            public String getUpload_id() {
                return this.upload_id;
            }

            public void setFile_name(String file_name) {
                this.file_name = file_name;
            }

            public String getFile_name() {
                return this.file_name;
            }

            public void setFile_thumb(String file_thumb) {
                this.file_thumb = file_thumb;
            }

            public String getFile_thumb() {
                return this.file_thumb;
            }

            public void setFile_size(String file_size) {
                this.file_size = file_size;
            }

            public String getFile_size() {
                return this.file_size;
            }

            public void setUpload_type(String upload_type) {
                this.upload_type = upload_type;
            }

            public String getUpload_type() {
                return this.upload_type;
            }

            public void setUpload_time(String upload_time) {
                this.upload_time = upload_time;
            }

            public String getUpload_time() {
                return this.upload_time;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            public String getItem_id() {
                return this.item_id;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public String getImgurl() {
                return this.imgurl;
            }

        }

        private String hdid;
        /**
         * Set as the title text of the row.
         */
        private String hdname;
        private String hdbegintime;
        private String hdendtime;
        private String hdnum;
        private String hdnotui;
        private String hdaddrrsheng;
        private String hdaddrrshi;
        /**
         * Set into the adapter's name view.
         */
        private String hdaddrr;
        private String hdimg;
        private String hduserid;
        private String hdusername;
        private String hduserimg;
        private String hdaddtime;
        /**
         * A string code, not a number. Only "0" to "3" get a label in MyActivityAdapter, and any
         * other value, including null, leaves the label blank.
         */
        private String hdstate;
        /**
         * This field and hdjineyuan are strings passed through CommonUtils.getStandardPriceString
         * when shown. A value that formatter cannot handle makes the whole bind fail, and the
         * failure is caught there.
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
         * hd_x and hd_y stay strings here. The adapter hands them to getDistanceByLocation as hd_y
         * first, then hd_x.
         */
        private String hd_x;
        private String hd_y;
        private String shouye;
        private String shouyeimg;
        private String hd_close;
        private String shouyectimg;
        private String shenhe;
        private String confirm_arr;
        private String note;
        private String updatecount;
        /**
         * An int, so it defaults to 0 and is shown through String.valueOf in the adapter's likeNum
         * view.
         */
        private int zhansum;
        /**
         * An int that defaults to 0. The adapter shows it between "剩余" and "人".
         */
        private int shengyusum;
        /**
         * The image the adapter loads into the row background, passed straight to
         * ImageLoader.displayImage.
         */
        private String hdimg2;
        /**
         * Null until setImglist is called.
         */
        private List<ImageList> imglist;

        public void setHdid(String hdid) {
            this.hdid = hdid;
        }

        public String getHdid() {
            return this.hdid;
        }

        public void setHdname(String hdname) {
            this.hdname = hdname;
        }

        public String getHdname() {
            return this.hdname;
        }

        public void setHdbegintime(String hdbegintime) {
            this.hdbegintime = hdbegintime;
        }

        public String getHdbegintime() {
            return this.hdbegintime;
        }

        public void setHdendtime(String hdendtime) {
            this.hdendtime = hdendtime;
        }

        public String getHdendtime() {
            return this.hdendtime;
        }

        public void setHdnum(String hdnum) {
            this.hdnum = hdnum;
        }

        public String getHdnum() {
            return this.hdnum;
        }

        public void setHdnotui(String hdnotui) {
            this.hdnotui = hdnotui;
        }

        public String getHdnotui() {
            return this.hdnotui;
        }

        public void setHdaddrrsheng(String hdaddrrsheng) {
            this.hdaddrrsheng = hdaddrrsheng;
        }

        public String getHdaddrrsheng() {
            return this.hdaddrrsheng;
        }

        public void setHdaddrrshi(String hdaddrrshi) {
            this.hdaddrrshi = hdaddrrshi;
        }

        public String getHdaddrrshi() {
            return this.hdaddrrshi;
        }

        public void setHdaddrr(String hdaddrr) {
            this.hdaddrr = hdaddrr;
        }

        public String getHdaddrr() {
            return this.hdaddrr;
        }

        public void setHdimg(String hdimg) {
            this.hdimg = hdimg;
        }

        public String getHdimg() {
            return this.hdimg;
        }

        public void setHduserid(String hduserid) {
            this.hduserid = hduserid;
        }

        public String getHduserid() {
            return this.hduserid;
        }

        public void setHdusername(String hdusername) {
            this.hdusername = hdusername;
        }

        public String getHdusername() {
            return this.hdusername;
        }

        public void setHduserimg(String hduserimg) {
            this.hduserimg = hduserimg;
        }

        public String getHduserimg() {
            return this.hduserimg;
        }

        public void setHdaddtime(String hdaddtime) {
            this.hdaddtime = hdaddtime;
        }

        public String getHdaddtime() {
            return this.hdaddtime;
        }

        /**
         * Any string is accepted. Values outside "0" to "3" reach the adapter as they are and show
         * no label.
         */
        public void setHdstate(String hdstate) {
            this.hdstate = hdstate;
        }

        public String getHdstate() {
            return this.hdstate;
        }

        public void setHdjine(String hdjine) {
            this.hdjine = hdjine;
        }

        public String getHdjine() {
            return this.hdjine;
        }

        public void setHdjineyuan(String hdjineyuan) {
            this.hdjineyuan = hdjineyuan;
        }

        public String getHdjineyuan() {
            return this.hdjineyuan;
        }

        public void setHdcontent(String hdcontent) {
            this.hdcontent = hdcontent;
        }

        public String getHdcontent() {
            return this.hdcontent;
        }

        public void setHdlianxiren(String hdlianxiren) {
            this.hdlianxiren = hdlianxiren;
        }

        public String getHdlianxiren() {
            return this.hdlianxiren;
        }

        public void setHdlianxirendianhua(String hdlianxirendianhua) {
            this.hdlianxirendianhua = hdlianxirendianhua;
        }

        public String getHdlianxirendianhua() {
            return this.hdlianxirendianhua;
        }

        public void setHdtunkuan(String hdtunkuan) {
            this.hdtunkuan = hdtunkuan;
        }

        public String getHdtunkuan() {
            return this.hdtunkuan;
        }

        public void setHdbaoendtime(String hdbaoendtime) {
            this.hdbaoendtime = hdbaoendtime;
        }

        public String getHdbaoendtime() {
            return this.hdbaoendtime;
        }

        public void setHdqiangpiao(String hdqiangpiao) {
            this.hdqiangpiao = hdqiangpiao;
        }

        public String getHdqiangpiao() {
            return this.hdqiangpiao;
        }

        public void setHdfabuaddrre(String hdfabuaddrre) {
            this.hdfabuaddrre = hdfabuaddrre;
        }

        public String getHdfabuaddrre() {
            return this.hdfabuaddrre;
        }

        public void setHdleibie(String hdleibie) {
            this.hdleibie = hdleibie;
        }

        public String getHdleibie() {
            return this.hdleibie;
        }

        public void setHdhot(String hdhot) {
            this.hdhot = hdhot;
        }

        public String getHdhot() {
            return this.hdhot;
        }

        public void setHdview(String hdview) {
            this.hdview = hdview;
        }

        public String getHdview() {
            return this.hdview;
        }

        public void setHdtuijian(String hdtuijian) {
            this.hdtuijian = hdtuijian;
        }

        public String getHdtuijian() {
            return this.hdtuijian;
        }

        public void setHd_x(String hd_x) {
            this.hd_x = hd_x;
        }

        public String getHd_x() {
            return this.hd_x;
        }

        public void setHd_y(String hd_y) {
            this.hd_y = hd_y;
        }

        public String getHd_y() {
            return this.hd_y;
        }

        public void setShouye(String shouye) {
            this.shouye = shouye;
        }

        public String getShouye() {
            return this.shouye;
        }

        public void setShouyeimg(String shouyeimg) {
            this.shouyeimg = shouyeimg;
        }

        public String getShouyeimg() {
            return this.shouyeimg;
        }

        public void setHd_close(String hd_close) {
            this.hd_close = hd_close;
        }

        public String getHd_close() {
            return this.hd_close;
        }

        public void setShouyectimg(String shouyectimg) {
            this.shouyectimg = shouyectimg;
        }

        public String getShouyectimg() {
            return this.shouyectimg;
        }

        public void setShenhe(String shenhe) {
            this.shenhe = shenhe;
        }

        public String getShenhe() {
            return this.shenhe;
        }

        public void setConfirm_arr(String confirm_arr) {
            this.confirm_arr = confirm_arr;
        }

        public String getConfirm_arr() {
            return this.confirm_arr;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getNote() {
            return this.note;
        }

        public void setUpdatecount(String updatecount) {
            this.updatecount = updatecount;
        }

        public String getUpdatecount() {
            return this.updatecount;
        }

        /**
         * Takes an int, so a count cannot be absent here, only zero.
         */
        public void setZhansum(int zhansum) {
            this.zhansum = zhansum;
        }

        public int getZhansum() {
            return this.zhansum;
        }

        public void setShengyusum(int shengyusum) {
            this.shengyusum = shengyusum;
        }

        public int getShengyusum() {
            return this.shengyusum;
        }

        public void setHdimg2(String hdimg2) {
            this.hdimg2 = hdimg2;
        }

        public String getHdimg2() {
            return this.hdimg2;
        }

        public void setImglist(List<ImageList> imglist) {
            this.imglist = imglist;
        }

        public List<ImageList> getImglist() {
            return this.imglist;
        }

    }

}
