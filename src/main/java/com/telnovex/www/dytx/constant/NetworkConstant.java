/*
 * Holds the client's server endpoints as public static strings. One root, BASEURL, is read once
 * from the dytx.baseurl system property, falling back to a built-in default, and almost every
 * other field is that root plus a fixed path and query. Derived values are built by plain
 * concatenation during class initialization, in declaration order. So the property must be set
 * before anything first touches this class, and later changes to BASEURL are not seen by fields
 * already built. Callers finish many URLs themselves: a field ending in '=' takes a value
 * appended, one ending in '?' takes a query string, and one that already has parameters takes more
 * only after '&'. A few fields hold external-service URLs, query fragments or plain id strings
 * instead of server paths.
 */
package com.telnovex.www.dytx.constant;

/**
 * Network
 *
 */
public class NetworkConstant {

    /**
     * Read once, when the class is initialised: System.getProperty returns the dytx.baseurl value,
     * or the literal default when the property is unset. No slash is added after it, so every path
     * below starts with '/', and a property value that itself ends in '/' would give a double
     * slash. The field is not final, so it is not a compile-time constant: the derived finals
     * below are computed at class load rather than inlined into callers, and reassigning BASEURL
     * later leaves them unchanged. It must stay declared first, because a static initializer may
     * not read a later static field by simple name; moving it down would not compile.
     */
    public static String BASEURL = System.getProperty("dytx.baseurl", "https://www.angler-site.example");
    /**
     * HOME, the three page fields and the six notify fields are not final, so any code may
     * reassign them at run time. Each one takes a copy of BASEURL at class load. For example, with
     * dytx.baseurl set to B, HOME becomes B followed by /wap/.
     */
    public static String HOME = BASEURL + "/wap/";

    /**
     * Ends with goods_id=, so the caller appends the product id directly: for id 42 the result is
     * this string followed by 42, with no further separator.
     */
    public static String PRODUCTURL = BASEURL + "/wap/tmpl/product_detail.html?goods_id=";

    /**
     * Activity page address; the caller appends the activity id right after the trailing id=.
     */
    public static String ACTIVITYURL = BASEURL + "/wap/diaoyoutianxia/shop_activity_detali.html?id=";

    /**
     * Store page address; the store id is appended right after the trailing store_id=.
     */
    public static String STOREURL = BASEURL + "/wap/tmpl/store.html?store_id=";

    /**
     * The six notification addresses share one directory and differ only in the file-name prefix.
     * Each is concatenated once at class load like the page fields above.
     */
    public static String notify_url_sc = BASEURL + "/mobile/api/payment/alipay/sc_notify.php";
    public static String notify_url_cz = BASEURL + "/mobile/api/payment/alipay/cz_notify.php";
    public static String notify_url_es = BASEURL + "/mobile/api/payment/alipay/es_notify.php";
    public static String notify_url_hd = BASEURL + "/mobile/api/payment/alipay/hd_notify.php";
    public static String notify_url_fk = BASEURL + "/mobile/api/payment/alipay/fk_notify.php";
    public static String notify_url_ds = BASEURL + "/mobile/api/payment/alipay/ds_notify.php";

    /**
     * 首页
     */
    public static final String REQ_HOME_VP_TOP = BASEURL + "/shop/index.php?act=adv&op=advshow_json&ap_id=1055";
    /**
     * Same advertising endpoint as REQ_HOME_VP_TOP, with a different fixed ap_id. The ids are
     * fixed in these strings, unlike SHOP_HOME_AD_BANNER, where the caller appends one.
     */
    public static final String REQ_HOME_VP_CENTER = BASEURL + "/shop/index.php?act=adv&op=advshow_json&ap_id=1056";//点点和联盟商家
    /**
     * Same string as SECONDHAND_SHOP_LIST. The two are separate fields, so editing one path leaves
     * the other as it was.
     */
    public static final String REQ_HOME_SECONDHAND = BASEURL + "/mobile/index.php?act=member_flea_list&op=get_flea_list";
    /**
     * Same string as GETALLBIAOQIAN; the tag list is fetched under act=login here, while
     * CHANGEBIAOQIAN edits tags with a different op.
     */
    public static final String REQ_TAGS = BASEURL + "/mobile/index.php?act=login&op=tagdragon";

    /**
     * 论坛
     */
    public static final String REQ_FORUM = BASEURL + "/mobile/index.php?act=circle&op=circle_show&circle_id=1";

    /**
     * 登陆注册
     */
    public static final String REQ_REGISTER_VERIFY_CODE = BASEURL + "/mobile/index.php?act=login&op=send_modify_mobile&mobile=";  // get请求 + .拼接手机号
    /**
     * Registration touches three fields under act=login. REQ_REGISTER_VERIFY_CODE ends at mobile=
     * because that call is a GET with the number appended. This one and REQ_REGISTER_SUBMIT carry
     * no open parameter, because their values are posted.
     */
    public static final String REQ_REGISTER_NEXT = BASEURL + "/mobile/index.php?act=login&op=vodidMobile";                       // post 用户手机号  code
    public static final String REQ_REGISTER_SUBMIT = BASEURL + "/mobile/index.php?act=login&op=register";                        // post 用户名 密码 手机号
    /**
     * Third-party sign-in has a login field and a separate bind field per provider. The WeChat
     * pair uses act=connect_wx, while QQ and Weibo both go through act=login_three and differ only
     * in op.
     */
    public static final String REQ_THIRD_LOGIN_WX = BASEURL + "/mobile/index.php?act=connect_wx";                                 // post  unionid 微信登录
    /**
     * Same string as BINDWECHAT further down.
     */
    public static final String REQ_BIND_WX = BASEURL + "/mobile/index.php?act=connect_wx&op=bind";                                 // post  微信登录 unionid  手机号 密码
    public static final String REQ_THIRD_LOGIN_QQ = BASEURL + "/mobile/index.php?act=login_three&op=qqlogo";                     // post  QQ登录 qqopenid
    public static final String REQ_BIND_QQ = BASEURL + "/mobile/index.php?act=login_three&op=QQbingid";                           // post qq登录 用户名 密码
    public static final String REQ_BIND_SINA = BASEURL + "/mobile/index.php?act=login_three&op=sinabingid";                       // post  sina登录 用户名 密码
    public static final String REQ_LOGIN = BASEURL + "/mobile/index.php?act=login&op=index";                                      // post 普通登录 用户名 密码
    public static final String REQ_THIRD_LOGIN_WB = BASEURL + "/mobile/index.php?act=login_three&op=sinalogo";                     // post  sina登录 sinatoken
    /**
     * Same string as REQ_FORUM. Both fix circle_id=1 in the query, so callers need not add that
     * id.
     */
    public static final String REQ_HOME_FORUM = BASEURL + "/mobile/index.php?act=circle&op=circle_show&circle_id=1";


