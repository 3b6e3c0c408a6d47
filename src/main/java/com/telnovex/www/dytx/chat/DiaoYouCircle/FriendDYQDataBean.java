/*
 * Holds a two-level feed model in which the outer list groups share records under a day string,
 * and each group carries its own list of records whose fields are all plain strings.
 * FriendDYQListAdapter binds one outer Data per row and hands that Data's inner list to
 * FriendDYQListAdapter2, which shows one DData per row. The outer adapter reads share_type and
 * share_goods_id from a tapped record to decide which screen to open. Fields are private and
 * reached only through getters and setters that assign and return without checks, so counts, times
 * and the type code stay text until a caller parses or formats them.
 */
package com.telnovex.www.dytx.chat.DiaoYouCircle;

import java.util.List;

public class FriendDYQDataBean {

    /**
     * Outer list of day groups; it stays null until setData runs, and nothing here substitutes an
     * empty list.
     */
    private List<Data> data;

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Non-static inner class, so each Data instance belongs to an enclosing FriendDYQDataBean;
     * creating one outside the bean needs an outer instance, as in bean.new Data().
     */
    public class Data {

        /**
         * Heading text for one outer row; FriendDYQListAdapter puts it straight into a TextView,
         * so it is shown in whatever format it was set.
         */
        private String day;
        /**
         * Share records for this day; FriendDYQListAdapter2 keeps this list as its backing list,
         * so its size becomes the nested row count and an empty list gives an empty nested list.
         */
        private List<DData> data;

        public void setDay(String day) {
            this.day = day;
        }

        public String getDay() {
            return day;
        }

        public void setData(List<DData> data) {
            this.data = data;
        }

        public List<DData> getData() {
            return data;
        }

        /**
         * Also non-static and nested inside Data, so an instance needs a Data instance to exist;
         * every field, including times, counts and the type code, is a String.
         */
        public class DData {

            private String share_id;
            private String share_originalid;
            /**
             * Sent as the memberId extra when a type 0 record is tapped in the outer adapter.
             */
            private String share_original_memberid;
            /**
             * Shown in the fabuzheName view of a nested row.
             */
            private String share_original_membername;
            private String share_original_state;
            private String share_member_id;
            /**
             * Shown twice in each nested row, in zhuanfazheName and in zhuanfazheName2.
             */
            private String share_member_name;
            private String share_member_avatar;
            private String share_title;
            private String share_content;
            private String share_pic;
            /**
             * Passed through CommonUtils.getTimeByString before display, so its text must be in a
             * form that helper accepts.
             */
            private String share_add_time;
            private String share_state;
            private String share_privacy;
            /**
             * Set on a TextView as raw text, without parsing.
             */
            private String share_comment_count;
            /**
             * Set on a TextView as raw text, the same way as the comment count.
             */
            private String share_copy_count;
            private String share_original_com_num;
            private String share_original_copy_num;
            /**
             * Numeric code kept as text; both adapters parse it with Integer.parseInt, map 0 to 4
             * to distinct cases and send any other number to a default branch.
             */
            private String share_type;
            /**
             * Id of the shared target; the outer adapter sends it under a key that depends on
             * share_type, for example photo_album_id for 0 and goods_id for 4.
             */
            private String share_goods_id;
            /**
             * URL loaded into the content image of a nested row.
             */
            private String goods_url;
            private String day;
            private String img_url;
            /**
             * URL loaded into the avatar image at the bottom of a nested row.
             */
            private String face_url;

            public void setShare_id(String share_id) {
                this.share_id = share_id;
            }

            public String getShare_id() {
                return share_id;
            }

            public void setShare_originalid(String share_originalid) {
                this.share_originalid = share_originalid;
            }

            public String getShare_originalid() {
                return share_originalid;
            }

            public void setShare_original_memberid(String share_original_memberid) {
                this.share_original_memberid = share_original_memberid;
            }

            public String getShare_original_memberid() {
                return share_original_memberid;
            }

            public void setShare_original_membername(String share_original_membername) {
                this.share_original_membername = share_original_membername;
            }

            public String getShare_original_membername() {
                return share_original_membername;
            }

            public void setShare_original_state(String share_original_state) {
                this.share_original_state = share_original_state;
            }

            public String getShare_original_state() {
                return share_original_state;
            }

            public void setShare_member_id(String share_member_id) {
                this.share_member_id = share_member_id;
            }

            public String getShare_member_id() {
                return share_member_id;
            }

            public void setShare_member_name(String share_member_name) {
                this.share_member_name = share_member_name;
            }

            public String getShare_member_name() {
                return share_member_name;
            }

            public void setShare_member_avatar(String share_member_avatar) {
                this.share_member_avatar = share_member_avatar;
            }

            public String getShare_member_avatar() {
                return share_member_avatar;
            }

            public void setShare_title(String share_title) {
                this.share_title = share_title;
            }

            public String getShare_title() {
                return share_title;
            }

            public void setShare_content(String share_content) {
                this.share_content = share_content;
            }

            public String getShare_content() {
                return share_content;
            }

            public void setShare_pic(String share_pic) {
                this.share_pic = share_pic;
            }

            public String getShare_pic() {
                return share_pic;
            }

            public void setShare_add_time(String share_add_time) {
                this.share_add_time = share_add_time;
            }

            public String getShare_add_time() {
                return share_add_time;
            }

            public void setShare_state(String share_state) {
                this.share_state = share_state;
            }

            public String getShare_state() {
                return share_state;
            }

            public void setShare_privacy(String share_privacy) {
                this.share_privacy = share_privacy;
            }

            public String getShare_privacy() {
                return share_privacy;
            }

            public void setShare_comment_count(String share_comment_count) {
                this.share_comment_count = share_comment_count;
            }

            public String getShare_comment_count() {
                return share_comment_count;
            }

            public void setShare_copy_count(String share_copy_count) {
                this.share_copy_count = share_copy_count;
            }

            public String getShare_copy_count() {
                return share_copy_count;
            }

            public void setShare_original_com_num(String share_original_com_num) {
                this.share_original_com_num = share_original_com_num;
            }

            public String getShare_original_com_num() {
                return share_original_com_num;
            }

            public void setShare_original_copy_num(String share_original_copy_num) {
                this.share_original_copy_num = share_original_copy_num;
            }

            public String getShare_original_copy_num() {
                return share_original_copy_num;
            }

            public void setShare_type(String share_type) {
                this.share_type = share_type;
            }

            public String getShare_type() {
                return share_type;
            }

            public void setShare_goods_id(String share_goods_id) {
                this.share_goods_id = share_goods_id;
            }

            public String getShare_goods_id() {
                return share_goods_id;
            }

            public void setGoods_url(String goods_url) {
                this.goods_url = goods_url;
            }

            public String getGoods_url() {
                return goods_url;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public String getDay() {
                return day;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getImg_url() {
                return img_url;
            }

            /**
             * Like every setter here, this only assigns, so a null or empty URL reaches the image
             * loader as given.
             */
            public void setFace_url(String face_url) {
                this.face_url = face_url;
            }

            public String getFace_url() {
                return face_url;
            }
        }
    }
}
