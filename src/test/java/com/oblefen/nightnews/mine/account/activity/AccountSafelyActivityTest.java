/*
 * Drives the Mine tab's account-and-safety screens against the in-process stub server and checks
 * both the UI and the stub's stored user. Each test creates and logs in a user on PHONE, opens
 * MainActivity, and follows with next the screen each click starts. Codes are read from
 * AccountStub.CODES as if from the SMS. Results are checked in HostUsers, AccountStub and
 * SimpleLocalCache, so a flow passes only if the server and the local cache agree.
 */
package com.oblefen.nightnews.mine.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.oblefen.nightnews.MainActivity;
import com.oblefen.nightnews.R;
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache;
import com.oblefen.nightnews.mine.account.model.UserEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import cn.v6.coop.V6Coop;
import cn.v6.coop.V6CoopTest;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;
import stub.server.AccountStub;
import stub.server.HostUsers;
import stub.server.StubServer;
import testsupport.MineTab;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class AccountSafelyActivityTest {

    /**
     * Shown masked as 134****0001: the first three and last four digits stay visible.
     */
    private static final String PHONE = "13400000001";

    private ActivityController<MainActivity> main;
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        StubServer.startInProcess();
        // The phone-change test moves the user to this number; removing it lets each test start
        // with the number free.
        HostUsers.BY_MOBILE.remove("13400000002");
        AccountStub.OPEN_IDS.clear(); // the sign-in's WeChat account may be bound by another test's user
        // user is the stub's live record, so assertions read the server-side mobile, password and
        // otherBind straight from it.
        user = HostUsers.create(PHONE, "old-pass", "夜行者");
        MineTab.logIn(user);
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The Mine tab's account-and-safety entry, then the screen it starts (or the next one a screen starts). */
    private AccountSafelyActivity openSafely() {
        RecyclerView grid = MineTab.open(main.get()).getView().findViewById(R.id.rv_common_function);
        // Position 2 of the common-function grid is the account-and-safety entry.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        return next(AccountSafelyActivity.class);
    }

    private static <T extends Activity> T next(Class<T> screen) {
        // Builds the screen from the intent the previous one started, so the real extras of each
        // click are used.
        return Robolectric.buildActivity(screen, MineTab.nextStarted(screen)).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Asks for a code for the phone and types the one the SMS brings. */
    private static void sendCode(Activity screen, String phone) {
        // The old code is removed first, so the wait below passes only once a new code has been
        // issued for this request.
        AccountStub.CODES.remove(phone);
        screen.findViewById(R.id.tv_get_verify_code).performClick();
        Wait.until(() -> AccountStub.CODES.containsKey(phone));
        type(screen, R.id.et_verify_code, AccountStub.CODES.get(phone));
    }

    private static void confirm() {
        // Waits for the confirmation to show before pressing its positive button; an earlier
        // dialog that is still the latest but hidden does not count.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void changePhoneVerifiesTheOldNumberThenSetsTheNewOne() {
        openSafely().findViewById(R.id.ll_bind_phone_no).performClick();
        ChangePhoneNoActivity first = next(ChangePhoneNoActivity.class);
        assertEquals("134****0001", ((TextView) first.findViewById(R.id.tv_current_phone_no)).getText().toString());
        sendCode(first, PHONE);
        // The first screen finishes only when the server accepts the code for the old number.
        first.findViewById(R.id.tv_next_step).performClick();
        Wait.until(first::isFinishing);

        ChangePhoneNoNextActivity second = next(ChangePhoneNoNextActivity.class);
        type(second, R.id.et_new_phone_no, "13400000002");
        sendCode(second, "13400000002");
        second.findViewById(R.id.tv_complete).performClick();
        Wait.until(second::isFinishing);
        // The same record now sits under the new number and the old key is gone, so the stub moved
        // the user instead of copying it.
        assertSame(user, HostUsers.BY_MOBILE.get("13400000002"));
        assertFalse(HostUsers.BY_MOBILE.containsKey(PHONE));
        // The cached user must follow the change as well.
        assertEquals("13400000002", SimpleLocalCache.instance().getCachedUser().getMobile());
    }

    @Test
    public void changePhoneRefusesAnEmptyInputAndShowsTheServersMessageForAWrongCode() {
        openSafely().findViewById(R.id.ll_bind_phone_no).performClick();
        ChangePhoneNoActivity first = next(ChangePhoneNoActivity.class);
        // With no code typed, a toast asks for one and nothing is sent.
        first.findViewById(R.id.tv_next_step).performClick();
        assertEquals(first.getString(R.string.tips_enter_verify_code_please), ShadowToast.getTextOfLatestToast());
        sendCode(first, PHONE);
        // Picks a code certain to differ from the issued one: 222222 if the real code is 111111,
        // otherwise 111111.
        type(first, R.id.et_verify_code, AccountStub.CODES.get(PHONE).equals("111111") ? "222222" : "111111");
        first.findViewById(R.id.tv_next_step).performClick();
        // The toast shows the server's own message text.
        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(first.isFinishing());

        // Started directly, without the first step, so the stub holds no verified old number for
        // this user.
        ChangePhoneNoNextActivity second = Robolectric.buildActivity(ChangePhoneNoNextActivity.class).setup().get();
        second.findViewById(R.id.tv_get_verify_code).performClick();
        // An empty new number stops the code request with a toast.
        assertEquals(second.getString(R.string.tips_enter_phone_number_please), ShadowToast.getTextOfLatestToast());
        type(second, R.id.et_new_phone_no, "13400000002");
        sendCode(second, "13400000002");
        second.findViewById(R.id.tv_complete).performClick();
        // the old number was never verified
        Wait.until(() -> "请先验证原手机号".equals(ShadowToast.getTextOfLatestToast()));
        // The stub record keeps the old mobile.
        assertEquals(PHONE, user.get("mobile").getAsString());
    }

    @Test
    public void modifyLoginPasswordWithTheCodeSentToTheUsersPhone() {
        openSafely().findViewById(R.id.ll_update_password).performClick();
        ModifyLoginPwdActivity modify = next(ModifyLoginPwdActivity.class);
        // nothing typed: the screen asks for the new password and sends nothing
        modify.findViewById(R.id.tv_modify).performClick();
        assertEquals(modify.getString(R.string.enter_new_password), ShadowToast.getTextOfLatestToast());
        sendCode(modify, PHONE);
        type(modify, R.id.et_new_password, "new-pass");
        modify.findViewById(R.id.tv_modify).performClick();
        Wait.until(modify::isFinishing);
        assertEquals(modify.getString(R.string.tips_update_success), ShadowToast.getTextOfLatestToast());
        // The stub record holds the new password once the screen has finished with success.
        assertEquals("new-pass", user.get("password").getAsString());
    }

    @Test
    public void bindAndUnbindWeChatThroughTheSignIn() {
        AccountSafelyActivity safely = openSafely();
        SwitchCompat weChat = safely.findViewById(R.id.sc_bind_wechat);
        assertFalse(weChat.isChecked());
        // Turning the switch on asks for confirmation, then signs in with WeChat and binds the
        // account.
        weChat.performClick();
        confirm();
        // WeChat shows up as 1 in otherBind, as both the cache and the stub record confirm below.
        Wait.until(() -> SimpleLocalCache.instance().getCachedUser().getOtherBind().contains(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(weChat.isChecked());
        assertEquals("[1]", user.get("otherBind").toString());
        // The stub maps the WeChat open id to this user's phone, and unbinding removes that
        // mapping.
        assertTrue(AccountStub.OPEN_IDS.containsValue(PHONE));

        weChat.performClick();
        confirm();
        Wait.until(() -> user.get("otherBind").getAsJsonArray().size() == 0
                && SimpleLocalCache.instance().getCachedUser().getOtherBind().isEmpty());
        assertFalse(weChat.isChecked());
        assertFalse(AccountStub.OPEN_IDS.containsValue(PHONE));
    }

    @Test
    public void unbindingAnAccountTheServerDoesNotHoldShowsItsMessageAndKeepsTheSwitchOn() {
        // Before the screen opens, the cache is made to claim a QQ binding (2) that the stub
        // record lacks, so the switch starts on.
        UserEntity cached = SimpleLocalCache.instance().getCachedUser();
        cached.setOtherBind(new ArrayList<>(Collections.singletonList(2)));
        SimpleLocalCache.instance().cacheUserEntity(cached);
        SwitchCompat qq = openSafely().findViewById(R.id.sc_bind_qq);
        assertTrue(qq.isChecked());
        qq.performClick();
        confirm();
        // Right after confirming, the latest dialog is the unbind one; the check below shows that
        // no new dialog replaced it.
        Dialog unbindDialog = ShadowDialog.getLatestDialog();
        Wait.until(() -> "未绑定该账号".equals(ShadowToast.getTextOfLatestToast()));
        // After the server refuses, the switch is back on.
        assertTrue(qq.isChecked());
        // no bind dialog opens for the switch put back
        assertSame(unbindDialog, ShadowDialog.getLatestDialog());
        assertFalse(unbindDialog.isShowing());
    }

    @Test
    public void logoutEndsTheSessionOnTheServerAndClearsTheLocalUser() {
        // Read before logout, because afterwards the stub no longer knows this token.
        String token = user.get("token").getAsString();
        // the live card synced the user into the live module
        assertEquals("success", V6CoopTest.init());
        // Signs the live module in too, so the logout can be seen to clear it as well.
        assertEquals("success", V6CoopTest.syncLogin("42", "夜行者", V6Coop.mLoginKey));
        assertTrue(UserInfoUtils.isLogin());
        AccountSafelyActivity safely = openSafely();
        safely.findViewById(R.id.tv_logout).performClick();
        Wait.until(safely::isFinishing);
        // The server no longer knows the token, the local cache holds no user, and the live module
        // is logged out.
        assertNull(HostUsers.byToken(token));
        assertFalse(SimpleLocalCache.instance().isUserLogin());
        assertNull(SimpleLocalCache.instance().getCachedUser());
        assertFalse(UserInfoUtils.isLogin());

        // Pausing and resuming MainActivity lets the Mine tab redraw the name, which then shows
        // the un_login text.
        main.pause().resume();
        assertEquals(main.get().getString(R.string.un_login),
                ((TextView) main.get().findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void destroyingTheAccountRemovesItOnTheServerAndLogsOut() {
        openSafely().findViewById(R.id.tv_account_destruct).performClick();
        AccountDestructActivity destruct = next(AccountDestructActivity.class);
        destruct.findViewById(R.id.tv_destruct).performClick();
        Wait.until(destruct::isFinishing);
        assertEquals(destruct.getString(R.string.account_destruct_success), ShadowToast.getTextOfLatestToast());
        // The stub has no user under PHONE any more, and the local session is gone.
        assertFalse(HostUsers.BY_MOBILE.containsKey(PHONE));
        assertFalse(SimpleLocalCache.instance().isUserLogin());
    }
}
