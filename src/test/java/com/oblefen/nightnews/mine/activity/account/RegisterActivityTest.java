/*
 * Registers a new phone user through RegisterActivity's form against the in-process stub server.
 * It asks for a verify code and reads the code the stub issued from AccountStub.CODES. It fills
 * the password and the protocol checkbox, submits, and checks the server's user record stores the
 * password.
 */
package com.oblefen.nightnews.mine.activity.account;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.RadioButton;

import com.oblefen.nightnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.AccountStub;
import stub.server.HostUsers;
import stub.server.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void registerStoresTheUserOnTheServer() throws Exception {
        StubServer.startInProcess();
        String phone = "13600000171";
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_phone_number)).setText(phone);
        // Drops any code left for this phone by an earlier run, so the wait below passes only once
        // this click has issued a fresh code.
        AccountStub.CODES.remove(phone);
        register.findViewById(R.id.tv_get_verify_code).performClick();
        Wait.until(() -> AccountStub.CODES.containsKey(phone));
        ((EditText) register.findViewById(R.id.et_verify_code)).setText(AccountStub.CODES.get(phone));
        ((EditText) register.findViewById(R.id.et_password)).setText("pass-171");
        ((RadioButton) register.findViewById(R.id.rb_read_user_protocol)).setChecked(true);
        register.findViewById(R.id.tv_enter).performClick();
        // The activity finishes only after registering succeeds, so the server record can be read
        // safely once it is finishing.
        Wait.until(register::isFinishing);
        assertEquals("pass-171", HostUsers.BY_MOBILE.get(phone).get("password").getAsString());
    }
}
