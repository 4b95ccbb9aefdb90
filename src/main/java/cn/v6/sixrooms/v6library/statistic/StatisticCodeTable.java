/*
 * Holds the string codes used as page, module and click identifiers in statistic reports, as
 * public static final fields with no methods or state. The values are the codes themselves; the
 * field names only help callers pick one, and several names share a value. Each field is a
 * compile-time String constant, so javac copies its value into every class that uses it. A changed
 * value therefore takes effect only in callers that are recompiled.
 */
package cn.v6.sixrooms.v6library.statistic;

/**
 * 数据采集常量
 * 
 * 字段说明
 * page          api的子模块用英文名称命名
 * act           动作名称
 * type          参数
 * data          参数
 * token         参数
 * from_child    下一级从哪导流过来的[页面标识] （经常用）
 * from          上一级从哪导流过来的[页面标识]
 * timestamp     时间戳
 * errcode       错误码
 * sign          md5验签 后台API使用保持一致即可
 * channel
 * net           网络模式
 * pid           页面标识符
 * from_module   模块区域从哪导流 (经常用)
 *
 */

public class StatisticCodeTable {
	//page
	public static final String HOME_PAGE = "index";
	/**
	 * Same value as HOME_PAGE, so the two names give identical strings wherever they are compared
	 * or sent.
	 */
	public static final String INDEX = "index";
	public static final String ROOM_PAGE = "room";
	/**
	 * Voice rooms get their own page code instead of reusing ROOM_PAGE's "room", so their reports
	 * stay apart from ordinary rooms.
	 */
	public static final String ROOM_VOICE_PAGE = "room_voice";  // 语音直播间页面标识
	public static final String ME_PAGE = "me";

	public static final String PROFILE_PAGE = "profile";
	/**
	 * Same value as PROFILE_PAGE.
	 */
	public static final String PROFILE = "profile";
	public static final String REGISTER_PAGE = "register";

	/**
	 * NOTIFICATION and NOTIFICATION_MODULE further down also hold "notification", so a report
	 * cannot tell these three apart by code alone.
	 */
	public static final String NOTIFICATION_PAGE = "notification";
	public static final String ROOM_VOICE_PERSONAL_PAGE = "room_voice_personal";
	public static final String SEARCH_PAGE = "search";
	/**
	 * Same string as SEARCH_PAGE.
	 */
	public static final String SEARCH = "search";


	public static final String NOT_LIVE_RECOMMENDED = "not_live_recommended"; // 非直播之间推荐页面
	public static final String NOT_LIVE_SMALLVIDEO = "not_live_smallvideo";		// 非直播之间推荐页面 小视频

	//在线
	public static final String XIANCHANG_M = "xianchang_m"; //在线tab redtip key
	/**
	 * Holds the bare "xianchang", while XIANCHANG_M adds the "_m" suffix; the two are distinct
	 * strings and cannot stand in for each other.
	 */
	public static final String XIAN_CHANG = "xianchang";
	// 关注
	public static final String FOLLOW_M = "follow_m"; //关注tab redtip key
	/**
	 * The follow page has its own code, separate from the module code "follow" held by FOLLOW.
	 */
	public static final String ATTENTION_PAGE = "attention_page"; // 关注页面标识
	/**
	 * Equal as a string to StatiscEvent.FOLLOW, even though that constant names an event and this
	 * one a module.
	 */
	public static final String FOLLOW = "follow"; // 关注模块标识
	public static final String TVIDEO = "tvideo"; //全通关注item标识
	public static final String REC_FOLLOW = "rec_follow"; //关注暂无直播推荐标识

	public static final String PL_FOLLOW = "pl_follow"; //关注模块  关注的直播
	public static final String VIDEO_FOLLOW = "video_follow"; //关注模块  关注的视频
	/**
	 * Its value is FOLLOW's "follow", an underscore, then VIDEO_FOLLOW's "video_follow".
	 */
	public static final String FOLLOW_VIDEO_FOLLOW  = "follow_video_follow";  //关注列表   也是item标识