    // 活动
    public static final String REQ_ACTIVITY_LIST = BASEURL + "/mobile/index.php?act=dragon&op=listhuodong"; // get 请求 &seachtype=全部&coid=  请求方式 +关键字拼接
    /**
     * No value parameter is open. Per its comment the caller appends the search parameter and
     * keyword, and because the keyword is user text, any '&' or '=' in it must be percent-encoded
     * or it would split into extra parameters.
     */
    public static final String REQ_ACTIVITY_SEARCH = BASEURL + "/mobile/index.php?act=dragon&op=listhuodongseach"; // get 请求 &seach= 用户输入的关键字 拼接
    public static final String REQ_ACTIVITY_LIST_HOME = BASEURL + "/mobile/index.php?act=dragon&op=listhuodongtuijian"; // get 请求 &userid=用户id 拼接
    /**
     * Ends with hdid=, so the activity id is appended directly; id 7 gives this string followed by
     * 7.
     */
    public static final String REQ_ACTIVITY_DETAIL = BASEURL + "/mobile/index.php?act=dragon&op=getonehuodong&hdid="; // get 请求 +id 拼接
    public static final String REQ_ACTIVITY_ORDER = BASEURL + "/mobile/index.php?act=dragon&op=addhoudongorder"; // post 请求 userid pdid orderno  ordername orderpay
    /**
     * Already carries member_id and curpage values in the query, so any further parameters must be
     * joined with '&'.
     */
    public static final String REQ_ACTIVITY_RECORD = BASEURL + "/mobile/index.php?act=dragon&op=getmycanyuhoudong&member_id=1&curpage=1"; // post 请求 userid 拼接
    public static final String REQ_ACTIVITY_PRESENT = BASEURL + "/mobile/index.php?act=dragon&op=addhuodong"; // sjuserid typeid qiandao qiandaosite huodongtime huodongtext huodongweb huodongphone
    /**
     * Takes the same fields as REQ_ACTIVITY_PRESENT plus hdid, which selects the activity to
     * update; only the op value differs between the two.
     */
    public static final String REQ_ACTIVITY_EDIT = BASEURL + "/mobile/index.php?act=dragon&op=updatehuodong"; // sjuserid typeid qiandao qiandaosite huodongtime huodongtext huodongweb huodongphone hdid

    // 关注 收藏 足迹

    public static final String REQ_ATTENTION_MERCHANT = BASEURL + "/mobile/index.php?act=member_favorites_store&op=favorites_list";
    public static final String REQ_ATTENTION_FANS = BASEURL + "/mobile/index.php?act=dragon_guanzu&op=getlistguanzu_fensi";
    public static final String REQ_ATTENTION_HUIYUAN = BASEURL + "/mobile/index.php?act=dragon_guanzu&op=getlistguanzu_fenwode";
    /**
     * Goods favourites, while REQ_ATTENTION_MERCHANT lists store favourites; the two differ only
     * in the act value.
     */
    public static final String REQ_ATTENTION_COLLECTION_GOODS = BASEURL + "/mobile/index.php?act=member_favorites&op=favorites_list";


    //首页
    public static final String REQ_HOMEPAGE_MERCHANT = BASEURL + "/mobile/index.php?act=member_favorites_store&op=favorites_list";   //首页关注商户


    //论坛
    public static final String REQ_FORUM_LIST = BASEURL + "/mobile/index.php?act=circle&op=circle_list_mobile";
    public static final String REQ_FORUM_SEARCH = BASEURL + "/mobile/index.php?act=dragon_public&op=seachthem";
    /**
     * Same act and op as REQ_FORUM but without circle_id, so the caller supplies the circle id as
     * an extra '&' parameter.
     */
    public static final String REQ_FORUM_DETAIL = BASEURL + "/mobile/index.php?act=circle&op=circle_show";   //旧接口
    /**
     * Ends with '?' on a different path prefix from the mobile entry point. The caller appends a
     * whole query string of name=value pairs without a leading '?'.
     */
    public static final String REQ_FORUM_DIAODIAN_DETAIL = BASEURL + "/h/home/dd/detail?";
    public static final String REQ_SHARE = BASEURL + "/mobile/index.php?act=dragon_public&op=addfenxiang";

    //分享
    public static final String SHARE_SECONDHAND_GOODS = "http://www.angler-site.example/wap/tmpl/flea/flea_detail.html?flea_id=";


    //个人信息
    public static final String REQ_PERSONAL_INFO = BASEURL + "/mobile/index.php?act=member_dragon&op=getmemberinfo"; // post 请求 自己id
    /**
     * Posts the edited profile fields; the avatar goes through REQ_PERSONAL_PHOTO_MODIFY instead,
     * which shares act=login and differs only in op.
     */
    public static final String REQ_PERSONAL_INFO_MODIFY = BASEURL + "/mobile/index.php?act=login&op=eidtmember";  //et_name et_xingbie et_qianming et_shuangxinid userid
    public static final String REQ_PERSONAL_PHOTO_MODIFY = BASEURL + "/mobile/index.php?act=login&op=eidtmemberimg"; // post et_nauserimg  userid

    //账户
    public static final String REQ_RECHARGE_ORDER = BASEURL + "/mobile/index.php?act=predeposit&op=recharge_add";
    /**
     * A GET request: the user id is appended as an extra query parameter after '&', since the
     * string already ends with an op value.
     */
    public static final String REQ_ACCOUNT_RECORD = BASEURL + "/mobile/index.php?act=member_dragon&op=getpdloglist"; // get请求  拼接 userid
    //相册
    public static final String REQ_PHOTO_ALBUM = BASEURL + "/mobile/index.php?act=album_ajax&op=get_album_list";       //专辑列表  get 请求 & great_id 请求方式
    /**
     * Name, description and sort order are appended as aclass_name, aclass_des and aclass_sort.
     * REQ_PHOTO_ALBUM_EDIT takes the same set plus aclass_id to pick the album.
     */
    public static final String REQ_CREATE_PHOTO_ALBUM = BASEURL + "/mobile/index.php?act=album_ajax&op=album_add_save"; //新建专辑  aclass_name+ "&aclass_des=" + aclass_des + "&aclass_sort="
    public static final String REQ_PHOTO_ALBUM_DETAIL = BASEURL + "/mobile/index.php?act=album_ajax&op=album_pic_list"; // 专辑里面的照片列表 get请求 & album_id=2 拼接
    public static final String REQ_PHOTO_ALBUM_DEL_PHOTO = BASEURL + "/mobile/index.php?act=album_ajax&op=album_pic_del";//删除其中的某些照片 post 请求  张数：拼接   aclass_id=2  imgname
    public static final String REQ_PHOTO_ALBUM_DEL_PHOTO_ALBUM = BASEURL + "/mobile/index.php?act=album_ajax&op=album_del"; // 删除某一个专辑 post  id
    public static final String REQ_PHOTO_ALBUM_EDIT = BASEURL + "/mobile/index.php?act=album_ajax&op=album_edit_save"; //修改专辑 post  aclass_id  aclass_name + "&aclass_des=" + aclass_des + "&aclass_sort="
    public static final String REQ_PHOTO_ALBUM_SET_PHOTO_COVER = BASEURL + "/mobile/index.php?act=album_ajax&op=change_album_cover"; //设置专辑封面  post  album_id  id  img
    /**
     * Upload endpoint for album images, under the same act=album_ajax as the other album calls;
     * only op selects the action.
     */
    public static final String REQ_PHOTO_UPLOAD = BASEURL + "/mobile/index.php?act=album_ajax&op=swfupload"; //上传图片

    //评论
    public static final String REQ_FORUM_COMMENT_LIST = BASEURL + "/mobile/index.php?act=circle&op=themtylist"; //post 请求  themeid=1  userid=15728
    public static final String REQ_FORUM_COMMENT_REPLY_LIST = BASEURL + "/mobile/index.php?act=dragon_public&op=getthemepinlreply"; //themepinlid=1  userid=4

    //提现
    public static final String REQ_BANK_LIST = BASEURL + "/mobile/index.php?act=member_dragon&op=getbanklist&member_id=2&curpage=1"; //post 请求  member_id  curpage
    public static final String REQ_BANK_ADD = BASEURL + "/mobile/index.php?act=member_dragon&op=addbank"; //userid bankuser banknumb banktype
    /**
     * Ends with key=, so the key value comes first and the remaining withdrawal parameters follow,
     * each joined with '&'. pdc_amount is a number.
     */
    public static final String REQ_WITHDRAW = BASEURL + "/mobile/index.php?act=predeposit&op=pd_cash_add&key="; // &pdc_user_id=用户id&pdc_amount=提现金额Number&pdc_bank_id=银行卡id&pdc_user_password=支付密码

