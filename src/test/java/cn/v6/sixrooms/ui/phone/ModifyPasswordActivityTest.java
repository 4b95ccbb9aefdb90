/*
 * Changes a passport password through the account-and-security screens and checks which passwords
 * still log in. LivePassportStub first registers an account with uid 1002, and
 * LoginManagerTest.login returns a list whose entry at index 1 or 3 tells how a login ended. Each
 * activity is built from the intent its predecessor started, so the flow goes through the same
 * navigation a user would take.
 */
package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.v6.coop.V6CoopTest;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.login.manager.LoginManagerTest;
import stub.server.LivePassportStub;
import testsupport.Wait;

/** Account and safety: change the passport password, then log in again with the new one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModifyPasswordActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        V6CoopTest.startServer();
    }

    @Test
    public void aChangedPasswordAsksForANewLoginAndIsTheOneThatWorks() {
        assertEquals("success", V6CoopTest.init());
        LivePassportStub.addAccount("early_reader", "dawn-2024", "1002", "13900000002");
        // Index 3 holding "info:1002" means the login went through to the user info of the uid
        // given to addAccount.
        assertEquals("info:1002", LoginManagerTest.login("early_reader", "dawn-2024").get(3));

        AccountAndSecurityActivity account = Robolectric.buildActivity(AccountAndSecurityActivity.class).setup().get();
        // Clicking before the listener has been set would start nothing, and
        // getNextStartedActivity would then return null.
        Wait.until(() -> account.findViewById(R.id.llModifyPwd).hasOnClickListeners());
        account.findViewById(R.id.llModifyPwd).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class, next).setup().get();
        // The fields are filled and submitted only once engine is non-null.
        Wait.until(() -> modify.engine != null);
        ((EditText) modify.findViewById(R.id.oldPwd)).setText("dawn-2024");
        ((EditText) modify.findViewById(R.id.newPwdFirst)).setText("noon-2025");
        ((EditText) modify.findViewById(R.id.newPwdSecond)).setText("noon-2025");
        // The right frame of the title bar sends the change.
        modify.findViewById(R.id.titlebar_right_frame).performClick();

        Wait.until(() -> shadowOf(modify).peekNextStartedActivity() != null);
        // A successful change opens DialogSupportCustomizeActivity, the prompt to log in again.
        assertEquals(DialogSupportCustomizeActivity.class.getName(),
                shadowOf(modify).getNextStartedActivity().getComponent().getClassName());
        // The old password now fails, with "ticketError:1001" at index 1 instead of the info at
        // index 3.
        assertEquals("ticketError:1001", LoginManagerTest.login("early_reader", "dawn-2024").get(1));
        assertEquals("info:1002", LoginManagerTest.login("early_reader", "noon-2025").get(3));
    }
}