	// 发现
	public static final String DISCOVER = "discover"; //发现模块
	/**
	 * Shares "discover" with DISCOVER, so page and module reports for this area carry the same
	 * code.
	 */
	public static final String DISCOVER_PAGE = "discover"; // 发现页面标识
	public static final String GAMECENTER = "gamecenter"; //游戏中心
	public static final String BANNER = "banner"; //banner
	public static final String MOBILE_STAR = "mobilestar"; // 移动星主
	public static final String HYPERLINK = "hyperlink";   //发现页游戏超链接
	public static final String DIS_RANK = "dis_rank"; // 排行
	public static final String DIS_EVENT_HOT = "dis_event_hot"; //热门赛事
	public static final String DIS_PAY = "dis_pay"; //充值活动
	public static final String DIS_MESSAGE = "dis_message"; //语音包月
	public static final String DIS_SIXROOM_MESSAGE = "dis_sixroom_message"; //六间房资讯
	public static final String DIS_GAME_CENTER = "dis_game_center"; // 游戏
	public static final String DIS_SHOP = "dis_shop"; // appleStore
	/**
	 * Codes from DIS_RANK through DIS_SMALLVIDEO all start with "dis_"; this one is "dis_"
	 * followed by VIDEO_FOLLOW's value.
	 */
	public static final String DIS_VIDEO_FOLLOW = "dis_video_follow"; // 关注视频
	public static final String DIS_VIDEO_NEW = "dis_video_new"; // 最新视频
	public static final String DIS_VIDEO_REC = "dis_video_rec"; // 推荐视频
	public static final String DIS_SMALLVIDEO = "dis_smallvideo"; // 小视频

	// 小视频
	public static final String SMALL_VIDEO_M = "small_video_m"; //  红点上报标识
	public static final String VIDEO_REC = "video_rec";     //首页-推荐
	public static final String VIDEO_NEW = "video_new";     //首页-最新
	public static final String VIDEO_HOT = "video_hot";     //首页-热门
	public static final String VIDEO_SLIDE = "video_slide";
	public static final String ROOM_REC_VIDEO = "room_rec_video";     //直播间-推荐
	public static final String ROOM_PLAY_VIDEO = "room_play_video"; //直播间-在线直播
	public static final String ROOM_VIDEO = "room_video";        // 直播间
	public static final String UVIDEO = "uvideo"; 		// 个人中心
	public static final String SMALLVIDEO_ROOM = "smallvideo_room"; //精彩直播间

	//消息
	public static final String NOTIFICATION = "notification"; 			//消息页，模块标识
	/**
	 * Spells out "discover_" in full, so it is a separate code from DIS_SMALLVIDEO's
	 * "dis_smallvideo".
	 */
	public static final String DISCOVER_SMALLVIDEO = "discover_smallvideo"; 	//发现首页 小视频模块

	public static final String HOT_MORE_SMALLVIDEO = "hot_more_smallvideo";     //更多小视频
	public static final String CREATIVE = "creative";

	public static final String VIDEO_INTERACTIVE_MSG = "video_interactive_msg";

	//房间内
	public static final String SLIDE = "slide";          //滑动切换直播间 
	public static final String LOTTERY = "lottery";          //抽奖
	public static final String EMOTICON = "emoticon";          //点表情图标
	public static final String PCHAT = "pchat";          //私聊，社聊
	public static final String ROOMLIST = "roomlist";          //直播列表
	public static final String LOGIN = "login";          //登陆请求
	public static final String FLYMSG = "flymsg";          //漂浮图片消息
	public static final String SHORTFLYMSG = "shortflymsg";          //短漂浮消息
	public static final String FLOW_LIST = "flow_list";          //漂浮列表

	//左侧栏
	public static final String FIQRFEDUC = "fiqrfeduc";          //签到
	public static final String FGIFT = "fgift";          //礼物
	public static final String LOCATION_M = "location_m";
    /**
     * Sits in the left-panel group but carries the "rmore_" prefix of the room-more group, i.e.
     * RMORE's value plus "_livenotice".
     */
    public static final String RMORE_LIVENOTICE = "rmore_livenotice";          //直播预告
	public static final String YL = "yl";          //语聊首页入口
	/**
	 * The page code is "yuliao", not YL's "yl", so the entry click and the page it opens report
	 * different strings.
	 */
	public static final String YL_PAGE = "yuliao";
	/**
	 * The bare prefix: each code in the room-more group below is this value followed by an
	 * underscore and a suffix.
	 */
	public static final String RMORE = "rmore";          //更多
	/**
	 * The same view switch reached from the room-more menu uses RMORE_ANGLE ("rmore_angle"), a
	 * different string from this one.
	 */
	public static final String FVANGLE = "fvangle";          //切换视角
	public static final String FSCREEN = "fscreen";          //横竖屏
	public static final String CHARGE = "charge";          //充值
	public static final String FRANK = "frank";          // 排行榜
	public static final String FPROFILE = "fprofile";          //个人资料
	public static final String FSHARE = "fshare";          //分享
	public static final String FTALK = "ftalk";          //静音
	public static final String FRED = "fred";          //漂浮红包