    //支付密码
    public static final String REQ_SET_PAY_PWD = BASEURL + "/mobile/index.php?act=member_dragon&op=setpaypassword"; // post请求  userid password&key=密钥
    /**
     * Same act as REQ_SET_PAY_PWD; only the op value chooses changing over setting the password,
     * and REQ_CHECK_PAY_PWD below verifies one.
     */
    public static final String REQ_CHANGE_PAY_PWD = BASEURL + "/mobile/index.php?act=member_dragon&op=editpaypassword";
    public static final String REQ_CHECK_PAY_PWD = BASEURL + "/mobile/index.php?act=member_dragon&op=checkpaypassword";

    //修改/找回密码
    public static final String REQ_FIND_PWD_VERIFY_CODE = BASEURL + "/mobile/index.php?act=member_dragon&op=send_modify_mobile"; // get请求 拼接  mobile=5
    /**
     * Uses act=member_dragon, while registration's code check uses act=login with the same op
     * name, so the two cannot be swapped by changing op alone.
     */
    public static final String REQ_FIND_PWD_VERIFY_CODE_NEXT = BASEURL + "/mobile/index.php?act=member_dragon&op=vodidMobile"; // post 用户 code mobile
    public static final String REQ_FIND_PWD = BASEURL + "/mobile/index.php?act=member_dragon&op=editpasswordtwo"; // post 手机号mobile 密码new 旧password
    /**
     * Shares act with REQ_FIND_PWD; only op differs, editpassword here versus editpasswordtwo
     * there.
     */
    public static final String REQ_RESET_PWD = BASEURL + "/mobile/index.php?act=member_dragon&op=editpassword";


    //评论
    public static final String REQ_FORUM_DETAIL_COMMENT = BASEURL + "/mobile/index.php?act=circle&op=savecircleAjax";

    //关注
    public static final String REQ_GUANZHU_ADD = BASEURL + "/mobile/index.php?act=login&op=addfriend"; // get请求 + 用户id
    /**
     * Counterpart of REQ_GUANZHU_ADD; the target user id is appended. The same op pair appears,
     * already open at userid=, in VIDEO_TIANJIAGUANZHU and VIDEO_QUXIAOGUANZHU.
     */
    public static final String REQ_GUANZHU_CANCEL = BASEURL + "/mobile/index.php?act=login&op=delfriend";// + 用户id

    //发帖
    public static final String REQ_FORUN_PRESENT = BASEURL + "/mobile/index.php?act=circle&op=Circleadd";// theme_content theme_imgs userid circleid  get 请求 + 用户id

    //点赞
    public static final String REQ_FORUN_ZAN = BASEURL + "/circle/index.php?act=theme&op=ajax_like_dragonyes";// get 请求 & 拼接 theme_id=1  userid=1
    /**
     * Generic like call keyed by the posted dtype and dsourid. It sits under the mobile entry
     * point, unlike REQ_FORUN_ZAN, and VIDEO_DISNZAN reuses its act and op with duserid= left
     * open.
     */
    public static final String REQ_ZAN = BASEURL + "/mobile/index.php?act=dragon&op=adddianzan";//post 请求  duserid dsourid:1 dtype:1

    //上传悬赏
    public static final String REQ_FORUN_SHANG = BASEURL + "/mobile/index.php?act=dragon&op=addsang"; //post 请求  sjuserid sourceid typeid sangprice yue

    //帖子列表
    public static final String REQ_POST_LIST = BASEURL + "/mobile/index.php?act=circle&op=getmytheme"; //post 请求  userid
    /**
     * Already fixes typeid=1 in the query; userid travels in the posted body.
     */
    public static final String REQ_POST_ATTENTION = BASEURL + "/mobile/index.php?act=dragon_public&op=myguanzutypelist&typeid=1"; // post  userid
    public static final String REQ_GUANZHU_LIST = BASEURL + "/mobile/index.php?act=dragon_public&op=listguanzu";  //post  要关注的用户id

    //举报
    public static final String REQ_CLAIM = BASEURL + "/mobile/index.php?act=dragon_public&op=addjubao";  // post userid typeid themeid jubaocontent

    //统计
    public static final String REQ_STATE = BASEURL + "/mobile/index.php?act=dragon_public&op=memberstatc"; // get请求  拼接 userid 我的关注 我的悬赏 我的粉丝

    // 地址
    public static final String REQ_ADDRESS_LIST = BASEURL + "/mobile/index.php?act=member_addressdragon&op=address_list_dragon";  //普通地址 get 请求
    /**
     * Plain and virtual addresses each have list, add, modify, detail and delete calls under
     * act=member_addressdragon. The virtual ones put an x before the op name. The SHOP_ address
     * fields further down hold the same ten strings.
     */
    public static final String REQ_ADDRESS_VIRTUAL_LIST = BASEURL + "/mobile/index.php?act=member_addressdragon&op=xaddress_list_dragon";//虚拟地址
    public static final String REQ_ADDRESS_ADD = BASEURL + "/mobile/index.php?act=member_addressdragon&op=address_add_dragon";  //post 请求 普通地址新增    address_youbian  address_contact  address_telphone  address_area1  address_area2 address_area3  address_area4  address_detail  reciver_name  reciver_phone reciver_wangwang reciver_qq _type
    /**
     * Posts the same fields as REQ_ADDRESS_ADD plus address_id, which selects the record to
     * update.
     */
    public static final String REQ_ADDRESS_MODIFY = BASEURL + "/mobile/index.php?act=member_addressdragon&op=address_edit_dragon";  // 普通地址更新 post request + address_id
    public static final String REQ_ADDRESS_VIRTUAL_MODIFY = BASEURL + "/mobile/index.php?act=member_addressdragon&op=xaddress_edit_dragon";//虚拟地址修改
    public static final String REQ_ADDRESS_VIRTUAL_ADD = BASEURL + "/mobile/index.php?act=member_addressdragon&op=xaddress_add_dragon";  // 新增虚拟地址 address_name address_telphone address_area1 address_area2 address_area3 address_area4 address_detail
    public static final String REQ_ADDRESS_DELETE = BASEURL + "/mobile/index.php?act=member_addressdragon&op=address_del_dragon";  //删除普通地址  post请求  address_id  + 对应的address_id
    public static final String REQ_ADDRESS_DETAIL = BASEURL + "/mobile/index.php?act=member_addressdragon&op=address_info_dragon";  //普通地址详情  post请求  userid  + 对应的addressid
    public static final String REQ_ADDRESS_VIRTUAL_DETAIL = BASEURL + "/mobile/index.php?act=member_addressdragon&op=xaddress_info_dragon";  //虚拟地址详情  post请求  userid  + 对应的addressid
    public static final String REQ_ADDRESS_VIRTUAL_DELETE = BASEURL + "/mobile/index.php?act=member_addressdragon&op=xaddress_del_dragon";  //删除虚拟地址  post请求  address_id  + 对应的address_id


    /**
     * 地址相关
     */
    public static final String REQ_LOCATION_PROVINCE = BASEURL + "/mobile/index.php?act=area&op=area_list"; //获取省列表
    /**
     * Same act and op as REQ_LOCATION_PROVINCE but open at area_id=, so appending a province id
     * lists that province's cities. The province call, with no id, equals SHOP_ID_ADDRESS_LIST.
     */
    public static final String REQ_LOCATION_CITY = BASEURL + "/mobile/index.php?act=area&op=area_list&area_id=";               //获取市列表  get请求 area_id

