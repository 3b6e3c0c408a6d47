/*
 * String constants whose comments tie each to a data refresh: personal info, post and forum lists,
 * photo albums, withdrawal bank cards, addresses and activity management. Sender and receiver have
 * to use the same constant, because only the exact string matches. All ten values are distinct.
 */
package com.telnovex.www.dytx.constant;

/**
 * FORUM_LIST's value reads firum_list_data, so refer to the constant rather than retyping the
 * string.
 */
public class BroadcastConstant {
    /**
     * 个人资料需要重新获取数据
     */
    public static final String PERSONAL_INFO = "personal_info";
    /**
     * 我的帖子列表
     */
    public static final String MY_POST_LIST = "my_post_list";
    /**
     * 我的帖子关注列表
     */
    public static final String MY_POST_ATTENTION = "my_post_attention";
    /**
     * 首页帖子关注列表
     */
    public static final String HOME_FORUM_DATA = "home_forum_data";
    /**
     * 论坛首页的论坛列表
     */
    public static final String FORUM_LIST = "firum_list_data";
    /**
     * 相册列表
     */
    public static final String PHOTO_ALBUM_LIST = "photo_album_list";
    /**
     * 相册详情
     */
    public static final String PHOTO_ALBUM_DETAIL = "photo_album_detail";
    /**
     * 提现界面银行卡列表
     */
    public static final String BANK_CARD_LIST = "withdraw_bank_card";
    /**
     * 收货地址列表
     */
    public static final String ADDRESS_LIST_DATA = "address_list_data";
    /**
     * 活动管理
     */
    public static final String ACTIVITY_MANAGE_LIST_DATA = "activity_manage_list_data";

}
