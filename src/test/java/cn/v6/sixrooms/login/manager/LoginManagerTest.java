/*
 * Runs LoginManager and ForgetManager against a passport server that is started once for the
 * class, with one Steps object acting as both the login and the forget callback. login() drives
 * the login chain: perLogin, then the ticket, then the client login. The recorder's own
 * loginClientSuccess starts the user-info fetch, so the "info" step appears only because the
 * recorder asks for it. Each test re-initialises through V6CoopTest.init and registers its own
 * account, then compares the exact ordered list of recorded steps.
 */
package cn.v6.sixrooms.login.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.v6.coop.V6CoopTest;
import cn.v6.sixrooms.login.beans.GtParamsBean;
import cn.v6.sixrooms.login.interfaces.ForgetCallback;
import cn.v6.sixrooms.login.interfaces.LoginCallback;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;
import stub.server.LiveMineStub;
import stub.server.LivePassportStub;
import testsupport.Wait;

/** The passport login (pre-login, ticket, client login, user info) and finding a username by phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the server once for every test in the class; accounts are added per test, not
        // here.
        V6CoopTest.startServer();
    }

    /** Records every step LoginManager reports, as "name:value". */
    static final class Steps implements LoginCallback, ForgetCallback {
        /**
         * Steps are kept in callback order, and the tests compare whole lists, so an extra or
         * reordered callback fails them.
         */
        final List<String> steps = new ArrayList<>();
        /**
         * Must be set before perLogin runs, because loginClientSuccess calls back into it; left
         * null, that callback would throw.
         */
        LoginManager manager;

        @Override public void showLoading(int flag) { }
        @Override public void hideLoading() { }
        @Override public void perLoginSuccess(int flag, GtParamsBean bean) { steps.add("perLogin:" + flag); }
        @Override public void perLoginError(int result) { steps.add("perLoginError:" + result); }
        @Override public void getTicketSuccess(String ticket) { steps.add("ticket"); }
        @Override public void getTicketError(int result) { steps.add("ticketError:" + result); }
        @Override public void loginOtherPlace(String message) { steps.add("otherPlace"); }
        @Override public void loginClientSuccess(String nickname, String icon) {
            steps.add("client");
            // Chains the user-info request with the encrypted password saved during the client
            // login; this is how the step after "client" comes about.
            manager.getUserInfo(SaveUserInfoUtils.getEncpass(RuntimeEnvironment.getApplication()), "");
        }
        /**
         * Reads the UID from UserInfoUtils after the info is handled, so "info:1001" shows that
         * the logged-in uid was stored.
         */
        @Override public void handleInfo() { steps.add("info:" + UserInfoUtils.getLoginUID()); }
        @Override public void error(int result) { steps.add("error:" + result); }
        @Override public void handleErrorInfo(String function, String code) { steps.add("server:" + function); }
        @Override public void getVerifyCodeSuccess(String message) { steps.add("code sent"); }
        @Override public void getVerifyCodeSuccess(Map<String, String> dataMap) { }
        @Override public void findUsernameSucceed(String username) { steps.add("names:" + username); }
    }

    /** Logs in through the passport as the login screen would; returns the steps up to the last. */
    public static List<String> login(String username, String password) {
        // LoginManager takes an Activity, so a real one is built and taken through setup.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Steps steps = new Steps();
        steps.manager = new LoginManager(activity, steps);
        steps.manager.perLogin(username, password);
        // Only the step types in the regex end a login; "perLogin:0", "ticket" and "client" are
        // always followed by more, so waiting for them would return a partial list.
        Wait.until(() -> !steps.steps.isEmpty() && steps.steps.get(steps.steps.size() - 1)
                .matches("(info|ticketError|perLoginError|error|server):.*"));
        return steps.steps;
    }

    @Test
    public void aPassportUserLogsInAndAWrongPasswordGetsNoTicket() {
        assertEquals("success", V6CoopTest.init());
        // Registers uid 1001 with a bound phone; the success path expects that uid back in the
        // info step.
        LivePassportStub.addAccount("night_reader", "moon-2024", "1001", "13900000001");
        assertEquals(Arrays.asList("perLogin:0", "ticket", "client", "info:1001"), login("night_reader", "moon-2024"));
        // With a wrong password the pre-login still reports flag 0, and the chain stops at the
        // ticket with result 1001.
        assertEquals(Arrays.asList("perLogin:0", "ticketError:1001"), login("night_reader", "sun-2024"));
    }

    @Test
    public void aForgottenUsernameIsFoundByTheBoundPhoneAndTheTextedCode() {
        assertEquals("success", V6CoopTest.init());
        LivePassportStub.addAccount("phone_owner", "pw-123456", "1001", "13900001234");
        Steps steps = new Steps();
        ForgetManager forget = new ForgetManager(steps);
        // Asks for the texted code for the bound phone; the second argument is passed as null.
        forget.getUsernameVerificationCode("13900001234", null);
        Wait.until(() -> steps.steps.contains("code sent"));

        forget.findUsername("13900001234", "wrong");
        // A wrong code adds exactly one step, the server refusal "server:105", so a size of 2
        // marks its arrival.
        Wait.until(() -> steps.steps.size() == 2);
        // Reads the code the server texted, kept in LiveMineStub.SMS under the phone number.
        forget.findUsername("13900001234", LiveMineStub.SMS.get("13900001234"));
        Wait.until(() -> steps.steps.size() == 3);
        // The found usernames arrive as the raw JSON array text, each entry with a username and an
        // empty picture URL.
        assertEquals(Arrays.asList("code sent", "server:105", "names:[{\"username\":\"phone_owner\",\"picurl\":\"\"}]"),
                steps.steps);
    }
}