    /**
     * 商城
     */
    public static final String SHOP_HOME_AD_BANNER = BASEURL + "/shop/app.php?act=adv&op=advshow_json&ap_id=";
    /**
     * Shop calls start here. Unlike the fields above, most of their comments do not say whether
     * the request is GET or POST.
     */
    public static final String SHOP_HOME = BASEURL + "/mobile/index.php?act=index";
    public static final String SHOP_HOME_PRODUCT = BASEURL + "/mobile/index.php?act=index&op=more_goods";
    public static final String SHOP_HOME_SEARCH = BASEURL + "/mobile/index.php?act=goods_class";//商品分类
    public static final String SHOP_SEARCH = BASEURL + "/mobile/index.php?act=index&op=search_key_list";//搜索商品关键字列表
    public static final String SHOP_SEARCH_PRODUCT = BASEURL + "/mobile/index.php?act=goods&op=goods_list";//搜索商品列表
    public static final String SHOP_PRODUCT_DETAIL = BASEURL + "/mobile/index.php?act=goods&op=goods_detail";//商品详情
    public static final String SHOP_PRODUCT_DETAIL_TUWEN = BASEURL + "/mobile/index.php?act=goods&op=get_mobile_body";//商品图文详情
    public static final String SHOP_PRODUCT_COLLECT = BASEURL + "/mobile/index.php?act=member_favorites&op=favorites_add";//商品收藏
    /**
     * Adding and removing a goods favourite differ only in op; the store pair below uses
     * act=member_favorites_store instead.
     */
    public static final String SHOP_PRODUCT_DELCOLLECT = BASEURL + "/mobile/index.php?act=member_favorites&op=favorites_del";//商品取消收藏

    public static final String SHOP_PRODUCT_ADDSHOPCAR = BASEURL + "/mobile/index.php?act=member_cart&op=cart_add";//商品加入购物车
    public static final String SHOP_STORE_HOME = BASEURL + "/mobile/index.php?act=store&op=store_info";//商铺首页所有商品
    /**
     * Same string as GETSHOPTYPE.
     */
    public static final String SHOP_STORE_CATEGORY = BASEURL + "/mobile/index.php?act=store_extra&op=get_store_cls";//商铺商品分类
    public static final String SHOP_STORE_NEW = BASEURL + "/mobile/index.php?act=store&op=store_new_goods";//商铺新品
    public static final String SHOP_STORE_ALLPRODUCT = BASEURL + "/mobile/index.php?act=store&op=store_goods";//商铺所有
    public static final String SHOP_STORE_SORT = BASEURL + "/mobile/index.php?act=store&op=store_goods_rank";//商铺商品排行
    public static final String SHOP_STORE_ACTIVITY = BASEURL + "/mobile/index.php?act=store_extra&op=get_store_active";//商铺活动
    public static final String SHOP_STORE_ZULIN = BASEURL + "/mobile/index.php?act=store_extra&op=get_store_tenancy";//商铺租赁
    /**
     * Same string as FISHING_SHOP_GUANZHU.
     */
    public static final String SHOP_STORE_COLLECT = BASEURL + "/mobile/index.php?act=member_favorites_store&op=favorites_add";//商铺收藏
    public static final String SHOP_STORE_DELCOLLECT = BASEURL + "/mobile/index.php?act=member_favorites_store&op=favorites_del";//商铺取消收藏
    /**
     * Same string as FISHING_SHOP_SHOW.
     */
    public static final String SHOP_STORE_JIANJIE = BASEURL + "/mobile/index.php?act=store&op=store_intro";//商铺简介


    public static final String SHOP_SHOPCAR = BASEURL + "/mobile/index.php?act=member_cart&op=cart_list";//购物车列表
    public static final String SHOP_SHOPCAR_DEL = BASEURL + "/mobile/index.php?act=member_cart&op=cart_del";//购物车删除商品
    public static final String SHOP_SHOPCAR_NUM = BASEURL + "/mobile/index.php?act=member_cart&op=cart_edit_quantity";//购物车商品数量
    /**
     * Checkout is split into buy_step1, which its comment says builds a preliminary order from the
     * cart, and buy_step2, which its comment says produces the formal order; the two share
     * act=member_buy.
     */
    public static final String SHOP_SHOPCAR_ORDER1 = BASEURL + "/mobile/index.php?act=member_buy&op=buy_step1";//购物车生成预订单
    public static final String SHOP_SHOPCAR_ORDER2 = BASEURL + "/mobile/index.php?act=member_buy&op=buy_step2";//购物车生成正式订单
    /**
     * This and SHOP_ID_ADDRESS convert between area names and area codes in opposite directions,
     * both under act=area.
     */
    public static final String SHOP_ADDRESS_ID = BASEURL + "/mobile/index.php?act=area&op=area_nametoid";//中文地址转成代码
    public static final String SHOP_ID_ADDRESS = BASEURL + "/mobile/index.php?act=area&op=area_IDtoname";//代码转成中文地址
    /**
     * Same string as REQ_LOCATION_PROVINCE.
     */
    public static final String SHOP_ID_ADDRESS_LIST = BASEURL + "/mobile/index.php?act=area&op=area_list";//地址列表
    /**
     * This field and the next nine duplicate the REQ_ADDRESS_ strings one for one. They are
     * independent fields, so a path change must be made in both places.
     */
    public static final String SHOP_ADDRESS_LIST = BASEURL + "/mobile/index.php?act=member_addressdragon&op=address_list_dragon";
    public static final String SHOP_ADDRESS_DETAIL = BASEURL + "/mobile/index.php?act=member_addressdragon&op=address_info_dragon";
    public static final String SHOP_DEL_ADDRESS = BASEURL + "/mobile/index.php?act=member_addressdragon&op=address_del_dragon";
    public static final String SHOP_ADD_ADDRESS = BASEURL + "/mobile/index.php?act=member_addressdragon&op=address_add_dragon";
    public static final String SHOP_EDIT_ADDRESS = BASEURL + "/mobile/index.php?act=member_addressdragon&op=address_edit_dragon";
    public static final String SHOP_VIRTUAL_ADDRESS_LIST = BASEURL + "/mobile/index.php?act=member_addressdragon&op=xaddress_list_dragon";
    public static final String SHOP_VIRTUAL_ADDRESS_DETAIL = BASEURL + "/mobile/index.php?act=member_addressdragon&op=xaddress_info_dragon";
    public static final String SHOP_DEL_VIRTUAL_ADDRESS = BASEURL + "/mobile/index.php?act=member_addressdragon&op=xaddress_del_dragon";
    public static final String SHOP_ADD_VIRTUAL_ADDRESS = BASEURL + "/mobile/index.php?act=member_addressdragon&op=xaddress_add_dragon";
    public static final String SHOP_EDIT_VIRTUAL_ADDRESS = BASEURL + "/mobile/index.php?act=member_addressdragon&op=xaddress_edit_dragon";
    /**
     * The radar calls share act=member_radar. One returns a position; the other three list nearby
     * stores, users and activities.
     */
    public static final String LEIDA_LOCATION = BASEURL + "/mobile/index.php?act=member_radar&op=get_position";//雷达获取位置
    /**
     * Same string as GETSHOPLISTBYLONGITUDE.
     */
    public static final String LEIDA_STORE = BASEURL + "/mobile/index.php?act=member_radar&op=store_list";//雷达获取周边商铺
    public static final String LEIDA_FRIEND = BASEURL + "/mobile/index.php?act=member_radar&op=friend_list";//雷达获取周边用户
    public static final String LEIDA_ACTIVITY = BASEURL + "/mobile/index.php?act=member_radar&op=active_list";//雷达获取周边活动
    public static final String SET_SUGGESTION = BASEURL + "/mobile/index.php?act=document&op=addyijian";//设置建议
    /**
     * Order calls for the shop, activity and second-hand businesses follow, each group under its
     * own act value.
     */
    public static final String ORDER_SHOP_LIST = BASEURL + "/mobile/index.php?act=member_order&op=order_list";                //订单 页面
    public static final String ORDER_SHOP_DEL = BASEURL + "/mobile/index.php?act=member_order&op=order_cancel";                //订单取消
    public static final String ORDER_SHOP_CONFIRM_RECEIVED = BASEURL + "/mobile/index.php?act=member_order&op=order_receive";  //订单 确认收货
    public static final String ORDER_SHOP_COMMIT_EVALUATE = BASEURL + "/mobile/index.php?act=member_evaluate&op=save";         //订单 提交评价
    public static final String ORDER_SHOP_UP_PICTURE = BASEURL + "/mobile/index.php?act=sns_album&op=file_upload";             //订单 图片上传
    public static final String ORDER_SHOP_ORDER_DETAIL = BASEURL + "/mobile/index.php?act=member_order&op=order_info";        //订单 详情页面
    /**
     * Second-hand counterpart of ORDER_SHOP_ORDER_DETAIL, under act=member_flea_order.
     */
    public static final String ORDER_ERSHOU_ORDER_DETAIL = BASEURL + "/mobile/index.php?act=member_flea_order&op=get_order_info"; //二手 订单 详情页面