	//房间内更多
	public static final String RMORE_RANK = "rmore_rank";          //排行榜
	public static final String RMORE_QIANGXING = "rmore_qiangxing";          //抢星席位
	public static final String RMORE_HEADLINE = "rmore_headline";          //天梯榜
	public static final String RMORE_CALL = "rmore_call";          //15分钟服务
	public static final String RMORE_IM = "rmore_im";          //直播间限时免费服务
	public static final String RMORE_SHOP = "rmore_shop";          //商店
	public static final String RMORE_SHARE = "rmore_share";          //分享
	public static final String RMORE_ANGLE = "rmore_angle";          //切换视角
	public static final String RMORE_AMESSAGE = "rmore_amessage";          //烟消弹幕
	public static final String RMORE_GIFT = "rmore_gift";          //贴图礼包
	

	//c端全通r个人中心页
	public static final String FRFOLLOW = "frfollow";          //关注
	/**
	 * Cancelling a follow has its own code, with a "_cancel" suffix, rather than reusing FRFOLLOW
	 * with a flag.
	 */
	public static final String FRFOLLOW_CANCEL = "frfollow_cancel";          //取关

	//手机端全通-c端大波活跃用户分析
	public static final String MLIVE_M = "mlive_m"; //主播直播 redtip key
	public static final String FM = "fm";
	/**
	 * Its value is FM's "fm" plus "_m", following the same key pattern as XIANCHANG_M and
	 * FOLLOW_M.
	 */
	public static final String FM_M = "fm_m"; // 个人中心_我的粉丝 redtip key

	//个人中心_主播入口
	public static final String PRO_HOMEPAGE = "pro_homepage";  	//个人主页
	public static final String PRO_MY = "pro_my";  				//直播管理
	public static final String PRO_INCOME = "pro_income";  		//我的钻石
	public static final String PRO_WEALTH = "pro_wealth";  		//我的财富
	public static final String PRO_BILL = "pro_bill";  			//账单明细
	public static final String PRO_BANNER = "pro_banner";  		//通用banner
	public static final String PRO_LIVENOTICE = "pro_livenotice";  //直播预告

	public static final String PRO_MALL = "pro_mall";  			//商城
	public static final String PRO_PROP = "pro_prop";  			//道具
	public static final String PRO_POPULAR_EVENTS = "pro_popular_events";  	//热门事件
	public static final String PRO_SIGNING = "pro_signing";  	//签约协议
	public static final String PRO_ONLINE_SERVICE = "pro_online_service";  		//在线客服

	//个人中心_用户入口
	public static final String PRO_STAR = "pro_star";
	public static final String PRO_PAY = "pro_pay";  			//充值
	public static final String PRO_HISTROY = "pro_histroy";  	//观看历史
	public static final String PRO_FOLLOW = "pro_follow";  		//我关注的主播
	public static final String PRO_EXCHAGE = "pro_exchage";  	//钻石兑换
	public static final String PRO_MYADMIN = "pro_myadmin";		//我的管理员
	@Deprecated
	public static final String PRO_VIDEO = "pro_video";  				//我的视频
	@Deprecated
	public static final String PRO_TIXIAN = "pro_tixian";  		//提现
	@Deprecated
	public static final String PRO_PHOTO = "pro_photo";  		//主播相册
	/**
	 * This and ME_PRIVILEGE use the "me_" prefix, matching ME_PAGE's "me", rather than the "pro_"
	 * prefix of the surrounding group.
	 */
	public static final String ME_BACKPACK = "me_backpack";
	public static final String ME_PRIVILEGE = "me_privilege";

