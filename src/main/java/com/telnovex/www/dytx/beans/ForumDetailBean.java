/*
 * Mirrors a forum thread response as public mutable fields: a status header of code, info, state,
 * num and error wrapping one ForumDetailData, which holds lists of images, author tags and
 * replies. Nothing validates or links these values.
 */
package com.telnovex.www.dytx.beans;

import java.io.Serializable;
import java.util.List;

public class ForumDetailBean implements Serializable{
	public int code;
	public String info;
	public String state;
	public int num;
	public int error;
	public ForumDetailData  data;
	
	/**
	 * As a non-static inner class, each ForumDetailData needs an enclosing ForumDetailBean and
	 * serializes it along with itself; the same holds one level down for the three list element
	 * types.
	 */
	public class ForumDetailData implements Serializable{
		public String tid;
		public String fid;
		/**
		 * Unlike the text counters below, dianzan and guanzhu are ints and read 0 when never
		 * assigned.
		 */
		public int dianzan;
		public int guanzhu;
		public String subject;
		public String content;
		public String views;
		public String replies;
		public String dbdateline;
		public String comments;
		public String recommend_add;
		public String author;
		public String author_img;
		public String author_id;
		public String member_sex;
		public String author_qianming;
		public String fenxiang;
		public String theme_area;
		public String theme_areaxiangxi;
		public String theme_shang;
		public String theme_x;
		public String theme_y;
		/**
		 * circle_threplycount is text kept apart from circle_threply; nothing keeps it equal to
		 * that list's size.
		 */
		public String circle_threplycount;
		public List<ForumDetailImgList> Img_list;
		public List<ForumDetailTagList> author_biaoqian;
		public List<ForumDetailReplyList> circle_threply;

		public class ForumDetailTagList implements Serializable{
			public String mtag_id;
			public String mtagname;
			public String member_id;
			public String recommend;
		}

		public class ForumDetailImgList implements Serializable{
			public String affix_id;
			public String circle_id;
			public String theme_id;
			public String reply_id;
			public String member_id;
			public String affix_filename;
			public String affix_filethumb;
			public String affix_addtime;
			public String affix_type;
			public String affix_filesize;
		}

		public class ForumDetailReplyList implements Serializable{
			public int is_closed;
			public int louid;
			public int circle_id;
			public int reply_id;
			public int theme_id;
			public String reply_content;
			public String reply_addtime;
			public int reply_exp;
			public int member_id;
			public int reply_replyid;
			public String reply_replyname;
			public String member_name;
			public String member_img;
		}
	}
}