    /**
     * A refund is requested for the whole order here or item by item through
     * ORDER_SHOP_ORDER_REFUND2; both share act=member_refund.
     */
    public static final String ORDER_SHOP_ORDER_REFUND = BASEURL + "/mobile/index.php?act=member_refund&op=refund_all_post";     //订单 全部商品一起申请退款
    public static final String ORDER_SHOP_ORDER_REFUND2 = BASEURL + "/mobile/index.php?act=member_refund&op=refund_post";        //订单 逐个申请退款
    public static final String ORDER_SHOP_ORDER_REFUND_LIST = BASEURL + "/mobile/index.php?act=member_refund&op=get_refund_list";//订单 退款列表

    /**
     * Buyer-side and seller-side activity order lists sit under act=dragon, while cancelling a
     * signup uses act=active.
     */
    public static final String ORDER_ACTIVITY_BUY_LIST = BASEURL + "/mobile/index.php?act=dragon&op=mailistorder";               //活动 我报名的活动订单
    public static final String ORDER_ACTIVITY_DEL = BASEURL + "/mobile/index.php?act=active&op=user_cancel_order";               //活动 我报名的活动订单删除
    public static final String ORDER_ACTIVITY_CONFIRM_DEL = BASEURL + "/mobile/index.php?act=dragon&op=shangjiatuo";             //活动 我发布的的活动退款
    public static final String ORDER_ACTIVITY_SELL_LIST = BASEURL + "/mobile/index.php?act=dragon&op=falistorder";              //活动 我发布的活动订单

    /**
     * Loads the carrier list; ORDER_SECONDHAND_WULIU_COMMIT submits the shipping details under the
     * same act.
     */
    public static final String ORDER_SECONDHAND_COMPANY_LIST = BASEURL + "/mobile/index.php?act=member_flea_order&op=get_logistics";//二手 初始化 物流公司列表
    public static final String ORDER_SECONDHAND_WULIU_COMMIT = BASEURL + "/mobile/index.php?act=member_flea_order&op=mod_logistics";//二手 物流提交

    /**
     * Carries only the act value; the seller-side list below adds op=buyer_order_list.
     */
    public static final String ORDER_SECONDHAND_BUYLIST = BASEURL + "/mobile/index.php?act=member_flea_order";                //二手 我买的商品的订单列表
    public static final String ORDER_SECONDHAND_SELLLIST = BASEURL + "/mobile/index.php?act=member_flea_order&op=buyer_order_list";                //二手 我发布的商品的订单列表
    public static final String ORDER_SECONDHAND_DEL = BASEURL + "/mobile/index.php?act=member_flea_order&op=cancel";           //二手 我买的商品的订单取消
    public static final String ORDER_SECONDHAND_CINFIRM = BASEURL + "/mobile/index.php?act=member_flea_order&op=mod";          //二手 我买的商品的订单设置状态

    /**
     * QR payment: this field has no op, while the next two add user_verify and user_confirm under
     * the same act.
     */
    public static final String PQCODE_PAY_MONEY = BASEURL + "/mobile/index.php?act=user_pay";   //扫二维码支付
    public static final String PQCODE_CREATE = BASEURL + "/mobile/index.php?act=user_pay&op=user_verify";   //生成二维码
    public static final String PQCODE_CONFIRM_ORDER = BASEURL + "/mobile/index.php?act=user_pay&op=user_confirm";   //商家防伪码确认下单

    /**
     * TIDE_COLLECT_LIST, TIDE_PORT_LIST and GETTIDELISTBYTYPE hold the same string, and
     * TIDE_PORT_DATE equals GETTIDEDATA.
     */
    public static final String TIDE_COLLECT_LIST = BASEURL + "/mobile/index.php?act=tide&op=get_tide_list";
    public static final String TIDE_PORT_LIST = BASEURL + "/mobile/index.php?act=tide&op=get_tide_list";
    public static final String TIDE_PORT_LIST_BYNAME = BASEURL + "/mobile/index.php?act=tide&op=get_list_by_name";
    public static final String TIDE_PORT_DATE = BASEURL + "/mobile/index.php?act=tide&op=get_tide";

    //举报
    public static final String INFORM = BASEURL + "/mobile/index.php?act=dragon_public&op=addjubao";

    /**
     *    二手
     */
    public static final String SECONDHAND_SHOP_LIST = BASEURL + "/mobile/index.php?act=member_flea_list&op=get_flea_list";
    /**
     * Ends with flea_id=, so the listing id is appended. The list call above takes no id and
     * equals REQ_HOME_SECONDHAND.
     */
    public static final String SECONDHAND_SHOP_DATA = BASEURL + "/mobile/index.php?act=member_flea_list&op=show_flea&flea_id=";
    public static final String SECONDHAND_SHOP_DIANZAN = BASEURL + "/mobile/index.php?act=member_flea_ajax&op=flea_favorite";
    public static final String SECONDHAND_SHOP_PUSHORDERS = BASEURL + "/mobile/index.php?act=member_flea_order&op=saveOrder";
    /**
     * Posting a comment and reading comments on comments share act=member_flea_consult and differ
     * only in op.
     */
    public static final String SECONDHAND_SHOP_PINGLUN = BASEURL + "/mobile/index.php?act=member_flea_consult&op=flea_consult";//发布评论
    public static final String SECONDHAND_SHOP_PINGLUN_PINGLUN = BASEURL + "/mobile/index.php?act=member_flea_consult&op=getAllCommitByUId";//评论评论
    public static final String SECONDHAND_SHOP_LIST_BUY = BASEURL + "/mobile/index.php?act=member_flea_list&op=get_buyinfo_list";//信息列表

    /**
     * Detail counterpart of SECONDHAND_SHOP_LIST_BUY. It has no trailing '=', so the id must be
     * sent as a named parameter.
     */
    public static final String SECONDHAND_SHOP_DATA_BUY = BASEURL + "/mobile/index.php?act=member_flea_list&op=show_buyinfo";//信息详情

    /**
     * Carries only act=store_list, with no op or filter, so any type filter is added by the
     * caller.
     */
    public static final String SHOP_LIST_BY_TYPE = BASEURL + "/mobile/index.php?act=store_list";
    public static final String FISHING_SHOP_SHOW = BASEURL + "/mobile/index.php?act=store&op=store_intro";
    /**
     * Same string as SHOP_STORE_COLLECT.
     */
    public static final String FISHING_SHOP_GUANZHU = BASEURL + "/mobile/index.php?act=member_favorites_store&op=favorites_add";

    //天气
    public static final String WEATHER_GET_DATA_BY_CITY = BASEURL + "/mobile/index.php?act=member_flea_list&op=get_city_no";
    /**
     * An absolute address that does not start from BASEURL, so setting dytx.baseurl does not
     * change it.
     */
    public static final String NEWWEATHER = "http://weather-api.example/getWeatherApi.action";

    //我发布的商品
    public static final String RELEASESELL = BASEURL + "/mobile/index.php?act=member_flea_ajax&op=add_flea_mobil";
    /**
     * Sale and wanted posts both go through act=member_flea_ajax and differ only in op.
     */
    public static final String RELEASEBUY = BASEURL + "/mobile/index.php?act=member_flea_ajax&op=add_buy_info";