	//公用
	public static final String PRO_IM = "pro_im";  				//私聊
	public static final String PRO_GUARD = "pro_guard";  		//我的守护
	public static final String PRO_GETGIFT = "pro_getgift";  	//收到的礼物
	public static final String PRO_FANS = "pro_fans";  			//我的粉丝
	public static final String PRO_FANS_LIST = "pro_fans_list";  	//我的粉丝列表
	public static final String PRO_SETTING = "pro_setting";  	//设置

	//一键送礼到的点
	public static final String ONECLICK_SENDGIFT = "oneClick_sendGift";  	
	
	//个人中心_管理员入口
	public static final String FUPROFILE = "fuprofile";          			//个人资料
	public static final String FUP_FOLLOW = "fup_follow";          			//关注
	public static final String FUP_CHAT = "fup_chat";          				//聊聊
	public static final String FUP_FVANGLE = "fup_fvangle";          		//fvangle
	public static final String FUP_ADDFRIEND = "fup_addfriend";          	//添加好友 
	public static final String FUP_SENDGIFT = "fup_sendgift";          		//送礼
	public static final String FUP_PROFILE = "fup_profile";          		//主播资料
	public static final String FUP_PCHAT = "fup_pchat";          			//用户个聊

	/**
	 * FPRO_FOLLOW, FPRO_ADDFRIEND and FPRO_PROFILE match FUP_FOLLOW, FUP_ADDFRIEND and FUP_PROFILE
	 * except for the prefix, giving the same action two distinct codes.
	 */
	public static final String FPRO_FOLLOW = "fpro_follow";          		//关注
	public static final String FPRO_JUBAO = "fpro_jubao";          			//举报
	public static final String FPRO_LIVENOTICE = "fpro_livenotice";			//直播预告
	public static final String FPRO_ADDFRIEND = "fpro_addfriend";          	//添加好友
	public static final String FPRO_PROFILE = "fpro_profile";          		//个人资料
	public static final String FPRO_VIDEO = "fpro_video";			   //视频


	//c端全通r个人中心页
	public static final String MY_ATTENTION = "my_attention";          //关注
	public static final String MY_GUARD = "my_guard";          //我的守护
	public static final String MY_MANAGEMENT = "my_management";          //我的管理员
	public static final String MY_INFORMATION = "my_information";          //用户信息查看\\修改
	public static final String USER_INFORMATION = "user_information";          //用户更多信息

	/**
	 * Each PK mode has its own click code and its own result code, four strings in all, so mode
	 * and outcome can be told apart.
	 */
	public static final String PK_ADVANCED_MODE = "pk_advanced_mode";		// 高级模式
	public static final String PK_NORMAL_MODE = "pk_normal_mode";			// 普通模式点击
	public static final String PK_ADVANCED_OVER = "pk_advanced_over";	// 高级游戏结果
	public static final String PK_NORMAL_OVER = "pk_normal_over";		// 普通游戏结果

	public static final String MESSAGE_MVIDEO = "message_mvideo";       	//小视频模块
	public static final String MESSAGE_MVIDEO_COMMENT = "message_mvideo_comment";       //小视频评论
	/**
	 * Like ONECLICK_SENDGIFT, this value and CHANGE_LIVECOVER_DONE keep uppercase letters, so only
	 * the exact case matches.
	 */
	public static final String CHANGE_LIVECOVER_ONCLICK = "change_liveCover_onClick";       //修改封面
	public static final String CHANGE_LIVECOVER_DONE = "change_liveCover_done";       //修改完成

	public static final String V_SHARE = "v_share";       //小视频直播间_分享
	public static final String V_COMMENT = "v_comment";     //小视频直播间_评论
	public static final String V_PUBLISH_COMMENT = "v_publish_comment";     //小视频直播间_发送评论
	/**
	 * Grouped with the "v_" codes but uses the "_m" key pattern seen in XIANCHANG_M and HOT_M.
	 */
	public static final String R10_M = "r10_m";     //小视频直播间_直播
	public static final String V_FOLLOW = "v_follow";       //小视频直播间_关注
	public static final String V_FOLLOWING = "v_following";		//小视频直播间_已关注
	public static final String V_LIKE = "v_like";       //小视频直播间_点赞 
	public static final String V_INFORMATION = "v_information";       //小视频直播间_个人信息
	public static final String V_JUBAO = "v_jubao";
	public static final String V_LIVE = "v_live";
	public static final String HOT = "hot";
	public static final String HOT_M = "hot_m";
	public static final String U0_M = "u0_m"; //  个人中心 分享返点送礼视频红点
	public static final String U1_M = "u1_m"; //  个人中心 分享返点动态视频红点上报
	public static final String U2_M = "u2_m"; //  个人中心 分享返点关注视频红点上报
	public static final String U3_M = "u3_m"; //  个人中心 分享返点小视频点击取消点赞上报
	public static final String U7_M = "u7_m"; //  个人中心 分享返点 联系我们
	public static final String GIFTBOX_BANNER = "giftbox_banner"; //礼物栏banner
	public static final String CHAT = "chat";

