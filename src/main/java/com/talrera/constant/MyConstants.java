/*
 * Gathers app-wide constants as static fields with no methods: integer event and request codes,
 * string keys and tag values, plus a few non-final fields that serve as shared state for the whole
 * process and keep whatever was last assigned. Several names carry the same value, so code that
 * matches on the value alone treats them as one; those pairs are noted where declared.
 */
package com.talrera.constant;

public class MyConstants {

    public static final String CHANNEL_HUAWEI = "huaweidevice.com"; //使用华为浏览器下载

    /**
     * Has no initializer, so it starts as null. DISPATCH_ADDRESS below copies its value once
     * during class initialization, so it also starts as null, and a later assignment to DISPATCH_1
     * does not change DISPATCH_ADDRESS; each has to be assigned on its own.
     */
    public static String DISPATCH_1;
    //用于调度请求ip失败尝试用的ip
    public static String DISPATCH_ADDRESS = DISPATCH_1;

    /**
     * This field and the non-final MY_YUYUE, MY_ENTER_ROOMID and MY_START_FLOW fields below start
     * as empty strings and hold one value per process, so a write from anywhere is seen by every
     * later read.
     */
    public static String IMEI = "";//用于抓娃娃用的设备id

    //电子签购买预约的娃娃id
    public static String MY_YUYUE_DOLL_ID = "";
    //电子签房间id+“_”+机器ID
    public static String MY_YUYUE_ROOMID_SID = "";
    //电子签房间id+“_”+机器ID 只给选择可用币支付使用的room和machine id，，与上面一样。
    public static String MY_YUYUE_ROOMID_SID2 = "";
    //电子签机器id
    public static String MY_YUYUE_MACHINE_SID = "";
    //电子签房间id+ _ + 机器ID
    public static String MY_YUYUE_ROOMID_SID_GAME = "";

    //我的的home数据
    public static final String MY_INFO_ORDER_COUNT = "my_info_order_count";

    //我的进入房间的id，进行刷新房间后统计
    public static String MY_ENTER_ROOMID = "";
    public static String MY_START_FLOW = "";
    public static final String SHOW_ORDER_POSTAGE = "show_order_postage";

    /**
     * The five tag values below are all distinct, so each one identifies a single entry wherever
     * they are compared.
     */
    public static final String FloatButtonWawaLive = "live";

    public static final String FloatScoreMall = "mall";

    public static final String FloatButtonHome = "home";

    public static final String FloatButtonFind = "find";

    public static final String FloatButtonPersonalCenter = "user";

    /**
     * Event codes start here. They are grouped roughly by thousands but declared out of numeric
     * order (1011 appears after 2024, for example), so search the whole file for a value before
     * adding a new one.
     */
    public static final int EVENT_MAIN_FLUSH = 1000;

    public static final int EVENT_MAIN_FLUSH_DOT = 1001;
    //玩偶竞一打开或者关闭本地音乐
    public static final int EVENT_MAIN_FLUSH_DOT_2 = 1002;
    //刷新微微将列表
    public static final int EVENT_WWJ_LIST_FLUSH = 1003;
    public static final int EVENT_ENTERROOM_AGAIN = 1004;
    public static final int EVENT_SCROLL_TO_BOTTOM = 1005;

    public static final int EVENT_SHOW_WW_BANGDAN = 1006;//显示微微将的榜单
    public static final int EVENT_SHOW_WW_DETAIL = 1007;//显示微微将玩偶机器

    public static final int EVENT_APP_UPDATE = 1008;
    public static final int EVENT_APP_IGNORE_UPDATE = 1009;
    //主播间刷新的dot
    public static final int EVENT_ACT_DOT = 1010;
    //主播间刷新的dot 我的页面展示主播房间的dot角标消失
    public static final int EVENT_ACT_DOT_MYINFO_REMOVE = 1012;

    public static final int EVENT_INFO_AD = 1015;//刷新主页信息流的广告
    public static final int EVENT_BET_SUC = 1016;
    /**
     * Has the same value 2024 as EVENT_BIND_CLOSE_LAST, so a handler that tests for 2024 matches
     * both.
     */
    public static final int EVENT_OPERATDOLL_ERROR = 2024;//操作娃娃错误后。显示

    public static final int EVENT_ORDER_COMMIt = 1011;
    public static final int EVENT_SHARED = 1013;//分享成功后的通知；
    public static final int EVENT_ORDER_FLUSH = 1014;//订单状态流程刷新

    public static final int EVENT_SHOW_DOLL = 1022;//显示娃娃