    //GET_NEARBY_FISHING_SHOP_LIST
    public static final String REQ_SELSET_LOCATION_GET_NEARBY_BY_LOC = "http://api.map.baidu.com/geocoder/v2/?callback=renderReverse&output=json&pois=1&radius=5000&mcode=YOUR_SHA1_FINGERPRINT;com.telnovex.www.dytx&ak=YOUR_BAIDU_MAP_AK&location=";
    /**
     * These map-service addresses also ignore BASEURL. The reverse-geocode query above and this
     * suggestion query both end in an open parameter, location= and query=, so the caller appends
     * coordinates or search text. The text is user input and needs percent-encoding.
     */
    public static final String REQ_SELSET_LOCATION_GET_NEARBY_BY_TEXT = "http://api.map.baidu.com/place/v2/suggestion?city_limit=false&output=json&mcode=YOUR_SHA1_FINGERPRINT;com.telnovex.www.dytx&ak=YOUR_BAIDU_MAP_AK&query=";
    /**
     * Unlike the two before it, this distance query has no open parameter. Origins and
     * destinations each list two lat,lng pairs joined by '|', so nothing is appended.
     */
    public static final String REQ_GET_DISTANCE_BY_LOCATION = "http://api.map.baidu.com/routematrix/v2/driving?output=json&ak=YOUR_BAIDU_MAP_AK&origins=40.45,116.34|40.54,116.35&destinations=40.34,116.45|40.35,116.46";


   /**
    *        环信    支持类
    */
    public static final String GETUSERTOKEN = BASEURL + "/agent/index.php?act=im&op=regedit";  //注册账号成为环信可用的账号
    /**
     * Messaging support: these calls go through the agent entry point with act=im. The exceptions
     * are GETUSERMSGBYPHONENUMBER, GETUSERMSGBYID and FOCUSONFRIENDS, which reuse mobile member
     * and login calls.
     */
    public static final String GETFRIENDLIST = BASEURL + "/agent/index.php?act=im&op=friendlist";  //获取好友列表
    public static final String GETGROUPLIST = BASEURL + "/agent/index.php?act=im&op=join_group_list";  //获取群组列表
    public static final String GETUSERMSGBYPHONENUMBER = BASEURL + "/mobile/index.php?act=login&op=getseachfriend_dragon";  //通过手机号获取好友信息
    /**
     * Same string as REQ_PERSONAL_INFO and GETBRIDMSG.
     */
    public static final String GETUSERMSGBYID = BASEURL + "/mobile/index.php?act=member_dragon&op=getmemberinfo"; //通过环信账号获取用户信息
    public static final String ADDFRIENDS = BASEURL + "/agent/index.php?act=im&op=friendShip";  //添加好友  通过手机号

    public static final String GETGROUPDATABYGROUPNAME = BASEURL + "/agent/index.php?act=im&op=find_group";  //通过关键字来搜索群信息

    /**
     * A join request; accepting a new member goes through AGREEINMYGROUP, a separate op under the
     * same act.
     */
    public static final String ADDGROUP = BASEURL + "/agent/index.php?act=im&op=apply_group"; //申请加群

    public static final String AGREEADDFRIENDS = BASEURL + "/agent/index.php?act=im&op=reply";  //同意添加好友请求

    public static final String GETGROUPDATA = BASEURL + "/agent/index.php?act=im&op=show_group"; //通过群账号搜索到群成员列表

    /**
     * Members invite through please_group and the owner through addMemberByMaster. These are
     * separate ops, so callers choose by role.
     */
    public static final String INVITEINGROUP = BASEURL + "/agent/index.php?act=im&op=please_group"; //群成员邀请好友入群

    public static final String BOSSINVITEINGROUP = BASEURL + "/agent/index.php?act=im&op=addMemberByMaster";  //群主邀请好友入群

    /**
     * Leaving as a member and disbanding as owner are likewise split into two ops, outof_group and
     * destroy_group.
     */
    public static final String OUTGROUP = BASEURL + "/agent/index.php?act=im&op=outof_group";  //普通群成员退出群聊

    public static final String BOSSOUTGROUP = BASEURL + "/agent/index.php?act=im&op=destroy_group"; //群主解散群聊

    public static final String BOSSCHANGEGROUPDATA = BASEURL + "/agent/index.php?act=im&op=mod_group";//群主编辑群信息

    public static final String CREATGROUP = BASEURL + "/agent/index.php?act=im&op=add_group";//创建群

    public static final String DELETEFRIENDS = BASEURL + "/agent/index.php?act=im&op=del_friendship"; //解除好友关系

    public static final String DELETEGROUPFRIENDS = BASEURL + "/agent/index.php?act=im&op=kicked";  //群主踢出好友

    public static final String AGREEINMYGROUP = BASEURL + "/agent/index.php?act=im&op=agree_group"; //群组同意新成员

    public static final String CHANGENICKNAME = BASEURL + "/agent/index.php?act=im&op=mod_nick_name"; //设置群名片

    /**
     * Same string as REQ_GUANZHU_ADD, under act=login rather than act=im.
     */
    public static final String FOCUSONFRIENDS = BASEURL + "/mobile/index.php?act=login&op=addfriend"; //关注用户


 //shangjiaruzhu
    public static final String SHANGJIARUZHUXIEYIID = "1958";
    /**
     * Agreement ids are plain strings, not URLs. Several names share a value:
     * SHANGJIARUZHUXIEYIID, _XIEYIXIAOFEIZHE and SHIPINFABUXIEYIID are all 1958, and ZHUCEXIEYIID
     * equals _XIEYIPINGTAI.
     */
    public static final String ZHUCEXIEYIID = "1955";

   /**
    * These five ids repeat values used by the ids around them. Equal fields stay independent, so
    * changing one id does not change its twin.
    */
   public static final String _XIEYIPINGTAI = "1955";
   public static final String _XIEYIXIAOFEIZHE = "1958";
   public static final String _XIEYIHUODONG = "1956";
   public static final String _XIEYIERSHOUHUODONG = "1959";
   public static final String _XIEYISHANGCHENG = "1957";



   //SERVER接口    系列   协议界面模块
    public static final String SHIPINFABUXIEYIID = "1958";   //视频发布协议
    /**
     * Same value as _XIEYIHUODONG.
     */
    public static final String GOUMAIHUODONGXIEYIID = "1956"; //购买活动协议
    /**
     * Same value as _XIEYIERSHOUHUODONG.
     */
    public static final String ERSHOUFABUXIEYIID = "1959"; //二手发布协议
    /**
     * The only agreement id here whose value no other field shares.
     */
    public static final String HUODONGXIANGQXIEYIID = "1960";  //活动详情页协议


    //获取村长的微社区中的分享数据
    public static final String GETSHARELISTOTHER = BASEURL + "/mobile/index.php?act=member_share&op=share_friend_list";

    //获取我的好友查看过的分享的分享列表
    public static final String GETFRIENDSHARELISTOTHER = BASEURL + "/mobile/index.php?act=member_share&op=share_list";

    //分享分享列表至我的微社区
    public static final String SHARETOMYDYQ = BASEURL + "/mobile/index.php?act=member_share&op=share_add";

    //获取附近钓点列表
    public static final String GETDIAODIANLIST = BASEURL + "/h/home/dd/get_dd_list";

    //获取二手信息页面的分类类型
    public static final String GETSECONDHANDTYPE = BASEURL + "/mobile/index.php?act=member_flea_list&op=get_class";

    //获取微信支付参数
    public static final String WEIXINPAY = BASEURL + "/mobile/index.php?act=wx&op=get_pre";

