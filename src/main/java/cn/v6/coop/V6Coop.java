/*
 * Holds the module's process-wide state in one eagerly built instance and is the host app's entry
 * point. init runs first: it keeps the application context, cooperation id and login key, starts
 * Fresco once, and fetches the hall config into mConfigInfoBean before telling the listener.
 * syncLoginStatus posts the host's signed user, saves the returned encpass, then loads the user's
 * info. If that second step fails, the encpass is cleared again through clearLoginData, the same
 * routine logout uses. The navigation methods only build bundles or beans and route to activities.
 */
package cn.v6.coop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import cn.v6.sixrooms.hall.engine.ConfigInfoEngine;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.ConfigInfoBean;
import cn.v6.sixrooms.v6library.bean.UserBean;
import cn.v6.sixrooms.v6library.constants.CommonInts;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.engine.UserInfoEngine;
import cn.v6.sixrooms.v6library.event.EventManager;
import cn.v6.sixrooms.v6library.event.LoginEvent;
import cn.v6.sixrooms.v6library.event.LogoutEvent;
import cn.v6.sixrooms.v6library.interfaces.CallBack;
import cn.v6.sixrooms.v6library.network.RequestCallBack;
import cn.v6.sixrooms.v6library.network.RequestHelper;
import cn.v6.sixrooms.v6library.routers.Routers;
import cn.v6.sixrooms.v6library.utils.IntentUtils;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

/**
 * Entry of the live module for the host app: init, login and logout sync, and the hall, room and H5
 * pages.
 */
public class V6Coop {

    /** How the user logs in here: "0", so the module may also log the user out itself. */
    public static final String COOP_LOGIN_TYPE = "0";

    /** The hall's menu and switches, from coop-mobile-channel-getinfo at init. */
    public static ConfigInfoBean mConfigInfoBean;

    /** The host's key that signs the login sync flag. */
    public static String mLoginKey;

    /**
     * Built when the class loads, so getInstance never returns null and every caller shares the
     * same context and callbacks.
     */
    private static final V6Coop sInstance = new V6Coop();

    /**
     * Null until init runs; the login sync saves the encpass through it.
     */
    private Context mContext;
    /**
     * Sent as the coop field of every login sync; null if init has not run.
     */
    private String mCoop;
    /**
     * Null until the host registers one; SixRoomsUtils checks for null before calling.
     */
    private NotifyAppLoginCallBack mNotifyAppLoginCallBack;
    private NotifyAppRechargeable mNotifyAppRechargeable;

    public static V6Coop getInstance() {
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Sets the module up and fetches its config; the listener hears initSuccess once the config is
     * in, or initFail with the error code and message.
     */
    public void init(Context context, V6CoopConfigBean config, final V6InitResultListener listener) {
        // Keeps the application context rather than the caller's, so a passed Activity is not held
        // after it ends.
        mContext = context.getApplicationContext();
        ContextHolder.setContext(mContext);
        // IntentUtils tells the radio screen by its class name.
        Routers.registerActionName(Routers.Action.ACTION_RADIO_ACTIVITY, "RadioActivity");
        mCoop = config.getCoop();
        mLoginKey = config.getLoginKey();
        // Guard so that a host which already started Fresco itself does not start it a second
        // time.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(mContext);
        }
        // initSuccess is called only after mConfigInfoBean is set, so the listener can read the
        // config straight away.
        new ConfigInfoEngine(new CallBack<ConfigInfoBean>() {
            @Override
            public void onSucceed(ConfigInfoBean configInfoBean) {
                mConfigInfoBean = configInfoBean;
                listener.initSuccess();
            }

            @Override
            public void error(int errorCode) {
                // Network-level failure: the engine's error code is passed on with the generic
                // network-error text from resources.
                listener.initFail(errorCode, mContext.getString(cn.v6.sixrooms.R.string.tip_network_error_title));
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                // Server refused: code is always CommonInts.SERVICE_ERROR and msg is the server's
                // content text.
                listener.initFail(CommonInts.SERVICE_ERROR, content);
            }
        }).getConfig();
    }

    public void setNotifyAppLoginCallBack(NotifyAppLoginCallBack callBack) {
        mNotifyAppLoginCallBack = callBack;
    }

    NotifyAppLoginCallBack getNotifyAppLoginCallBack() {
        return mNotifyAppLoginCallBack;
    }

    public void setNotifyAppRechargeable(NotifyAppRechargeable rechargeable) {
        mNotifyAppRechargeable = rechargeable;
    }

    NotifyAppRechargeable getNotifyAppRechargeable() {
        return mNotifyAppRechargeable;
    }