	public static final String NEW_M = "new_m";
	public static final String SHOW_VIDEO_MODULE = "show_video";
	public static final String SHOW_SMALLVIDEO = "show_smallvideo";

	public static final String SOFA = "sofa";					// 沙发相关
	/**
	 * Unlike every other value here it ends in an underscore, so concatenating a suffix yields
	 * codes such as "gift_tag_1".
	 */
	public static final String GIFT_TAG = "gift_tag_";
	public static final String MORE = "more";
	public static final String VPLAY = "vplay";   // 炫舞
	public static final String WEEK_STAR = "week_star";

	//pk直播间
	public static final String VIDEO_MODULE = "video";
	public static final String LIVE_MODULE = "live";
	public static final String MALE_M = "male_m";          		// 好声音唱将
	public static final String R1_M = "r1_m";          			// 心动坊主
	public static final String R5_M = "r5_m";          			// 性感直播间
	public static final String R4_M = "r4_m";          			// 手游竞技-王者荣耀
	public static final String LIANMAI_BANNER = "lianmai_banner";         //连麦入口

	/**
	 * Every code from LIANMAI_BANNER to LIANMAI_NORMAL except VOICE_ACTOR_RECOMMEND starts with
	 * "lianmai_".
	 */
	public static final String LIANMAI_APPLY = "lianmai_apply";           //连麦申请
	public static final String LIANMAI_INVITE_ANCHOR = "lianmai_invite_anchor";   //邀请麦上主播
	public static final String LIANMAI_END = "lianmai_end";                 //结束连麦
	public static final String LIANMAI_BEAUTY = "lianmai_beauty";           //美颜按钮
	public static final String LIANMAI_TRUTH_OR_DARE = "lianmai_truth_or_dare";  		//真心话大冒险按钮
	public static final String LIANMAI_MASK = "lianmai_mask";                    //驼鹿面具按钮

	public static final String LIANMAI_GAME_START = "lianmai_game_start";           //发起游戏按钮
	public static final String LIANMAI_GAME_AGAIN = "lianmai_game_again";           //再来一次按钮
	public static final String LIANMAI_ADD_ENERGY = "lianmai_add_energy";           //集能量按钮
	public static final String LIANMAI_REFUSE = "lianmai_refuse";           //拒绝男主按钮
	public static final String LIANMAI_ACCEPT = "lianmai_accept";           //选择男主按钮
	public static final String LIANMAI_AGAIN_REFUSE = "lianmai_again_refuse";           //更换男主按钮-拒绝
	public static final String LIANMAI_AGAIN_ACCEPT = "lianmai_again_accept";           //更换男嘉宾按钮-接受   

	/**
	 * Entrances are split by role: the "_user" and "_anchor" suffixes give the same kind of
	 * entrance two separate module codes.
	 */
	public static final String LIANMAI_ENTRANCE_USER = "lianmai_entrance_user";     //用户进入 游戏入口，彩色玫瑰入口，    模块标识
	public static final String LIANMAI_ENTRANCE_ANCHOR = "lianmai_entrance_anchor";     //大v入口   模块标识
	public static final String VOICE_ACTOR_RECOMMEND = "voice_actor_recommend";     //配音专区   模块标识
	public static final String LIANMAI_NORMAL = "lianmai_normal";     //正常连麦模块
    /**
     * Same string as NOTIFICATION_PAGE and NOTIFICATION.
     */
    public static final String NOTIFICATION_MODULE = "notification";     //消息列表

	/**
	 * Its value itself ends in "_module", unlike the other module codes such as
	 * LIANMAI_ENTRANCE_USER, which carry no such suffix.
	 */
	public static final String PARTNER_MODULE = "partner_module";      //大v淘宝介绍按钮

}
