/*
 * Holds one list response: a string code, a message and a list of Data rows. Each Data row is a
 * flat set of string fields with plain getters and setters and no logic. MyDDListAdapter builds
 * each list row from the title, address, pic, addtime, view_count, zan, fish_type and fish_way
 * fields. Every value, counts included, is a String, so arithmetic on any of them needs parsing
 * first.
 */
package com.telnovex.www.dytx.activity.set;

import java.util.List;

public class MyDDBean {

    /**
     * A String here, unlike the int code in MyActivityStateListBean. Compare it with equals, not
     * ==.
     */
    private String code;
    private String msg;
    /**
     * Null until setData is called. getData hands back the same list that was set.
     */
    private List<Data> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * An inner, non-static class, so it can only be created through an enclosing MyDDBean
     * instance.
     */
    public class Data {

        private String id;
        private String uid;
        private String luntan_id;
        /**
         * Shown unchanged as the row's name.
         */
        private String title;
        private String point_type;
        /**
         * The adapter deletes the first two spaces of this value and shows only what follows the
         * next one. For example, "A B C D" appears as "D".
         */
        private String address;
        /**
         * Passed as-is to ImageLoader.displayImage as the image URI for the row.
         */
        private String pic;
        private String fisher;
        private String phone;
        private String sang;
        private String state;
        private String location_x;
        private String location_y;
        /**
         * Shown as the row's share time with no formatting.
         */
        private String addtime;
        private String desc;
        private String dd_id;
        private String deep;
        /**
         * When null or empty, the adapter shows 无 in its place and colours that single character.
         */
        private String fish_type;
        private String fish_size;
        /**
         * Handled like fish_type but placed in the second coloured segment of the label.
         */
        private String fish_way;
        private String erliao;
        private String fupiao;
        private String yugan;
        private String yuganlength;
        private String xianzu;
        private String diaoxing;
        private String best_time;
        private String is_back;
        private String tot;
        private String notice;
        /**
         * Shown as text in the read count view. It is never parsed.
         */
        private String view_count;
        private String zan;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUid() {
            return uid;
        }

        public void setLuntan_id(String luntan_id) {
            this.luntan_id = luntan_id;
        }

        public String getLuntan_id() {
            return luntan_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setPoint_type(String point_type) {
            this.point_type = point_type;
        }

        public String getPoint_type() {
            return point_type;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * The adapter calls replaceFirst on this result without a null check, so it must be
         * non-null when a row is bound.
         */
        public String getAddress() {
            return address;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPic() {
            return pic;
        }

        public void setFisher(String fisher) {
            this.fisher = fisher;
        }

        public String getFisher() {
            return fisher;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPhone() {
            return phone;
        }

        public void setSang(String sang) {
            this.sang = sang;
        }

        public String getSang() {
            return sang;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getState() {
            return state;
        }

        public void setLocation_x(String location_x) {
            this.location_x = location_x;
        }

        public String getLocation_x() {
            return location_x;
        }

        public void setLocation_y(String location_y) {
            this.location_y = location_y;
        }

        public String getLocation_y() {
            return location_y;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        public void setDd_id(String dd_id) {
            this.dd_id = dd_id;
        }

        public String getDd_id() {
            return dd_id;
        }

        public void setDeep(String deep) {
            this.deep = deep;
        }

        public String getDeep() {
            return deep;
        }

        public void setFish_type(String fish_type) {
            this.fish_type = fish_type;
        }

        public String getFish_type() {
            return fish_type;
        }

        public void setFish_size(String fish_size) {
            this.fish_size = fish_size;
        }

        public String getFish_size() {
            return fish_size;
        }

        public void setFish_way(String fish_way) {
            this.fish_way = fish_way;
        }

        /**
         * May be null. The adapter checks for null and empty before using it, which it does not do
         * for getAddress.
         */
        public String getFish_way() {
            return fish_way;
        }

        public void setErliao(String erliao) {
            this.erliao = erliao;
        }

        public String getErliao() {
            return erliao;
        }

        public void setFupiao(String fupiao) {
            this.fupiao = fupiao;
        }

        public String getFupiao() {
            return fupiao;
        }

        public void setYugan(String yugan) {
            this.yugan = yugan;
        }

        public String getYugan() {
            return yugan;
        }

        public void setYuganlength(String yuganlength) {
            this.yuganlength = yuganlength;
        }

        public String getYuganlength() {
            return yuganlength;
        }

        public void setXianzu(String xianzu) {
            this.xianzu = xianzu;
        }

        public String getXianzu() {
            return xianzu;
        }

        public void setDiaoxing(String diaoxing) {
            this.diaoxing = diaoxing;
        }

        public String getDiaoxing() {
            return diaoxing;
        }

        public void setBest_time(String best_time) {
            this.best_time = best_time;
        }

        public String getBest_time() {
            return best_time;
        }

        public void setIs_back(String is_back) {
            this.is_back = is_back;
        }

        public String getIs_back() {
            return is_back;
        }

        public void setTot(String tot) {
            this.tot = tot;
        }

        public String getTot() {
            return tot;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getNotice() {
            return notice;
        }

        public void setView_count(String view_count) {
            this.view_count = view_count;
        }

        public String getView_count() {
            return view_count;
        }

        public void setZan(String zan) {
            this.zan = zan;
        }

        /**
         * Returned as stored and shown directly in the row's zan view.
         */
        public String getZan() {
            return zan;
        }
    }
}
