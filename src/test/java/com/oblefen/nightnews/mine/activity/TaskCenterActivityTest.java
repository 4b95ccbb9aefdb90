/*
 * Drives the task center from the Mine tab against the stub server. It covers check-in and its
 * reward dialog, task rows and their actions, invitation codes passed through the clipboard, the
 * new-user seven-day reward and the timed period reward. setUp creates a new user for each test,
 * logs them in and builds MainActivity. openFromMine then waits for the Mine tab's check-in text
 * and invitation code, clicks an entry and builds TaskCenterActivity from the intent that click
 * started. shown, last and taskRow poll for dialogs and task rows, which appear only after server
 * replies, and the tests check both the screen and the server-side user's integral.
 */
package com.oblefen.nightnews.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.oblefen.nightnews.MainActivity;
import com.oblefen.nightnews.R;
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache;
import com.oblefen.nightnews.mine.fragment.TaskFragment;
import com.oblefen.nightnews.mine.widget.dialog.CheckInSuccessDialog;
import com.oblefen.nightnews.mine.widget.dialog.Lucky7DaysForNewUserDialog;
import com.oblefen.nightnews.news.NewsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Calendar;

import stub.server.AccountStub;
import stub.server.HostUsers;
import stub.server.StubServer;
import testsupport.MineTab;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class TaskCenterActivityTest {

    /**
     * Static counter so each test's user gets a new mobile, 1390006 plus four digits, and starts
     * with no check-in, finished tasks or used codes.
     */
    private static int sNextMobile = 0;
    private MainActivity main;
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        StubServer.startInProcess();
        user = HostUsers.create("1390006" + String.format("%04d", sNextMobile++), "secret", "夜读者");
        MineTab.logIn(user);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps an entry of the Mine tab and starts the task center it asks for, as Android would. */
    private TaskCenterActivity openFromMine(int entry) {
        View root = MineTab.open(main).getView();
        // Both the check-in text and a non-default invitation code must be loaded before the
        // click; the cached code is later compared with the clipboard.
        Wait.until(() -> !((TextView) root.findViewById(R.id.tv_check_in)).getText().toString().isEmpty()
                && !main.getString(R.string.invitation_code_default).equals(text(root, R.id.tv_my_invitation_code)));
        // Drops earlier started intents so nextStarted returns the one from this click.
        MineTab.clearStarted();
        root.findViewById(entry).performClick();
        Intent intent = MineTab.nextStarted(TaskCenterActivity.class);
        return Robolectric.buildActivity(TaskCenterActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The last dialog of the type shown, once it shows. */
    private static <D extends Dialog> D shown(Class<D> type) {
        // Polls until a dialog of the type exists and is still showing, then returns the newest
        // such dialog.
        Wait.until(() -> last(type) != null && last(type).isShowing());
        return last(type);
    }

    /**
     * Walks every dialog shown so far and keeps the last match, so with two matches the later one
     * wins; returns null when none matches.
     */
    private static <D extends Dialog> D last(Class<D> type) {
        D found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) found = type.cast(dialog);
        }
        return found;
    }

    /** The row of a task in the task center's lists, once they are shown. */
    private static View taskRow(TaskCenterActivity center, String name) {
        // A one-slot array lets the lambda hand the row out, since locals captured by a lambda
        // must be effectively final.
        View[] row = new View[1];
        Wait.until(() -> {
            for (Fragment fragment : center.getSupportFragmentManager().getFragments()) {
                // Only TaskFragment lists are searched; other fragments, and TaskFragments without
                // a view yet, are skipped.
                if (!(fragment instanceof TaskFragment) || fragment.getView() == null) continue;
                RecyclerView list = fragment.getView().findViewById(R.id.rv_day_task);
                // A list without an adapter has no rows yet, so it is skipped; rows are matched on
                // their tv_task_name text, and a later match overwrites an earlier one.
                for (int i = 0; list.getAdapter() != null && i < list.getChildCount(); i++) {
                    if (name.equals(text(list.getChildAt(i), R.id.tv_task_name))) row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    @Test
    public void theMineTabsCheckInSignsInAtOnceAndTheRewardsVideoRunsTheNoAdPath() {
        // Entering through tv_check_in signs in at once, so the dialog shows the success image and
        // the server has already credited 10 coins.
        TaskCenterActivity center = openFromMine(R.id.tv_check_in);

        CheckInSuccessDialog dialog = shown(CheckInSuccessDialog.class);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_check_in_success).getVisibility());
        assertEquals("获得金币 10 个", text(dialog.getWindow().getDecorView(), R.id.tv_income_coin_total));
        // 10 coins are shown as 0.10 yuan, already exchanged.
        assertEquals("约合人民币0.10元，已自动兑换", text(dialog.getWindow().getDecorView(), R.id.tv_rmb));
        // The lunar date depends on today's date, so only its shape is matched.
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.tv_nl).matches("农历\\S*月\\S+"));
        // 1/7 counts today's check-in as the first of seven days.
        Wait.until(() -> "已签到1/7天".equals(text(center.getWindow().getDecorView(), R.id.tv_checked)));
        assertEquals(10, user.get("integral").getAsInt());
        // The server stores sign_day as today's ISO date, the form LocalDate.toString gives.
        assertEquals(LocalDate.now().toString(), user.get("sign_day").getAsString());

        // "watch video to double": the ad position offers a video, the ad SDK has none to show
        View watch = dialog.findViewById(R.id.tv_share);
        Wait.until(() -> watch.getVisibility() == View.VISIBLE);
        watch.performClick();
        // With no ad available the video path ends in a toast; the dialog stays open and integral
        // stays 10, so nothing was doubled.
        Wait.until(() -> "暂无广告".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertEquals(10, user.get("integral").getAsInt());
    }

    @Test
    public void allTasksListsBothGroupsOffersCheckInShowsTheRulesAndAReadNewsTaskReturnsToTheNewsTab() {
        TaskCenterActivity center = openFromMine(R.id.ll_all_task);

        // not signed in yet: the check-in dialog shows what today's check-in gives
        CheckInSuccessDialog before = shown(CheckInSuccessDialog.class);
        assertEquals("获得金币 10 个", text(before.getWindow().getDecorView(), R.id.tv_income_coin_total));
        // The success image is GONE because the user has not checked in, so the dialog only offers
        // what today's check-in gives.
        assertEquals(View.GONE, before.findViewById(R.id.iv_check_in_success).getVisibility());
        // The invitation-code task pays 100 coins, the amount the clipboard tests below expect on
        // both sides.
        assertEquals("+100", text(taskRow(center, "输入好友邀请码"), R.id.tv_task_integral));
        assertEquals(main.getString(R.string.to_complete), text(taskRow(center, "看视频领金币"), R.id.tv_task_status));

        // inviting friends: the dialog shows the user's code and copies it for sharing
        taskRow(center, "邀请好友").findViewById(R.id.tv_status_shader).performClick();
        // The negative button is the one that copies the invitation, as the copy_success toast
        // that follows shows.
        AlertDialog invite = shown(AlertDialog.class);
        invite.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(main.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());
        String code = SimpleLocalCache.instance().getCachedUserInvitationCode();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text carries the user's code between ¥$¥ markers, the same form the clipboard
        // tests place there to be read back.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("¥$¥" + code + "¥$¥"));

        center.findViewById(R.id.tv_rule).performClick();
        // The rules page goes to WebActivity through the webUrl extra.
        Intent rules = MineTab.nextStarted(com.oblefen.nightnews.basic.activity.WebActivity.class);
        assertEquals("http://app.example/H5/rules/signIn.html", rules.getStringExtra("webUrl"));

        taskRow(center, "首次阅读资讯").findViewById(R.id.tv_status_shader).performClick();
        // A read-news task does not start a screen; it finishes the center with RESULT_OK.
        assertTrue(center.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(center).getResultCode());
        // Robolectric does not route the result back on its own, so it is delivered to
        // MainActivity by hand, which should then switch to the news tab.
        shadowOf(main).receiveResult(new Intent(main, TaskCenterActivity.class), Activity.RESULT_OK, shadowOf(center).getResultIntent());
        // Yields the visibility of the first NewsFragment found, or false while none exists yet.
        Wait.until(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof NewsFragment) return fragment.isVisible();
            }
            return false;
        });
    }

    @Test
    public void aFriendsCodeOnTheClipboardIsOfferedAndRewardsBothOnce() {
        // The mobile is 13900069999 plus the counter, which keeps it apart from the numbers setUp
        // creates.
        JsonObject friend = HostUsers.create("13900069999" + sNextMobile++, "secret", "好友");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The friend's code is built as NN plus the id in four digits, e.g. id 7 gives NN0007, the
        // form the test relies on the server issuing.
        String code = "NN" + String.format("%04d", friend.get("id").getAsInt());
        // Text around the markers makes the app pick the code out from between them.
        clipboard.setPrimaryClip(ClipData.newPlainText("share", "长按复制这条消息 ¥$¥" + code + "¥$¥ 后打开"));

        TaskCenterActivity center = openFromMine(R.id.ll_all_task);
        AlertDialog dialog = shown(AlertDialog.class);
        assertEquals(code, ((EditText) findEditText(dialog.getWindow().getDecorView())).getText().toString());
        // Once read, the clipboard is emptied so the same code is not offered again.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> "恭喜获得100金币".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, user.get("integral").getAsInt());
        // Both sides get 100 coins: the user who enters the code and the friend who owns it.
        assertEquals(100, friend.get("integral").getAsInt());
        Wait.until(() -> main.getString(R.string.completed).equals(text(taskRow(center, "输入好友邀请码"), R.id.tv_task_status)));
    }

    @Test
    public void aFriendsCodeEnteredAfterCheckingInDoesNotOfferTheCheckInAgain() {
        JsonObject friend = HostUsers.create("13900068888" + sNextMobile++, "secret", "好友");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("share", "¥$¥NN" + String.format("%04d", friend.get("id").getAsInt()) + "¥$¥"));

        // With a code on the clipboard, entering through tv_check_in shows the check-in dialog and
        // then the code dialog.
        TaskCenterActivity center = openFromMine(R.id.tv_check_in);
        assertEquals(View.VISIBLE, shown(CheckInSuccessDialog.class).findViewById(R.id.iv_check_in_success).getVisibility());
        shown(AlertDialog.class).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> "恭喜获得100金币".equals(ShadowToast.getTextOfLatestToast()));
        Wait.until(() -> main.getString(R.string.completed).equals(text(taskRow(center, "输入好友邀请码"), R.id.tv_task_status)));
        // Holds for 1.5 seconds so that a second check-in dialog, if the code reward brought one
        // up late, would have time to appear before the count.
        long end = System.currentTimeMillis() + 1500;
        Wait.until(() -> System.currentTimeMillis() > end);
        // Exactly one CheckInSuccessDialog must have shown: the one from arriving, not another
        // after the code was accepted.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CheckInSuccessDialog).count());
    }

    /**
     * Depth-first search of the view tree returning the first EditText found, or null when there
     * is none.
     */
    private static View findEditText(View view) {
        if (view instanceof EditText) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theUsersOwnCodeOnTheClipboardIsNotOfferedAndAnUnknownCodeIsRefused() {
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        String own = "NN" + String.format("%04d", user.get("id").getAsInt());
        TaskCenterActivity center = openFromMine(R.id.ll_all_task);
        // The user's own code has the same NN-plus-four-digits form the clipboard tests use.
        assertEquals(own, SimpleLocalCache.instance().getCachedUserInvitationCode());
        // Placed on the clipboard after the center opened, so it is read when the invitation task
        // row is tapped.
        clipboard.setPrimaryClip(ClipData.newPlainText("share", "¥$¥" + own + "¥$¥"));

        taskRow(center, "输入好友邀请码").findViewById(R.id.tv_status_shader).performClick();
        AlertDialog dialog = shown(AlertDialog.class);
        EditText input = (EditText) findEditText(dialog.getWindow().getDecorView());
        assertEquals("", input.getText().toString());

        // The server refuses this code with an error toast and gives no coins, so integral stays
        // 0.
        input.setText("NN9999");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, user.get("integral").getAsInt());
    }

    @Test
    public void luckySevenDaysPaysOnce() {
        TaskCenterActivity center = openFromMine(R.id.ll_all_task);
        taskRow(center, "新人7天福利").findViewById(R.id.tv_status_shader).performClick();
        Lucky7DaysForNewUserDialog dialog = shown(Lucky7DaysForNewUserDialog.class);
        // The dialog states 200 coins, matching the integral the server credited.
        assertEquals("获取200金币", text(dialog.getWindow().getDecorView(), R.id.tv_income_coin));
        assertEquals(main.getString(R.string.completed), text(taskRow(center, "新人7天福利"), R.id.tv_task_status));
        assertEquals(200, user.get("integral").getAsInt());

        // opened again, the task stands done and gives nothing more
        center.finish();
        TaskCenterActivity again = openFromMine(R.id.ll_all_task);
        View row = taskRow(again, "新人7天福利");
        assertEquals(main.getString(R.string.completed), text(row, R.id.tv_task_status));
        row.findViewById(R.id.tv_status_shader).performClick();
        // Runs pending main-looper work so any dialog this tap would bring up exists before the
        // count.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        long lucky = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof Lucky7DaysForNewUserDialog).count();
        // Only the first visit's dialog exists; tapping the completed task showed no second one.
        assertEquals(1, lucky);
        assertEquals(200, user.get("integral").getAsInt());
        assertTrue(AccountStub.TASKS_DONE.get(user.get("mobile").getAsString()).contains(5));
    }

    @Test
    public void thePeriodRewardWaitsForItsVideoAndACountdownOfThisHourShowsAgainAndTicks() {
        // Cleared first so the first visit has no running countdown and offers the period reward
        // button.
        SimpleLocalCache.instance().clearCachedTaskCenterCountDownSeconds();
        TaskCenterActivity center = openFromMine(R.id.ll_all_task);
        View reward = center.findViewById(R.id.tv_get_period_reward);
        Wait.until(() -> center.findViewById(R.id.g_get_period_reward).getVisibility() == View.VISIBLE);
        reward.performClick();
        // The reward waits for a video, and with no ad available nothing is paid and the button
        // stays visible.
        Wait.until(() -> "暂无广告".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, user.get("integral").getAsInt());
        assertEquals(View.VISIBLE, center.findViewById(R.id.g_get_period_reward).getVisibility());
        center.finish();

        // a countdown started earlier this hour is shown on the next visit, counting to the full hour
        SimpleLocalCache.instance().cacheTaskCenterCountDownSeconds(3600);
        TaskCenterActivity again = openFromMine(R.id.ll_all_task);
        View root = again.getWindow().getDecorView();
        assertEquals(View.VISIBLE, again.findViewById(R.id.g_count_down).getVisibility());
        Wait.until(() -> again.findViewById(R.id.tv_count_down1) != null && taskRow(again, "时段奖励") != null);
        assertEquals(View.INVISIBLE, again.findViewById(R.id.g_get_period_reward).getVisibility());
        String shown = countDown(root);
        // Minutes left in this hour, e.g. at 10:42 this is 17; one more is allowed because the
        // minute may turn between the screen's reading and this one.
        int minutesLeft = 59 - Calendar.getInstance().get(Calendar.MINUTE);
        assertTrue(shown, shown.startsWith(String.format("%02d:", minutesLeft)) || shown.startsWith(String.format("%02d:", minutesLeft + 1)));
        // Waits with a longer limit for the text to change, which shows the countdown is ticking.
        Wait.until(() -> !shown.equals(countDown(root)), 5000);
    }

    /**
     * Joins the four digit views as mm:ss, e.g. 1, 7, 0, 9 gives 17:09.
     */
    private static String countDown(View root) {
        return text(root, R.id.tv_count_down1) + text(root, R.id.tv_count_down2) + ":" + text(root, R.id.tv_count_down3) + text(root, R.id.tv_count_down4);
    }
}