    /**
     * Shares 2001 with EVENT_CANCEL_WXPAY two lines below; code that compares numbers alone cannot
     * tell them apart.
     */
    public static final int ReqBindAlipay = 2001;//绑定支付宝
    public static final int EVENT_LOGIN = 2002;
    public static final int EVENT_CANCEL_WXPAY = 2001;//取消微信支付
    public static final int EVENT_KEFU_MSG = 2003;
    public static final int EVENT_BIND_CLOSE = 2004;
    //绑定手机——通知夹子绑定我。
    public static final int EVENT_BIND_CLOSE_LAST = 2024;

    public static final int EVENT_FLUSH_CATCH_RECORD = 2005;//刷新抓取记录
    public static final int EVENT_WEB_CLOSE = 2006;
    public static final int EVENT_DOLL_COUNT = 2007;
    public static final int EVENT_HUAWEI_PAY = 2008;
    public static final int EVENT_HUAWEI_PAY2 = 2009;
    public static final int EVENT_ALIPAY_CANCEL = 2010;
    public static final int EVENT_ALIPAY_SUCCESS = 2011;
    public static final int EVENT_FLUSH_PURCHASE = 2012;
    //购买主播间的支付宝支付回调
    public static final int EVENT_HUAWEI_PAY_POSTAGE = 2013;
    public static final int EVENT_ZHIBOJIAN_GUIDE_FINISH = 2014;

    public static final int EVENT_MAINTAIN = 2015;//维护信息更新

    public static final int EVENT_REFRESH_COUPON = 2016;//刷新优惠券状态
    public static final int EVENT_REFRESH_COIN = 2017;//刷新钱包余额
    public static final int EVENT_BAJI_MONGOLIAN = 2018;//八叽
    public static final int EVENT_AL_PAY = 2019;//支付宝支付结果回调
    public static final int EVENT_FLUSH_ORDER_DETAIL = 2022;//显示第三方订单详情

    public static final int EVENT_NetWork_Change = 2021;//网络状态变化

    public static final int EVENT_REFRESH_WEB = 2023;//网页刷新

    public static final int EVENT_REFRESH_invite = 2025;//刷新邀请码
    public static final int EVENT_CHECK_NOTIFITY_MYDOLLS = 2026;//检查通知设置

    public static final int EVENT_SHOW_ORDER = 2027;//显示我的订单
    public static final int EVENT_ADDR_CLEARD = 2028;//清除订单地址

    public static final int EVENT_GET_MORDERID = 3028;//获取订单ID
    public static final int EVENT_GET_WELFARE = 3029;//获取新手福利
    public static final int EVENT_SIGN_OVER = 3030;//签到完成
    public static final int EVENT_FLUSH_MONTCHCARD_DOT = 3031;//更新签到红点

    public static final int EVENT_CICLER_SUCCESS = 5001;

    /**
     * Non-final, and 1000 is also the value of EVENT_MAIN_FLUSH and ReqDollRecord; a reassignment
     * changes this code for every later reader in the process.
     */
    public static int PERMISSION_GROUP_STORAGE_RESULT_CODE = 1000;

    /**
     * Request codes overlap the event codes: 1000 matches EVENT_MAIN_FLUSH, 1002 matches
     * EVENT_MAIN_FLUSH_DOT_2 and 1010 matches EVENT_ACT_DOT, so a single comparison on the number
     * cannot separate a request code from an event code.
     */
    public static final int ReqDollRecord = 1000;//请求抓到娃娃的消息
    public static final int ReqExGoogs = 1002;//请求兑换商品确认
    /**
     * Unlike its neighbours, this request code is non-final and can be reassigned at run time.
     */
    public static int ReqBuyCoin = 1010;//打开去充值页面

    /**
     * String keys start here. Each name maps to a fixed key text, and two names with the same text
     * address the same entry wherever they are used as keys.
     */
    public static final String MAIN_BANNER = "main_banner";//轮播图
    public static final String MAIN_BUTTON = "main_button";//小娃娃
    public static final String MAIN_THEMATIC = "main_thematic";//专题
    public static final String MAIN_DOLLS = "main_dolls";//普通房间
    public static final String MAIN_WWJ = "main_wwj";//微微将
    public static final String MAIN_NOW_VERSION = "main_now_version";
    public static final String MAIN_WWJ_TYPE = "main_wawa_type";//微微将皮肤
    public static final String MAIN_WWJ_ACT_REQUEST_TIME = "main_wwj_act_request_time";//微微将活动请求时间
    public static final String UserAdmit = "user_admit";//认证