    /**
     * Logs the host's user in here: the server checks the signed flag and answers with the user's
     * ticket (encpass); then the user's info is fetched and saved and LoginEvent is sent.
     */
    public void syncLoginStatus(CoopBean coopBean, final SyncLoginCallBack callBack) {
        // The padapi query value picks the server endpoint; the user's fields travel in the POST
        // body.
        Map<String, String> query = new HashMap<>();
        query.put("padapi", "coop-mobile-login.php");
        Map<String, String> body = new HashMap<>();
        body.put("coop", mCoop);
        body.put("coopUid", coopBean.getCoopUid());
        body.put("coopNick", coopBean.getCoopNick());
        body.put("time", coopBean.getTime());
        body.put("token", coopBean.getToken());
        body.put("flag", coopBean.getFlag());
        RequestHelper.getInstance().sendPostRequestOnMain(new RequestCallBack() {
            @Override
            public void error(Throwable e) {
                // Transport failure: NET_CONNECT_ERROE is sent as text, together with the
                // exception's message.
                callBack.syncLoginFailed(String.valueOf(CommonInts.NET_CONNECT_ERROE), e.getMessage());
            }

            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject reply = new JSONObject(result);
                    String flag = reply.getString("flag");
                    // Any flag but "001" is a refusal, and the server's flag becomes the error
                    // code; optString gives an object content as its JSON text and a missing
                    // content as an empty string.
                    if (!"001".equals(flag)) {
                        callBack.syncLoginFailed(flag, reply.optString("content"));
                        return;
                    }
                    // On success, content must be an object holding encpass; if either is missing,
                    // a JSONException lands in the catch below.
                    String encpass = reply.getJSONObject("content").getString("encpass");
                    // Saved before the user info is fetched, so the ticket is already stored while
                    // fetchLoginUser is pending; that step's failure paths clear it again.
                    SaveUserInfoUtils.saveEncpass(mContext, encpass);
                    fetchLoginUser(encpass, callBack);
                } catch (JSONException e) {
                    // Reply that is not JSON, or lacks flag or encpass, is reported as
                    // JSON_PARSE_ERROE.
                    callBack.syncLoginFailed(String.valueOf(CommonInts.JSON_PARSE_ERROE), e.getMessage());
                }
            }
        }, UrlStrs.URL_INDEX_INFO, query, body);
    }

    /**
     * Second step of syncLoginStatus. Only when the user's info arrives is the user set,
     * LoginEvent sent and success reported; each failure clears the saved login first.
     */
    private void fetchLoginUser(String encpass, final SyncLoginCallBack callBack) {
        new UserInfoEngine(new UserInfoEngine.CallBack() {
            @Override
            public void handleInfo(UserBean userBean) {
                // The user bean is set before LoginEvent goes out, so observers that read it see
                // the new user.
                UserInfoUtils.setUserBean(userBean);
                EventManager.getDefault().nodifyObservers(new LoginEvent(), "login");
                callBack.syncLoginSuccess();
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                // Undo the saved encpass so that a half-finished login leaves no ticket behind.
                clearLoginData(mContext);
                callBack.syncLoginFailed(code, msg);
            }

            @Override
            public void error(int status) {
                clearLoginData(mContext);
                // The engine gives no message on this path, so msg is null.
                callBack.syncLoginFailed(String.valueOf(status), null);
            }
        }).getUserInfo(encpass, "");
    }

    /**
     * The host's user logged out: the module forgets its login too. The host calls this also when
     * init has not run in this process, so the saved user is found through the app's context.
     */
    public void syncLogoutStatus(SyncLogoutCallBack callBack) {
        // Takes the application found by reflection instead of mContext, which is still null when
        // init has not run.
        ContextHolder.setContext(currentApplication());
        // Reads the context back from ContextHolder, so later ContextHolder users in this process
        // get the application too.
        clearLoginData(ContextHolder.getContext());
        callBack.syncLogoutSuccess();
    }

    /**
     * Looks up the running Application through ActivityThread.currentApplication by reflection.
     * Any reflection failure is rethrown unchecked, so syncLogoutStatus then throws instead of
     * calling its callback.
     */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Forgets the logged-in user (ticket and info) and sends LogoutEvent. */
    public void clearLoginData(Context context) {
        // The ticket and the user bean are both cleared before LogoutEvent is sent, so observers
        // already see the logged-out state.
        SaveUserInfoUtils.saveEncpass(context, "");
        UserInfoUtils.clearUserBean();
        EventManager.getDefault().nodifyObservers(new LogoutEvent(), "logout");
    }

    /** The action that opens the module's first screen, the hall. */
    public String getAppLauncherRouter() {
        return Routers.Action.ACTION_HALL_ACTIVITY;
    }

    public void gotoHall(Activity activity, boolean supportFullScreen) {
        Bundle bundle = new Bundle();
        // Handed to the hall screen in the route's bundle under the key supportFullScreen.
        bundle.putBoolean("supportFullScreen", supportFullScreen);
        Routers.routeActivity(activity, Routers.Action.ACTION_HALL_ACTIVITY, bundle);
    }

    public void goToRoom(Activity activity, String rid, String uid) {
        // generateSimpleRoomBean takes uid first and rid second, the reverse of this method's
        // parameter order.
        IntentUtils.gotoRoomForOutsideRoom(activity, IntentUtils.generateSimpleRoomBean(uid, rid));
    }

    public void gotoH5Activity(Activity activity, String url, String title) {
        IntentUtils.gotoEventWithTitle(activity, url, title);
    }
}
