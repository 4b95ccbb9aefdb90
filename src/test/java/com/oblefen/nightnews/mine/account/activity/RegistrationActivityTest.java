/*
 * Covers the two screens reached from the login screen with no user signed in: registration and
 * password retrieval. Each test follows the start LoginActivity records via MineTab.nextStarted,
 * types a phone and fetches the stub's SMS code through sendCode. It then checks the password the
 * stub stores for that number, plus the toast shown when input is refused.
 */
package com.oblefen.nightnews.mine.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.oblefen.nightnews.R;
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.AccountStub;
import stub.server.HostUsers;
import stub.server.StubServer;
import testsupport.MineTab;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        StubServer.startInProcess();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void sendCode(Activity screen, String phone) {
        // These screens have their own phone field, so the number is typed before asking for a
        // code.
        type(screen, R.id.et_phone_no, phone);
        // Clearing the stale code makes the wait end only on the code this tap requests.
        AccountStub.CODES.remove(phone);
        screen.findViewById(R.id.tv_get_verify_code).performClick();
        Wait.until(() -> AccountStub.CODES.containsKey(phone));
        type(screen, R.id.et_verify_code, AccountStub.CODES.get(phone));
    }

    @Test
    public void registrationFromLoginStoresTheUserAndRefusesATakenNumber() {
        login.findViewById(R.id.tv_account_registration).performClick();
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class,
                MineTab.nextStarted(RegistrationActivity.class)).setup().get();
        // The number must be new to the stub, since the second half of the test reuses it to
        // provoke the taken-number refusal.
        sendCode(registration, "13600000001");
        type(registration, R.id.et_password, "new-pass");
        registration.findViewById(R.id.tv_enter).performClick();
        Wait.until(registration::isFinishing);
        assertEquals("13600000001", SimpleLocalCache.instance().getCachedUser().getMobile());
        assertEquals("new-pass", HostUsers.BY_MOBILE.get("13600000001").get("password").getAsString());

        // A second screen built directly tries the same number. The stub now holds it, so
        // registration is refused and the screen stays open.
        RegistrationActivity again = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        sendCode(again, "13600000001");
        type(again, R.id.et_password, "other-pass");
        again.findViewById(R.id.tv_enter).performClick();
        Wait.until(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void retrievePasswordSetsANewOneAndRefusesEmptyFields() {
        // The nickname is left empty; only the number and the old password matter here.
        HostUsers.create("13600000002", "old-pass", "");
        login.findViewById(R.id.tv_password_login).performClick();
        // Runs the main looper so the switch to password login completes before the retrieve link
        // is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.tv_retrieve_password).performClick();
        RetrievePasswordActivity retrieve = Robolectric.buildActivity(RetrievePasswordActivity.class,
                MineTab.nextStarted(RetrievePasswordActivity.class)).setup().get();
        TextView enter = retrieve.findViewById(R.id.tv_enter);
        // The refusals come in field order: with nothing typed, the phone is reported missing.
        enter.performClick();
        assertEquals(retrieve.getString(R.string.tips_enter_phone_number_please), ShadowToast.getTextOfLatestToast());
        sendCode(retrieve, "13600000002");
        // Phone and code are filled now, so the missing new password is the next thing reported.
        enter.performClick();
        assertEquals(retrieve.getString(R.string.enter_new_password), ShadowToast.getTextOfLatestToast());

        type(retrieve, R.id.et_new_password, "reset-pass");
        enter.performClick();
        Wait.until(retrieve::isFinishing);
        assertEquals(retrieve.getString(R.string.tips_update_success), ShadowToast.getTextOfLatestToast());
        // The stub record now holds the reset password.
        assertEquals("reset-pass", HostUsers.BY_MOBILE.get("13600000002").get("password").getAsString());
    }
}
