/*
 * Holds the integer result, error and request codes used across the app, grouped by feature area
 * in the comments below. The class has no behaviour, only static final ints, which the compiler
 * inlines at each use. Values are not unique across groups, so a code's meaning depends on where
 * it was produced.
 */
package cn.v6.sixrooms.v6library.constants;

/**
 * 整型常用常量
 */
public class CommonInts {
    public static final int MISSPARAMSE = 61055;// 缺少参数
    //0 自定义code
    public static final int GT_ERROR = 10002;//gt验证失败
    public static final int SERVICE_ERROR = 1009;//服务器错误
    public static final int REGISTER_FREQUENTLY = 1005;// 注册过于频繁
    //1 处理APP精细通用
    public static final int NUMBER_FORMAT_EXCEPTION = 1015;//数字转换异常
    public static final int STRING_OUTOFBOUNDS_EXCEPTION = 1016; //字符串下标越界异常
    public static final int STRING_NET_EXCEPTION = 1017; //字符串net异常
	//3 用户中心
	public static final int USER_BEAN_EVALUATION = 101; //用户申请披露信息
	public static final int USER_PIC_SUCCESS = 102; //用户头像成功
	public static final int USER_LOGOUT = 103; //用户注销
	public static final int USER_NAME_SUCCESS = 104; //用户名修改成功
	//5 文件操作相关
    public static final int PIC_COMPRESS_ERROR_CODE = 1022 ;//图片压缩错误
    public static final int PIC_UPLOADING_ERROR_CODE = 1023 ;//图片上传错误
    public static final int OUT_OF_MEMORY_ERROR_CODE = 1021 ;//内存溢出错误码（文件太大）
    //7 聊天室
    public static final int RETRANSMIT_RESULT = 1011;//转发评论
    public static final int SENDMSG_RESULT = 1012;//发表评论
    public static final int REPLY_RESULT = 1013;//回复评论(等标记给评论进行回复才能用)
    //9 LoginInfo相关登录返回封装
    public static final int USER_SUCCESS = 1000;//登录成功
    public static final int USERNAME_ERROE = 1001;//用户名错误
    public static final int PASSWOED_ERROE = 1002;// 密码错误
    public static final int USER_EXIST = 1003;//用户已存在
    public static final int VERIFY_CODE_ERROR = 1004; // 页面输入的校验码不正确
    public static final int NET_CONNECT_ERROE = 1006;//连接服务数据出错
    public static final int JSON_PARSE_ERROE = 1007;//数据解析错误
    public static final int USERNAME_ILLEGAL = 1008;//用户名不合法
    /**
     * USERNAME_FORBIDDEN_WORD and RETRANSMIT_RESULT are both 1011, so one switch cannot carry case
     * labels for both, because duplicate case values do not compile.
     */
    public static final int USERNAME_FORBIDDEN_WORD = 1011; //用户名包含非法词汇
    public static final int USERNAME_NOT_EXIST = 1010; //用户名不存在
    /**
     * COOP_ILLEGAL and STRING_NET_EXCEPTION are both 1017, so the same switch restriction applies
     * to them.
     */
    public static final int COOP_ILLEGAL = 1017;// COOP_SID帐号不合法

    /**
     * Unlike its neighbours, this is a length rather than a status code, so changing it changes
     * the key length wherever it is used.
     */
    public static final int AES_KEY_NUM = 32;// AES密钥长度为32位
    public static final int NET_CONNECT_ERROE_RE = 1026;//连接服务数据出错(RE)
    public static final int IMSOCKETOPEN = 1101;//短连接建立
    public static final int USER_MANAGER_REQUEST_CODE = 9999;//头像管理

    //10 语音传送错误码
    public static final int VOICE_UPLOADING_ERROR_CODE = 1025 ;//语音上传错误

    //11 pck错误码
    public static final int PCK_ERROE_CODE = 1027;

    //12 后台监听常量
    public static final int APP_BACKGROUND = 105;//app位于后台
    public static final int APP_FOREGROUND = 106;//app位于前台

    //13 直播间设置清晰度码率打开HalfHallFragmentActivity
    public static final int LIVE_DEFINITION_SETTING_REQUEST_CODE = 9001;
}