    //获取客服地址
    public static final String WEBKEFUURL = BASEURL + "/wap/tmpl/member/chat_info.html?";
    //网页端客服header头像
    public static final String WEBKEFUHOMEURL = BASEURL + "/agent/index.php?act=chat_show";
    //查询聊天记录中是否有未读消息
    public static final String WEBCHECKHASNOREADMSG = BASEURL + "/mobile/index.php?act=member_chat&op=get_msg_count";


    //获取二手首页头部分类类型列表
    public static final String SECONDHANDHOMETYPE = BASEURL + "/mobile/index.php?act=member_flea_list&op=get_class";


    //获取广告图
    public  static  final  String GETADVER = BASEURL + "/shop/app.php?act=adv&op=advshow_json";

    //发布钓点
    public static final String RELEASEDIAODIAN = BASEURL + "/h/home/dd/addpoint?type=android";

    //服务器协议
    public static final String SERVERXIEYI = BASEURL + "/agent/index.php?act=article&op=show_article&article_id=";

    //实名认证
    public static final String REALNAME = BASEURL + "/mobile/index.php?act=idcard";

    //获取公告页文章列表
    public static final String GETGONGGAOTEXT = BASEURL + "/agent/index.php?act=article&op=get_article_title";

    //根据公告id来获取公告内容   一般用于编辑时使用
    public static final String SHOWGONGGAOTEXT = BASEURL + "/agent/index.php?act=article&op=show_article&article_id=";

    //活动列表
    public static final String GETHUODONGLIST = BASEURL + "/mobile/index.php?act=dragon&op=listhuodong";

    //获取商铺分类列表
    public static final String GETSHOPTYPE = BASEURL + "/mobile/index.php?act=store_extra&op=get_store_cls";

    //雷达
    public static final String GETSHOPLISTBYLONGITUDE = BASEURL + "/mobile/index.php?act=member_radar&op=store_list";

    //获取昵称 头像等信息
    public static final String GETBRIDMSG = BASEURL + "/mobile/index.php?act=member_dragon&op=getmemberinfo";

    //微信绑定
    public static final String BINDWECHAT = BASEURL + "/mobile/index.php?act=connect_wx&op=bind";

    //支付宝提现
    public static final String TIXIAN = BASEURL + "/mobile/index.php?act=member_buy&op=carry";

    //商家入驻接口提交
    public static final String SHANGJIARUZHU = BASEURL + "/mobile/index.php?act=store&op=switchpage";

    //检查该类商铺能否入驻
    public static final String CHECKMERCHANTSTYPE = BASEURL + "/mobile/index.php?act=store&op=is_store";

    //潮汐析疑 查看今天日出日落时间
    public static final String GETSUNOUT = BASEURL + "/mobile/index.php?act=tide&op=get_sunset";

    //获取活动类型列表
    public static  final String GETACTIVITYTYPE = BASEURL + "/mobile/index.php?act=dragon&op=getactivitytypelist";

    //获取所有的标签
    public static final String GETALLBIAOQIAN = BASEURL + "/mobile/index.php?act=login&op=tagdragon";

    //修改标签
    public static final String CHANGEBIAOQIAN = BASEURL + "/mobile/index.php?act=login&op=edittagdragon";

    //删除钓友天下帖子
    public static final String DELETEFORUM = BASEURL + "/mobile/index.php?act=circle&op=delcircle";

    //潮汐析疑  获取所有港口的一天的日出日落
    public static final String GETTIDEDATA = BASEURL+"/mobile/index.php?act=tide&op=get_tide";

    //潮汐析疑   获取某一天所有港口的数据
    public static final String GETTIDEDATAONEMONTH = BASEURL+"/mobile/index.php?act=tide&op=gettidebyday";

    //收藏潮汐界面港口
    public static final String SHOUCANGCHAOXI = BASEURL + "/mobile/index.php?act=tide&op=setfav";

    //潮汐页面  搜索港口
    public static final String GETTIDELISTBYTYPE = BASEURL + "/mobile/index.php?act=tide&op=get_tide_list";

    //获取我的推送列表
    public static final String GETMYPUSHLIST = BASEURL + "/agent/index.php?act=jpush&op=get_jpush_list";

    //添加推送时间
    public static final String ADDPUSHTIME = BASEURL + "/agent/index.php?act=jpush&op=push";

    //删除推送时间
    public static final String DELETEPUSH = BASEURL + "/agent/index.php?act=jpush&op=del_jpush";

    //获取话题类型列表
    public static final String GETFORUMTYPELIST = BASEURL + "/mobile/index.php?act=circle&op=getcircledragon";

    //获取协议信息
    public static final String GETXIEYIMSG = BASEURL + "/mobile/index.php?act=article&op=agreement_title";

    //打开协议网页
    public static final String XIEYIWEBURL = BASEURL + "/agent/index.php?act=article&op=show_article&article_id=";

    //卖家拒绝大订单    二手业务
    public static final String SECONDHANDRORDERJUSHOU = BASEURL + "/mobile/index.php?act=member_flea_order&op=rejetion";

    //卖家对买家投诉
    public static final String TOUSUSELLER = BASEURL +"/mobile/index.php?act=complaint&op=user_complaint";
    //买家对卖家投诉
    public static final String TOUSUBUYER = BASEURL +"/mobile/index.php?act=complaint&op=store_complaint";

    //投诉记录
    public static final String TOUSULIST = BASEURL +"/mobile/index.php?act=complaint&op=complaint_list";

    //买家从后台唤醒投诉记录页,可进行投诉撤销
    public static final String USERCHEXIAOTOUSU = BASEURL +"/mobile/index.php?act=complaint&op=user_close";

    //卖家从后台唤醒投诉记录页,可进行投诉撤销
    public static final String STORECHEXIAOTOUSU = BASEURL +"/mobile/index.php?act=complaint&op=store_close";

    //二手交易列表中修改价格
    public static final String SECONDHANDCHANGEJIAGE = BASEURL + "/mobile/index.php?act=member_flea_list&op=mod_flea_price";

    //二手交易列表中删除
    public static final String SECONDHANDDELETE = BASEURL + "/mobile/index.php?act=member_flea_list&op=del_flea";

    //获取最新视频地址
    public static final String GETTOPVIDEO = BASEURL + "/mobile/index.php?act=voide&op=voide_show_mobile";

    //购买者中 改变订单的价格
    public static final String CHANGESECONDHANDORDERPRICE = BASEURL + "/mobile/index.php?act=member_flea_ajax&op=mod_order_price";

    //修改我的二手求购信息
    public static final String CHANGEMYSECONDHANBUY = BASEURL + "/mobile/index.php?act=member_flea_list&op=mod_buy_info";

    //删除活动信息
    public static final String DELETEMYACTIVITY = BASEURL + "/mobile/index.php?act=active&op=del_active";

    //买家获取自己的报名列表
    public static final String GETACTIVITYORDERORDERLIST = BASEURL + "/mobile/index.php?act=active&op=find_orderlist";

    //改变活动订单中的价格
    public static final String CHANGEACTIVITYORDERPRICE= BASEURL + "/mobile/index.php?act=active&op=mod_order_price";

    //活动卖家对买家投诉
    public static final String ACTIVITYSTORETOUSUBUYER= BASEURL + "/mobile/index.php?act=complaint&op=store_complaint";

    //二手买家对卖家的投诉.
    public static final String SECONDHANDTOUSUSELLER = BASEURL + "/mobile/index.php?act=member_flea_ajax&op=flea_user_complaint";
    //二手卖家对买家的投诉
    public static final String SECONDHANDTOUSUBUYER = BASEURL + "/mobile/index.php?act=member_flea_ajax&op=flea_store_complaint";

    //二手投诉列表
    public static final String SECONDHANDTOUSULIST = BASEURL + "/mobile/index.php?act=member_flea_ajax&op=complaint_list";
    //二手后台唤醒投诉页,投诉取消
    public static final String CLOSESECONDTOUSU = BASEURL + "/mobile/index.php?act=member_flea_ajax&op=close_complaint";


