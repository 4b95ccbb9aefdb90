/*
 * Drives the login screens end to end under Robolectric, against a stub server started in-process,
 * from a freshly built MainActivity and its Mine tab. Each test clicks an entry, takes the Intent
 * the tab started and builds the next screen from it, since Robolectric does not launch started
 * activities itself. Shared helpers type into fields, request a verify code and read it back from
 * the stub's code map, and poll for toasts or a finish. Assertions check both the app's local user
 * cache and the accounts the stub server holds.
 */
package com.oblefen.nightnews.mine.account.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.draralio.sdk.user.YLUser;
import com.google.gson.JsonObject;
import com.oblefen.nightnews.MainActivity;
import com.oblefen.nightnews.R;
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache;
import com.oblefen.nightnews.mine.account.activity.BindPhoneNoActivity;
import com.oblefen.nightnews.mine.account.activity.LoginActivity;
import com.oblefen.nightnews.mine.activity.NotificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.server.AccountStub;
import stub.server.HostUsers;
import stub.server.StubServer;
import testsupport.MineTab;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        // The stub server is started before the main screen goes through create and resume, so it
        // is already running during those steps.
        StubServer.startInProcess();
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The login screen as the Mine tab opens it: by the user's name, or by a gated entry (afterLoginTo). */
    private LoginActivity openLogin(int entry) {
        // Clicking only records the started Intent; building the login screen from that Intent
        // carries its extras, such as the after-login target, into it.
        MineTab.open(main.get()).getView().findViewById(entry).performClick();
        return Robolectric.buildActivity(LoginActivity.class, MineTab.nextStarted(LoginActivity.class)).setup().get();
    }

    /**
     * Package-visible and typed on Activity so the bind screen's tests can reuse it as well as the
     * login screen's.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps "get code" and reads the code the server sent, as the user reads the SMS. */
    static String sendCode(Activity screen, String phone) {
        type(screen, R.id.et_phone_no, phone);
        TextView getCode = screen.findViewById(R.id.tv_get_verify_code);
        // A code left from an earlier request for this phone is removed first, so the wait below
        // passes only on the code this click produced.
        AccountStub.CODES.remove(phone);
        getCode.performClick();
        // Also waiting for the button text to end with the send_code_after string means the screen
        // has handled the reply, not just the server.
        Wait.until(() -> AccountStub.CODES.containsKey(phone)
                && getCode.getText().toString().endsWith(screen.getString(R.string.send_code_after)));
        return AccountStub.CODES.get(phone);
    }

    private static void enter(Activity screen) {
        screen.findViewById(R.id.tv_enter).performClick();
    }

    private static void waitForToast(String text) {
        // Server replies arrive asynchronously, so the latest toast is polled rather than read
        // once.
        Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void verifyCodeLoginFromTheMineTabCachesTheUserAndTheTabShowsIt() {
        LoginActivity login = openLogin(R.id.tv_user_name);
        String phone = "13700000001";
        type(login, R.id.et_verify_code, sendCode(login, phone));
        // No wait is needed here, because sendCode already waited until the screen handled the
        // send reply.
        assertEquals(login.getString(R.string.tips_send_success), ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.rb_read_user_protocol).performClick();
        enter(login);

        Wait.until(login::isFinishing);
        JsonObject user = HostUsers.BY_MOBILE.get(phone);
        // The cached token must be the one the stub server issued for this phone's account.
        assertEquals(user.get("token").getAsString(), SimpleLocalCache.instance().getCachedUserToken());
        // the video SDK signs the user in too (its comments are for signed-in users), named as the Mine tab names it
        assertEquals(user.get("id").getAsString(), YLUser.getInstance().getNickName());
        // Drives the main screen through pause and resume, as when the login screen closes, before
        // the tab's name field is read.
        main.pause().resume();
        TextView name = MineTab.open(main.get()).getView().findViewById(R.id.tv_user_name);
        assertEquals(user.get("id").getAsString(), name.getText().toString());
    }

    @Test
    public void passwordLoginShowsTheServersMessageForAWrongPasswordThenOpensAfterLoginTo() {
        HostUsers.create("13700000002", "right-pass", "");
        // This entry is gated: its Intent carries NotificationActivity as the screen to open after
        // login.
        LoginActivity login = openLogin(R.id.iv_key_back);
        assertEquals(NotificationActivity.class, login.getIntent().getSerializableExtra(LoginActivity.ACTIVITY_AFTER_LOGIN_TO));
        login.findViewById(R.id.tv_password_login).performClick();
        // Running the main looper's pending work lets the switch to the password form finish
        // before its fields are used.
        shadowOf(Looper.getMainLooper()).idle();
        type(login, R.id.et_phone_no, "13700000002");
        type(login, R.id.et_password, "wrong-pass");
        login.findViewById(R.id.rb_read_user_protocol).performClick();
        enter(login);
        waitForToast("密码错误");
        assertFalse(SimpleLocalCache.instance().isUserLogin());

        type(login, R.id.et_password, "right-pass");
        enter(login);
        Wait.until(login::isFinishing);
        assertTrue(SimpleLocalCache.instance().isUserLogin());
        // After the successful login the screen starts the after-login target, whose Intent must
        // have been recorded.
        assertNotNull(MineTab.nextStarted(NotificationActivity.class));
    }

    @Test
    public void theLoginScreenIsBuiltAgainAfterARotationOnThePasswordForm() {
        MineTab.open(main.get()).getView().findViewById(R.id.tv_user_name).performClick();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, MineTab.nextStarted(LoginActivity.class)).setup();
        login.get().findViewById(R.id.tv_password_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the system makes the shown fragment anew from its class
        login.recreate();
        // The enter button must exist in the rebuilt screen, so the password form's views were
        // made again.
        assertNotNull(login.get().findViewById(R.id.tv_enter));
    }

    @Test
    public void weChatLoginOfAnUnknownAccountBindsAPhoneThenLogsStraightIn() {
        LoginActivity login = openLogin(R.id.tv_user_name);
        login.findViewById(R.id.iv_wechat_login).performClick();
        waitForToast("请先绑定手机号");
        Intent bind = MineTab.nextStarted(BindPhoneNoActivity.class);
        // The default of 0 makes a missing extra fail, while 1 is the value asserted for WeChat.
        assertEquals(1, bind.getIntExtra(BindPhoneNoActivity.OTHER_LOGIN_TYPE, 0));

        BindPhoneNoActivity binding = Robolectric.buildActivity(BindPhoneNoActivity.class, bind).setup().get();
        String phone = "13700000003";
        type(binding, R.id.et_verify_code, sendCode(binding, phone));
        type(binding, R.id.et_password, "bind-pass");
        enter(binding);
        Wait.until(binding::isFinishing);
        assertEquals(phone, SimpleLocalCache.instance().getCachedUser().getMobile());
        // The stub stores otherBind as a JSON array, so the bound login type 1 prints as [1].
        assertEquals("[1]", HostUsers.BY_MOBILE.get(phone).get("otherBind").toString());

        // Clearing only the local cache logs out here while the server keeps the bound account,
        // which the second WeChat login must find.
        SimpleLocalCache.instance().clearCacheUser();
        // Built with no Intent, so no after-login target; a known account finishes the screen with
        // no bind step.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.iv_wechat_login).performClick();
        Wait.until(again::isFinishing);
        assertEquals(phone, SimpleLocalCache.instance().getCachedUser().getMobile());
    }

    @Test
    public void emptyFieldsAnUntickedAgreementAndAWrongCodeAreRefused() {
        LoginActivity login = openLogin(R.id.tv_user_name);
        enter(login);
        // The phone check comes first: with every field empty, this toast is shown at once, with
        // no wait.
        assertEquals(login.getString(R.string.tips_enter_phone_number_please), ShadowToast.getTextOfLatestToast());
        String code = sendCode(login, "13700000004");
        enter(login);
        assertEquals(login.getString(R.string.enter_verify_code), ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_verify_code, code);
        RadioButton agreement = login.findViewById(R.id.rb_read_user_protocol);
        agreement.performClick();
        // A stock RadioButton stays checked when clicked again, so this asserts the screen itself
        // lets the agreement be unticked.
        agreement.performClick();
        assertFalse(agreement.isChecked());
        enter(login);
        assertEquals(login.getString(R.string.tips_read_user_protocol), ShadowToast.getTextOfLatestToast());

        agreement.performClick();
        assertTrue(agreement.isChecked());
        // Picks a code that differs from the sent one: 111111, or 222222 when 111111 was the code
        // sent.
        type(login, R.id.et_verify_code, code.equals("111111") ? "222222" : "111111");
        enter(login);
        waitForToast("验证码错误");
        assertFalse(login.isFinishing());
        // A refused code must leave the screen open and create no account for this phone on the
        // server.
        assertNull(HostUsers.BY_MOBILE.get("13700000004"));
    }
}
