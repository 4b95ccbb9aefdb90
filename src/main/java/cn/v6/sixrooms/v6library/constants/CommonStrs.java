/*
 * Collects string constants for server response flags, list category keys, third-party login and
 * payment gateway types, and the room and user ids of in-room games. Nearly all of them are static
 * final literals, which the compiler inlines, so reading them never initialises this class. Only
 * the game ids are plain static fields. Reading one of them first runs the static block, which
 * loads config.properties from the assets through whatever ContextHolder.getContext returns. When
 * that file's type is dev, the block replaces the game room ids with a second set.
 */
package cn.v6.sixrooms.v6library.constants;

import android.content.res.Resources;

import cn.v6.sixrooms.v6library.ContextHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 字符串常用常量
 */
public class CommonStrs {

    // 系统相关参数
    public static final String NET_CONNECT_FAIL = "fail";// 连接服务数据出错
    public static final String FLAG_TYPE_SUCCESS = "001"; // 成功
    public static final String FLAG_TYPE_LOGIC_ERROR = "403";//帐号或密码错误
    public static final String CHARSET = "UTF-8"; // 编码方式
    /**
     * Needs at least one character and allows only ASCII letters, digits, underscore and the CJK
     * range U+4E00 to U+9FA5, with no length limit. For example, "abc_12" and "中文" match, while "a
     * b" and "a-b" do not.
     */
    public static final String USERNAME_REGEX = "^[A-Za-z0-9_\\u4e00-\\u9fa5]+$";//用户名，只包括英文、数字、下划线以及汉字
    public static final String FLAG_CONTRACT_NOT_THROUGH = "409";//合约审核失败
    public static final String FLAG_COMPULSORY_CERTIFICATION = "410";//需要强制实名认证
    public static final String FLAG_TYPE_SYSTEM_ERROR = "401";//系统错误
    public static final String FLAG_TYPE_VOICE_PERFECT_DATA = "414";//没有填写语音昵称和语音签名
    public static final String FLAG_TYPE_SUBSCRIBE = "1116"; // 已预约

    public static final String TYPE_ALL = "";// 分类-全部
    public static final String TYPE_STAR = "r1";// 明星
    public static final String TYPE_RED = "r2";// 红人
    public static final String TYPE_BIGSTAR = "r4";// 大明星
    public static final String TYPE_SUPERSTAR = "r5";// 超级明星
    public static final String TYPE_HOTSTAR = "r10";// 热门明星
    public static final String TYPE_MC = "u2";// 聊天互动
    public static final String TYPE_TALK = "u3";// 口才相声
    public static final String TYPE_FOLLOW = "followList";// 我关注的
    public static final String TYPE_ALL_ROOMLIST = "roomList";// 全部房间列表
    public static final String TYPE_HEADLINE = "headline";// 头条
    public static final String TYPE_SIX_LIVE = "six_live";// 六间直播
    public static final String TYPE_MLIVE = "mlive";// 手机直播
    public static final String TYPE_DEFAULT = "default";// 默认
    public static final String TYPE_LIANMAI = "lianmai";// 连麦
    public static final String TYPE_LOCATION = "location";// 同城直播
    public static final String TYPE_SMALL_VIDEO = "small_video";// 小视频
    public static final String TYPE_GIRL_TEAM = "girl_team";// 女团
    public static final String TYPE_SPECIAL = "special";
    public static final String TYPE_MINE = "TYPE_MINE";// 个人界面
    public static final String TYPE_NEW = "new";//注册平台新人

    public static final String TYPE_FOLLOW_COMMON = "follow_common";//关注的普通数据
    public static final String TYPE_FOLLOW_FOCUS = "follow_focus";//关注的热点数据

    public static final String TYPE_MUSIC = "u0";   //音乐
    public static final String TYPE_DANCE = "u1";   //舞蹈
    public static final String TYPE_STORE = "u7";   //影音商城

    public static final String TYPE_VRECOM = "vrecom";  // 视频推荐
    public static final String TYPE_MALE = "male";  // 直播

    public static final String TYPE_RADIO = "radio";    //电台

    //定制直播入口请求的video类型参数
    public static final String TYPE_ATTENTION = "type_attention";   //自由无私

    public static final String PUBLIC_CHAT = "PUBLIC";
    public static final String PRIVATE_CHAT = "PRIVATE";

    // 房间信息请求类型
    public static final String ROOMINFOENGINE_COMMON = "common";
    public static final String ROOMINFOENGINE_PRIV = "priv";

    /**
     * Like the flags above, these are string codes, so matching a response flag has to use String
     * equality, not the int codes in CommonInts.
     */
    public static final String FLAG_TYPE_NEED_CONFIRM = "503";// 您已有手机号码
    public static final String FLAG_TYPE_NEED_LOGIN = "203";// 需要登录
    public static final String FLAG_TYPE_DATA_ERROR = "402";//数据问题
    public static final String FLAG_NOT_BOUND_MOBILE = "406";//没有绑定手机
    public static final String FLAG_NOT_CONTRACT = "408";//没有进行实名认证合约登记
    public static final String FLAG_TYPE_MONEY_NOT_ENOUGH = "105";//金额不足

