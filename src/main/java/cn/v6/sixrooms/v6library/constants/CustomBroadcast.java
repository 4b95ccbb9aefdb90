/*
 * Defines the action strings for the app's own broadcasts about login, coop login state, recharge
 * and follow status. A receiver only gets an intent when its filter's action equals one of these
 * strings exactly, as spelled here.
 */
package cn.v6.sixrooms.v6library.constants;

/**
 * 自定义的广播
 */
public class CustomBroadcast {
    public static final String USER_INFO = "cn.v6.sdk.broadcast.receiver.USER_INFO_ACTION";// 用户登录成功之后的动作
    //关注的广播
    public static final String ACTION_ATTENTION = "cn.v6.sdk.broadcast.receiver.ATTENTION"; //关注的广播
    public static final String ACTION_CANCEL_ATTENTION = "cn.v6.sdk.broadcast.receiver.CANCEL_ATTENTION"; //取消关注的广播
    /**
     * The three COOPLOGIN actions share a prefix but are separate strings, so a receiver that
     * wants all three must register each one.
     */
    public static final String COOPLOGIN_LOGOUT = "cn.v6.sdk.broadcast.receiver.COOPLOGIN_LOGOUT";// coop登出
    public static final String COOPLOGIN_LOADING = "cn.v6.sdk.broadcast.receiver.COOPLOGIN_LOADING";// coop登录中
    public static final String COOPLOGIN_LOGIN = "cn.v6.sdk.broadcast.receiver.COOPLOGIN_LOGIN";// coop登入
    public static final String COOP_RECHARGE = "cn.v6.sdk.broadcast.receiver.COOP_RECHARGE";//coop充值
    /**
     * 用户关注状态改变的广播 action
     */
    public static final String ATTENTION_STATUS_CHANAGED = "cn.v6.sdk.broadcast.receiver.ATTENTION_STATUS_CHANAGED";
}