    /**
     * Same text as MESSAGE_RED_DOT below, so both names refer to one entry wherever the key is
     * used.
     */
    public static final String PUSH_TOKEN = "message_red_dot";

    public static final String OTHER_PUSH_TYPE = "other_ty_pe";//第三方推送type
    public static final String OTHER_PUSH_TOKEN = "other_to_ken";//第三方推送Token

    public static final String MESSAGE_RED_DOT = "message_red_dot";//消息角标
    //tab红点消息数量
    public static final String MESSAGE_RED_DOT_COUNT = "message_red_dot_count";//消息角标
    public static final String WWJ_MUSIC = "wwj_music";
    public static final String ORDER_ID = "order_id";
    //引导的状态
    public static final String IS_SHOW_GUIDE = "is_show_guide";

    //房间内引导进入添加微信播放后保存
    public static final String IS_SHOW_BAOJIA_GUIDE = "is_show_baojia_guide";
    //显示历史订单
    public static final String HISTORY_ORDER_SAVE = "history_order_save";
    //我的账号和我的金币余额数据save
    public static final String SAVE_MY_ACCOUNT_DATA = "save_my_account_data";
    //设置环境
    public static final String ENVIRONMENT_SELECET = "environment_selecet";
    //所有的微娃昵称（微娃查询id使用） 的捕获时间
    public static final String SAVE_GET_ALL_WAWA_NICK_LIST_TIME = "save_get_all_wawa_nick_list_time";
    //搜索娃娃历史记录保存
    public static final String SAVE_SEARCH_DOLLS_RECORD_LIST = "save_search_dolls_record_list";
    //搜索娃娃推荐
    public static final String SAVE_SEARCH_DOLLS_Recommend_LIST = "save_search_dolls_recommend_list";

    //保存的版本更新提示时间信息
    public static final String APPPRAISEDIALOG = "apppraisedialog";
    public static final String APPPRAISEDIALOG_APP_SUM = "apppraisedialog_app_sum";
    //保存的设备信息
    public static final String VersionInfo = "alwefjinfo";
    //新版本更新
    public static final String LastVerison = "latest_ver";
    public static final String ApkUrl = "apk_url";
    //弹窗处理
    public static final String ACTIVITY_DIALOG = "activity_dialog";
    //分享红点
    public static final String VersionDot = "versionDot";
    /**
     * TASK_RED_COUNT and WELFARE_RED_COUNT below share the text task_red_count, so they refer to
     * the same entry wherever they are used as keys.
     */
    public static final String TASK_RED_DOT = "task_red_dot";
    //任务红点数量
    public static final String TASK_RED_COUNT = "task_red_count";
    //福利红点个数
    public static final String WELFARE_RED_COUNT = "task_red_count";
    //敏感字符版本
    public static final String SENSITIVE_WORDS_VERSION = "sensitive_words_version";
    //敏感字符保存
    public static final String SAVE_SENSITIVE_WORLD = "save_sensitive_world";
    //新用户首次使用引导
    public static String NEW_FIRST_USE_SHOW_GUIDE = "new_first_use_show_guide";
    //新用户首次使用引导
    public static String NEW_FIRST_USE_SHOW_ROOM_CATCH_GUIDE = "new_first_use_show_room_catch_guide";
    //刚开始请求拉动通知获取通讯录
    public static String NEW_FIRST_USE_GET_CONTACTS = "new_first_use_get_contacts";

    /**
     * Fields are final again from here. The three NEW_FIRST_USE key names just above are
     * non-final, so reassigning one would change the key text seen by all later readers.
     */
    public static final String InviteQrCodeLocal = "invite_qrCode_local";//保存海报

    public static final String InviteQrCode_NoId = "inviteqrcode_noid";//邀请码没有用户ID

    /**
     * InviteQrCode and InviteCode hold different texts even though both carry the same inline
     * note, so they name separate entries.
     */
    public static final String InviteQrCode = "ivt_qrcd";//输入邀请码
    public static final String InviteCode = "ivt_cd";//输入邀请码
    public static final String PassUpdate = "pass_update";//不需要再请求最新数据值
    public static final String SoundControl = "sound_control";//音效（音量）控制
    public static final String KefuMsg = "kefu_m_c30";
    public static final String CHAT_HOT_WORD = "chat_hot_word";//保存上一页关键字
    public static final String VIP_SHARE_FRAG_DAY = "vip_share_frag_day";//vip分享标记
    public static final String InviteReward = "InviteReward";//首次显示邀请

    public static final String COUNT_DOWN_TYPE_MIAOSHA = "miaosha";//秒杀倒计时
}