    /**
     * These are fully qualified class names kept as strings, so the compiler will not catch a
     * moved or renamed activity, and such a change must be mirrored here.
     */
    public static final String COOPRECHARGEACTIVITY = "cn.v6.sixrooms.pay.ui.activity.CoopPayAcitvity";
    public static final String V6RECHARGEACTIVITY = "cn.v6.sixrooms.pay.ui.activity.RechargeActivity";

    //大厅分页大小
    public static final String HALL_PAGE_SIZE = "40";
  
    // 本地静态常量
    public static final String MYSTERY_MAN_UID = "1900000047";//神秘人uid
    public static final String OFFICIAL_ACCOUNT = "1900000026";//官方通知账号

    public static final String SIXRROOMS_PERMISSION = "com.android.permission.sixrooms";//富贵通知权限

    // sixRooms所使用的信息
    public static final String SHOW_TITLEBAR = "SHOW_TITLEBAR";

    public static final String QQ_COOP = "qqlogin"; // qq 三方登录类型入参
    public static final String WEI_XIN_COOP = "wx"; // 微信 三方登录类型入参
    public static final String XIN_LANG_COOP = "sinawb"; // 新浪 三方登录类型入参
    //微博登录Id
    public static final String WEI_BO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    //第三方登录回调Url
    public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    /**
     * The scopes are joined with commas and no spaces. Because every part is a literal, the + is
     * folded at compile time into one inlined constant, so an edit here needs the classes that use
     * it to be recompiled.
     */
    public static final String SCOPE =
            //使用高级接口需要申请:
            "email,direct_messages_read,direct_messages_write," +
                    "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                    "follow_app_official_microblog," + "invitation_write";

    public static final String GATETYPE_ALIPAYLESS = "alipayless";//支付宝境外
    public static final String GATETYPE_ALIPAYLESS_NEW = "alipaylessnew";//支付宝境外新接口
    public static final String GATETYPE_YEEPAYSZX = "yeepayszx";//易宝神州行
    public static final String GATETYPE_YEEPAYUNICOM = "yeepayunicom";//联通卡
    public static final String GATETYPE_BANKLINE = "bankline";//网银支付

    //游戏rid
    public static String RID_GAME_BREAK_EGG = "32764712";//砸金蛋
    /**
     * These game ids are not final so the static block can overwrite them. In dev mode all seven
     * room ids change, UID_GAME_BREAK_EGG is reassigned to the value it already has, and the other
     * six user ids keep these values.
     */
    public static String UID_GAME_BREAK_EGG = "19784595";//砸金蛋
    public static String RID_GAME_CHINESE_ODYSSEY = "48176926";//中国好梦想
    public static String RID_GAME_WHERE_IS_THE_EGG = "30552089";//宝藏寻宝
    public static String RID_GAME_AMUSEMENT_PARK = "202873851";//游乐园
    public static String RID_GAME_TAKE_YOU_FLY = "204347742";//带你飞
    public static String RID_GAME_CUPID = "214200170";//丘比特
    public static String RID_GAME_LUCK_INDIANA = "209728665";//欢乐印第安
    public static String UID_GAME_CHINESE_ODYSSEY = "37791039";//中国好梦想
    public static String UID_GAME_WHERE_IS_THE_EGG = "16171783";//宝藏寻宝
    public static String UID_GAME_AMUSEMENT_PARK = "50873529";//游乐园
    public static String UID_GAME_TAKE_YOU_FLY = "52655182";//带你飞
    public static String UID_GAME_CUPID = "67965534";//丘比特
    public static String UID_GAME_LUCK_INDIANA = "65561082";//欢乐印第安

    static {
        // Only IOException is caught, so a missing config.properties leaves the ids above as they
        // are. Any other exception thrown here escapes and fails class initialisation with an
        // ExceptionInInitializerError.
        try {
            Properties properties = new Properties();
            Resources resources = ContextHolder.getContext().getResources();
            InputStream stream = resources.getAssets().open("config.properties");
            properties.load(stream);
            // A missing type key falls back to online. The check below is exact and
            // case-sensitive, so only "dev" selects the second set, while "Dev" leaves the
            // defaults.
            String type = properties.getProperty("type", "online");
            if ("dev".equals(type)) {
                RID_GAME_BREAK_EGG = "30100551";
                UID_GAME_BREAK_EGG = "19784595";

                RID_GAME_CHINESE_ODYSSEY = "30102632";

                RID_GAME_WHERE_IS_THE_EGG = "30100161";

                RID_GAME_AMUSEMENT_PARK = "30104134";

                RID_GAME_TAKE_YOU_FLY = "30104410";

                RID_GAME_CUPID = "30105165";

                RID_GAME_LUCK_INDIANA = "30104782";
            }
        } catch (IOException e) {
            // The failure is only printed. No assignment has run by then, so the app continues
            // with the online ids.
            e.printStackTrace();
        }
    }
}
