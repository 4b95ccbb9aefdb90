/*
 * Covers the phone-binding flow and logout on NewSettingActivity. Every activity started for a
 * result is built separately from its captured intent, and its result is then handed back with
 * receiveResult, because separately built Robolectric activities do not pass results to each
 * other. LiveMineStub.SMS keeps the code texted to each number, so the binding test can type in
 * the real code and the negative test can type in a wrong one.
 */
package cn.v6.sixrooms.ui.phone;

import static cn.v6.sixrooms.hall.MineActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import cn.v6.coop.V6Coop;
import cn.v6.coop.V6CoopTest;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.hall.MineActivity;
import cn.v6.sixrooms.hall.MineActivityTest;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;
import stub.server.LiveMineStub;
import testsupport.Wait;

/** The mine page's settings: phone binding and change, logout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewSettingActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        V6CoopTest.startServer();
    }

    @Test
    public void bindAPhoneWithTheTextedCodeThenChangeItOnTheWebPage() throws Exception {
        MineActivityTest.login("55", "设置者");
        NewSettingActivity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
        // A user with no bound phone sees the bind label, and the number view beside it stays
        // hidden.
        Wait.until(() -> "绑定手机".equals(text(settings, R.id.id_tv_bount_state_setting)));
        assertEquals(View.GONE, settings.findViewById(R.id.id_tv_phone_num_setting).getVisibility());

        settings.findViewById(R.id.id_rl_mobile_binding_layout).performClick();
        // The IntentForResult is kept so that the same request intent can go back with the verify
        // screen's result.
        ShadowActivity.IntentForResult bind = shadowOf(settings).getNextStartedActivityForResult();
        MsgVerifyFragmentActivity verify = Robolectric.buildActivity(MsgVerifyFragmentActivity.class, bind.intent).setup().get();
        ((EditText) verify.findViewById(R.id.et_phone)).setText("13800001111");
        verify.findViewById(R.id.tv_get_code).performClick();
        // The prompt confirms that the send went through, and by then LiveMineStub.SMS holds the
        // code for this number.
        Wait.until(() -> text(verify, R.id.tv_prompt).startsWith("验证码已发送"));
        ((EditText) verify.findViewById(R.id.et_code)).setText(LiveMineStub.SMS.get("13800001111"));
        verify.findViewById(R.id.tv_bind).performClick();
        // A correct code makes the verify screen finish itself, with "issucceed" set to true in
        // its result.
        Wait.until(verify::isFinishing);
        assertTrue(shadowOf(verify).getResultIntent().getBooleanExtra("issucceed", false));

        // Handing the result back is what makes the settings page reload the binding and show the
        // number in brackets.
        shadowOf(settings).receiveResult(bind.intent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        Wait.until(() -> "(13800001111)".equals(text(settings, R.id.id_tv_phone_num_setting)));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.id_tv_phone_num_setting).getVisibility());
        assertEquals("更换手机号", text(settings, R.id.id_tv_bount_state_setting));

        Thread.sleep(300); // the page ignores a second tap within 300 ms
        settings.findViewById(R.id.id_rl_mobile_binding_layout).performClick();
        // Once a phone is bound, the same row opens WithdrawalsActivity, a web page, instead of
        // the verify screen.
        WithdrawalsActivity web = Robolectric.buildActivity(WithdrawalsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("更换手机号", text(web, R.id.titlebar_title));
        // The page URL is the fixed change-phone URL with the login encpass added as its ticket.
        assertEquals(UrlStrs.URL_CHANGE_PHONE_NUMBER + "&ticket=" + SaveUserInfoUtils.getEncpass(RuntimeEnvironment.getApplication()),
                shadowOf((WebView) web.findViewById(R.id.event_web)).getLastLoadedUrl());
    }

    @Test
    public void aWrongCodeDoesNotBindThePhone() {
        MineActivityTest.login("57", "输错者");
        // The activity is built with no intent here, so it runs without a request from the
        // settings page.
        MsgVerifyFragmentActivity verify = Robolectric.buildActivity(MsgVerifyFragmentActivity.class).setup().get();
        ((EditText) verify.findViewById(R.id.et_phone)).setText("13800002222");
        verify.findViewById(R.id.tv_get_code).performClick();
        // The wait confirms that the code request reached the server before a wrong code is typed
        // in.
        Wait.until(() -> LiveMineStub.SMS.containsKey("13800002222"));
        ((EditText) verify.findViewById(R.id.et_code)).setText("not-it");
        verify.findViewById(R.id.tv_bind).performClick();
        Wait.until(() -> "验证码错误".equals(text(verify, R.id.tv_prompt)));
        // A wrong code shows the error prompt and leaves the screen open for another try.
        assertFalse(verify.isFinishing());
    }

    @Test
    public void logoutLeavesTheModuleLoggedOutAndTheHostAskedToLogIn() {
        MineActivity mine = MineActivityTest.openMine("56", "退出者");
        NewSettingActivity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
        // Logout finishes the page at once with RESULT_OK and clears the login state, so none of
        // these checks has to wait.
        settings.findViewById(R.id.id_setting_logout).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertFalse(UserInfoUtils.isLogin());

        // The mine page notices the logout on its own and shows its login entry.
        Wait.until(() -> mine.findViewById(R.id.gotoLogin).getVisibility() == View.VISIBLE);
        List<String> asked = new ArrayList<>();
        // The callback is set after logout, so the size of exactly one counts only the click
        // below.
        V6Coop.getInstance().setNotifyAppLoginCallBack(() -> asked.add("login"));
        mine.findViewById(R.id.gotoLogin).performClick();
        assertEquals(1, asked.size());
    }
}