    //获取视频分类列表
    public static final String GETVIDEOTYPE = BASEURL + "/mobile/index.php?act=voide&op=video_class_list";


    //按照视频分类类型获取分类下的视频列表
    public static final String GETVIDEOLISTBYTYPE = BASEURL + "/mobile/index.php?act=voide&op=voide_list";

    //我的钓点查询全部
    public static final String GETMYDDLIST =BASEURL + "/h/home/dd/get_dd";
    //删除钓点
    public static final String DELETEMYDD =BASEURL + "/h/home/dd/dlt_dd";

    //点赞列表
    public static final String GETFORUMDIANZANLIST = BASEURL + "/mobile/index.php?act=circle&op=circlelike_menberlist";

    //活动买家退款
    public static final String ACTIVITYORDERTUIKUAN = BASEURL + "/mobile/index.php?act=active&op=user_refund_order";

    //商家入驻审核
    public static final String SHANGJIARUZHUPUSH = BASEURL + "/mobile/index.php?act=store&op=store_apply";

    //获取安卓安装包的版本
    public static final String GETSERVERVISION = BASEURL + "/mobile/index.php?act=store&op=android_version";

    //活动商家同意退款
    public static final String ACTIVITYORDERSELLERTAGREETUIKUAN = BASEURL + "/mobile/index.php?act=active&op=confirm_refund";

    //二手商家同意退款
    public static final String SECONDHANDORDERSELLERAGREETUIKUAN = BASEURL + "/mobile/index.php?act=member_flea_order&op=confirm_refund";

    //发布钓点
    public static final String FABUDIAODIAN = BASEURL + "/h/home/dd/app_addpoint";



    /**
     * 视频相关
     */
    public static final String VIDEO_TUIJIANL = "&firstpage=0&lastpage=6&dragonuser_id=1";  //选择屏中的名称
    /**
     * Like VIDEO_TUIJIANL above, this is a query fragment starting with '&' rather than a URL. It
     * is appended after a list address and sets firstpage 0, lastpage 3 and a fixed dragonuser_id,
     * where the recommended fragment uses lastpage 6.
     */
    public static final String VIDEO_JINGXUANL = "&firstpage=0&lastpage=3&dragonuser_id=1";   //精选列表中的标题名称
    /**
     * Ends with aid=, so the video id is appended to form the web page address.
     */
    public static final String VIDEO_SHOUJIURL = BASEURL + "/wap/diaoyoutianxia/video_web.html?aid="; //收集视频地址
    public static final String VIDEO_UPLOAD = BASEURL + "/mobile/index.php?act=voide&op=voide_add"; //上传视频
    /**
     * Ends with article_id=, so the video id is appended directly.
     */
    public static final String VIDEO_XIANGXI = BASEURL + "/mobile/index.php?act=voide&op=voide_show&article_id=";//视频详情
    /**
     * Reuses REQ_ZAN's act and op but is open at duserid=. The user id comes first, and the other
     * like fields named in REQ_ZAN's comment follow after '&'.
     */
    public static final String VIDEO_DISNZAN = BASEURL + "/mobile/index.php?act=dragon&op=adddianzan&duserid=";//点赞
    public static final String VIDEO_TIANJIASHOUCSNG = BASEURL + "/mobile/index.php?act=dragon_public&op=addshoucang";//添加到收藏
    /**
     * Ends at ac_id= like the recommended and hottest lists, so the category id is appended first
     * and any further parameters follow with '&'.
     */
    public static final String VIDEO_JINGXUANF = BASEURL + "/mobile/index.php?act=voide&op=voide_listjing&ac_id=";//精选列表
    public static final String VIDEO_TUIJIANF = BASEURL + "/mobile/index.php?act=voide&op=voide_listtui&ac_id="; //推荐列表 拼接 10 列表个数 + 请求方式 + 类别名
    public static final String VIDEO_FABUPINGLUN = BASEURL + "/mobile/index.php?act=voide&op=voide_them";   //发布评论  post voideid themepinlcontent  yonghuid  fatherthemepinlid:0
    /**
     * Ends with '&', so the caller appends name=value directly; adding another '&' would create an
     * empty parameter.
     */
    public static final String VIDEO_PLHUIFULIEBIAO = BASEURL + "/mobile/index.php?act=dragon_public&op=getvoidepinlreply&"; //评论的回复列表  请求方式帖子id get 请求
    /**
     * Ends with item_id=, so the video id is appended to list the users who tipped it.
     */
    public static final String VIDEO_DASHANNG = BASEURL + "/mobile/index.php?act=dragon&op=getsanoneitemlist&item_id=";    //查询对该视频打赏的用户列表
    /**
     * Same act and op as REQ_GUANZHU_ADD but already open at userid=, so the followed user's id is
     * appended without writing the parameter name.
     */
    public static final String VIDEO_TIANJIAGUANZHU = BASEURL + "/mobile/index.php?act=login&op=addfriend&userid=";  //关注
    /**
     * Unfollow counterpart of VIDEO_TIANJIAGUANZHU, open at the same userid= parameter.
     */
    public static final String VIDEO_QUXIAOGUANZHU = BASEURL + "/mobile/index.php?act=login&op=delfriend&userid=";//取消关注
    /**
     * Ends with dsourid=, so the liked item's id is appended to list the likers' avatars.
     */
    public static final String DIANZANTOUXIANG = BASEURL + "/mobile/index.php?act=dragon_public&op=dianzan_list&dsourid=";           //点赞用户头像列表
    /**
     * Same op as REQ_POST_ATTENTION but without typeid, and open at member_id= for the member id.
     */
    public static final String VIDEO_WODEGUANZHULIEBIAO = BASEURL + "/mobile/index.php?act=dragon_public&op=myguanzutypelist&member_id="; //我的关注列表 请求方式 + member_id
    /**
     * Ends with member_id=, so the uploader's id is appended directly.
     */
    public static final String VIDEO_MYUPLOAD = BASEURL + "/mobile/index.php?act=voide&op=member_voide_list&member_id=";                 //我上传的视频 请求方式 + 用户id   拼接
    /**
     * Starts at ac_id=, and select_key, itemcount and dragonuser_id follow as '&' parameters.
     * select_key carries user text and must be percent-encoded.
     */
    public static final String VIDEO_SEARCH = BASEURL + "/mobile/index.php?act=dragon_public&op=seachvoide&ac_id=";                   //搜索  拼接  请求方式 + select_key (搜索关键字)  + itemcount(条数)+ dragonuser_id（用户id）
    /**
     * Ends with scuserid=, so the collecting user's id is appended directly.
     */
    public static final String VIDEO_SHOUCANG = BASEURL + "/mobile/index.php?act=dragon_public&op=listshoucang&scuserid=";            //我的收藏视频列表  拼接 请求方式 + 用户id
    /**
     * Hottest-video list, open at ac_id= like the recommended and curated lists.
     */
    public static final String VIDEO_ZUIRE = BASEURL + "/mobile/index.php?act=voide&op=voide_list_vliew&ac_id=";                     // 最热列表
    /**
     * POST only: the video id goes in the body as voideid, so nothing is appended to the URL.
     */
    public static final String VIDEO_DELET = BASEURL + "/mobile/index.php?act=voide&op=voide_del";                                   // 删除我的视频   post请求   voideid
    public static final String VIDEO_UPDATE = BASEURL + "/mobile/index.php?act=voide&op=voide_update";                               //修改视频  post请求  voideid --> articleid 必填  voideclass :1 类型articleposcustomid   :40  城市activecustomid   :2   钓点articleimgurl:  图片


    /**
     * Lists the videos a member has commented on. It is open at member_id=, so the member id is
     * appended.
     */
    public static final String GETMYPINGLUNVIDEO = BASEURL + "/mobile/index.php?act=voide&op=getmypinlvoidelist&member_id=";


}
