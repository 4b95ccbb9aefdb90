/*
 * Runs the cooperation entry point V6Coop against the in-process StubServer: init with a config
 * bean, login sync with a signed CoopBean, and logout sync. Each test then checks what was left in
 * the saved ticket, in UserInfoUtils and on the EventManager bus. The static helpers init,
 * syncLogin and record are reused by the hall tests, so those classes start the same server and
 * run init before they open any screen. Both async helpers store the callback's outcome in a
 * one-slot array and block in Wait.until until one of the two callbacks has filled it.
 */
package cn.v6.coop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.v6.sixrooms.v6library.event.EventManager;
import cn.v6.sixrooms.v6library.event.EventObserver;
import cn.v6.sixrooms.v6library.event.LoginEvent;
import cn.v6.sixrooms.v6library.event.LogoutEvent;
import cn.v6.sixrooms.v6library.utils.MD5Utils;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;
import stub.server.StubServer;
import testsupport.Wait;

/** The host's way in (SixRoomTracker): init, then login and logout sync. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class V6CoopTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Every test here waits for callbacks produced by init or sync calls, so the server is
        // started once, before any test in the class runs.
        StubServer.startInProcess();
    }

    /** Runs init as SixRoomTracker does; returns "success" or "fail:<code>:<message>". */
    public static String init() {
        V6CoopConfigBean config = new V6CoopConfigBean();
        config.setCoop("YOUR_COOP_ID");
        config.setReleaseNum("YOUR_RELEASE_NUM");
        config.setStatisticsName("YOUR_COOP_ID");
        config.setLoginKey("YOUR_LOGIN_KEY");
        // A one-element array lets the anonymous listener write the outcome, because a captured
        // local must be effectively final; null means no callback has fired yet.
        final String[] result = new String[1];
        V6Coop.getInstance().init(RuntimeEnvironment.getApplication(), config, new V6InitResultListener() {
            @Override
            public void initSuccess() {
                result[0] = "success";
            }

            @Override
            public void initFail(int code, String msg) {
                result[0] = "fail:" + code + ":" + msg;
            }
        });
        // Once this returns, the slot holds either "success" or the "fail:code:message" form built
        // in initFail.
        Wait.until(() -> result[0] != null);
        return result[0];
    }

    /** Syncs the host user coopUid as SixRoomTracker does, signing with the given key; returns the outcome. */
    public static String syncLogin(String coopUid, String nick, String key) {
        CoopBean bean = new CoopBean();
        bean.setCoopUid(coopUid);
        bean.setCoopNick(nick);
        bean.setTime(String.valueOf(System.currentTimeMillis()));
        bean.setToken("host-token");
        // The flag is the MD5 of uid, time and key joined in that order. For example, uid "42",
        // time "123" and key K hash the string "42123K". Any key other than the one init stored in
        // V6Coop.mLoginKey gives a flag the server refuses, which loginSyncWithAWrongFlagIsRefused
        // relies on.
        bean.setFlag(MD5Utils.getMD5Str(bean.getCoopUid() + bean.getTime() + key));
        final String[] result = new String[1];
        V6Coop.getInstance().syncLoginStatus(bean, new SyncLoginCallBack() {
            @Override
            public void syncLoginSuccess() {
                result[0] = "success";
            }

            @Override
            public void syncLoginFailed(String code, String msg) {
                // Only the code is kept and msg is dropped, so callers compare failures as
                // "fail:<code>".
                result[0] = "fail:" + code;
            }
        });
        Wait.until(() -> result[0] != null);
        return result[0];
    }

    /**
     * Attaches an observer for one event class to the default EventManager and returns the live
     * list it appends to. Nothing here detaches it, so it keeps recording for as long as the
     * manager holds it.
     */
    static List<Object> record(Class<?> eventClass) {
        final List<Object> events = new ArrayList<>();
        EventObserver observer = (event, state) -> events.add(event);
        EventManager.getDefault().attach(observer, eventClass);
        return events;
    }

    @Test
    public void initFetchesTheHallConfig() {
        assertEquals("success", init());
        assertNotNull(V6Coop.getInstance().getContext());
        // The hall config fetched by init must be stored in the static mConfigInfoBean, with a
        // first menu entry of type "default".
        assertEquals("default", V6Coop.mConfigInfoBean.getMenu().get(0).getType());
    }

    @Test
    public void initFailureReportsTheServersMessage() {
        // A first init with an empty config bean, whose outcome is ignored. The second init, made
        // after a ticket has been saved, is expected to fail with code 1009, and the server's
        // message is passed through initFail unchanged.
        V6Coop.getInstance().init(RuntimeEnvironment.getApplication(), new V6CoopConfigBean(), new V6InitResultListener() {
            @Override
            public void initSuccess() {
            }

            @Override
            public void initFail(int code, String msg) {
            }
        });
        SaveUserInfoUtils.saveEncpass(RuntimeEnvironment.getApplication(), "stale-ticket");
        assertEquals("fail:1009:登录已失效，请重新登录", init());
    }

    @Test
    public void loginSyncSavesTicketAndUserAndTellsTheModule() {
        init();
        List<Object> logins = record(LoginEvent.class);
        // The host uid "42" is expected to map to local uid "1001". The login UID therefore comes
        // from the sync reply, not from the coop uid.
        assertEquals("success", syncLogin("42", "夜读者", V6Coop.mLoginKey));
        assertFalse(SaveUserInfoUtils.getEncpass(RuntimeEnvironment.getApplication()).isEmpty());
        assertTrue(UserInfoUtils.isLogin());
        assertEquals("1001", UserInfoUtils.getLoginUID());
        assertEquals("夜读者", UserInfoUtils.getUserBean().getAlias());
        // Exactly one LoginEvent is expected after the recorder is attached: one successful sync
        // posts one event.
        assertEquals(1, logins.size());
    }

    @Test
    public void loginSyncWithAWrongFlagIsRefused() {
        init();
        // Login state is shared across tests in the same process, so it is cleared first; isLogin
        // being false then reflects only this refused sync.
        V6Coop.getInstance().clearLoginData(RuntimeEnvironment.getApplication());
        assertEquals("fail:106", syncLogin("42", "夜读者", "NOT_THE_KEY"));
        assertFalse(UserInfoUtils.isLogin());
    }

    @Test
    public void logoutSyncForgetsTheUser() {
        init();
        syncLogin("77", "新用户", V6Coop.mLoginKey);
        List<Object> logouts = record(LogoutEvent.class);
        final boolean[] done = new boolean[1];
        V6Coop.getInstance().syncLogoutStatus(new SyncLogoutCallBack() {
            @Override
            public void syncLogoutSuccess() {
                done[0] = true;
            }

            @Override
            public void syncLogoutFailed(String code, String msg) {
            }
        });
        // This is asserted without Wait.until, so the success callback is expected to run before
        // syncLogoutStatus returns.
        assertTrue(done[0]);
        assertFalse(UserInfoUtils.isLogin());
        assertEquals(1, logouts.size());
    }
}
