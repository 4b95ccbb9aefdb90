/*
 * Drives the mine tab of MainActivity against the stub server. The tests cover the logged-out and
 * logged-in headers, the common-function grid's entries, clearing the cache, and the version check
 * through UpdateService and DownloadManager. setUp starts the server and builds a fresh
 * MainActivity for each test. MineTab opens the tab and returns started activities, while the
 * helpers here read text and grid rows. The version test edits NewsStub.STATE and restores a
 * seeded copy in a finally block, so a failure cannot leave the newer version for later tests.
 */
package com.oblefen.nightnews.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.oblefen.nightnews.MainActivity;
import com.oblefen.nightnews.R;
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache;
import com.oblefen.nightnews.core.config.FilePathConfig;
import com.oblefen.nightnews.core.helper.UpdateService;
import com.oblefen.nightnews.mine.account.activity.AccountSafelyActivity;
import com.oblefen.nightnews.mine.account.activity.LoginActivity;
import com.oblefen.nightnews.mine.activity.AboutUsActivity;
import com.oblefen.nightnews.mine.activity.FeedbackActivity;
import com.oblefen.nightnews.mine.activity.NotificationActivity;
import com.oblefen.nightnews.mine.activity.ViewHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stub.server.AccountStub;
import stub.server.HostUsers;
import stub.server.NewsStub;
import stub.server.StubServer;
import testsupport.MineTab;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StubServer.startInProcess();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns a TextView's text as a String so assertions compare plain strings.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Needs the row to be bound already: findViewHolderForAdapterPosition gives null for a row the
     * grid has not laid out.
     */
    private static View gridItem(View root, int position) {
        RecyclerView grid = root.findViewById(R.id.rv_common_function);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void loggedOutTheTabShowsTheLoginEntryAndItsBannerAndGatedEntriesGoToLogin() {
        View root = MineTab.open(main).getView();
        // The banner loads from the stub after the tab opens, hence the wait for it to be shown.
        Wait.until(() -> root.findViewById(R.id.iv_adv) != null && root.findViewById(R.id.iv_adv).isShown());
        assertEquals(main.getString(R.string.un_login), text(root, R.id.tv_user_name));
        assertEquals(View.INVISIBLE, root.findViewById(R.id.tv_check_in).getVisibility());

        root.findViewById(R.id.iv_user_head).performClick();
        // While logged out, a tap on the avatar leads to LoginActivity.
        assertNotNull(MineTab.nextStarted(LoginActivity.class));
        // Grid item 1 is gated: it opens LoginActivity carrying NotificationActivity as the
        // activity to open after login.
        gridItem(root, 1).performClick();
        assertEquals(NotificationActivity.class,
                MineTab.nextStarted(LoginActivity.class).getSerializableExtra(LoginActivity.ACTIVITY_AFTER_LOGIN_TO));
    }

    @Test
    public void loggedInTheTabShowsTheUserCoinsInviteCodeTopTasksAndUnreadFlag() {
        JsonObject user = HostUsers.create("13900000001", "secret", "夜猫");
        // Coins, money and a message are put on the stub's user record before logging in, so the
        // tab reads them back and shows the unread flag.
        user.addProperty("integral", 120);
        user.addProperty("money", "3.5");
        AccountStub.addMessage(user, "欢迎来到深夜资讯");
        MineTab.logIn(user);

        View root = MineTab.open(main).getView();
        RecyclerView tasks = root.findViewById(R.id.rv_task);
        // One wait covers every reply the header needs: the coins, the invite code, the task list,
        // the friend income once it no longer holds a dash, and the unread flag on grid item 1.
        Wait.until(() -> "120".equals(text(root, R.id.tv_income_coin_today))
                && !text(root, R.id.tv_my_invitation_code).equals(main.getString(R.string.invitation_code_default))
                && tasks.getAdapter() != null
                && !text(root, R.id.tv_income_money_from_my_friend).contains("-")
                && gridItem(root, 1).findViewById(R.id.iv_version_new).getVisibility() == View.VISIBLE);
        assertEquals("夜猫", text(root, R.id.tv_user_name));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_check_in).getVisibility());
        // The money value 3.5 is shown with two decimals as 3.50.
        assertEquals("3.50", text(root, R.id.tv_balance_money));
        // The invite code is NN followed by the user id padded to four digits; for example, id 7
        // gives NN0007.
        assertEquals("NN" + String.format("%04d", user.get("id").getAsInt()), text(root, R.id.tv_my_invitation_code));
        assertEquals(main.getString(R.string.income_money_from_my_friend, "0", "0.00"), text(root, R.id.tv_income_money_from_my_friend));
        root.findViewById(R.id.tv_click_to_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must contain the code; contains allows other wording around it.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(text(root, R.id.tv_my_invitation_code)));
        // the three unfinished tasks of highest sort
        assertEquals(3, tasks.getAdapter().getItemCount());
        assertEquals("输入好友邀请码", text(tasks.findViewHolderForAdapterPosition(0).itemView, R.id.tv_name));
        assertEquals("每日签到", text(tasks.findViewHolderForAdapterPosition(2).itemView, R.id.tv_name));

        // Grid entries in order; the null at position 4 is the version check, which opens a dialog
        // instead of an activity and has its own test.
        Class<?>[] opened = {ViewHistoryActivity.class, NotificationActivity.class, AccountSafelyActivity.class,
                FeedbackActivity.class, null, AboutUsActivity.class};
        for (int position = 0; position < opened.length; position++) {
            if (opened[position] == null) continue;
            gridItem(root, position).performClick();
            assertNotNull(opened[position].getSimpleName(), MineTab.nextStarted(opened[position]));
        }
    }

    private static AlertDialog shownDialog() {
        // Waits until the latest dialog is a showing AlertDialog, since the clear and update
        // prompts appear after a click.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void clearCacheShowsTheSizeClearedAndEmptiesTheCache() throws Exception {
        View root = MineTab.open(main).getView();
        File cached = new File(main.getCacheDir(), "page.tmp");
        // A 4096-byte file in the cache directory gives the clear a size to report in KB.
        Files.write(cached.toPath(), new byte[4096]);

        // Grid item 6 clears the cache; confirming must end in a toast of the asserted form and
        // remove the file.
        gridItem(root, 6).performClick();
        shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("已清除") && toast.endsWith("KB缓存"));
        assertFalse(cached.exists());
    }

    @Test
    public void checkVersionOffersANewerVersionAndUpdateServiceDownloadsItButInstallsNoForeignPackage() throws Exception {
        JsonObject version = NewsStub.STATE.getAsJsonObject("version");
        // deepCopy keeps the seeded version so the finally block can put it back.
        JsonObject seeded = version.deepCopy();
        // The base URL returned by startInProcess makes the stub serve the apk path.
        String apk = StubServer.startInProcess() + "/img/nightnews-3.1.0.apk";
        version.addProperty("version_num", "3.1.0");
        version.addProperty("pack_add", apk);
        version.addProperty("is_upgrade", 1);
        try {
            // A second MainActivity built after the edit runs its startup check against 3.1.0, and
            // the wait ends once that version is cached.
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Wait.until(() -> SimpleLocalCache.instance().getCachedCheckVersion() != null
                    && "3.1.0".equals(SimpleLocalCache.instance().getCachedCheckVersion().getVersion_num()));
        } finally {
            // Restores the seeded version as soon as the check is cached or the wait fails.
            NewsStub.STATE.add("version", seeded);
        }
        // Grid item 4 is the version entry, and its new-version dot shows for the cached newer
        // version.
        View entry = gridItem(MineTab.open(main).getView(), 4);
        assertEquals(View.VISIBLE, entry.findViewById(R.id.iv_version_new).getVisibility());

        entry.performClick();
        shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming starts UpdateService with the apk URL as its download source.
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
        assertEquals(apk, update.getStringExtra(UpdateService.TAG_APK_DOWNLOAD_FROM));

        // a device's download ids start at 1
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // The first request takes one id, so the service's request is the second, which
        // getRequest(1) reads.
        downloads.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/other")));
        // startCommand(0, 1) passes start id 1, which the stop check below looks for.
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, update).create().startCommand(0, 1);
        Wait.until(() -> shadowOf(downloads).getRequestCount() == 2);
        DownloadManager.Request request = shadowOf(downloads).getRequest(1);
        assertEquals(Uri.parse(apk), shadowOf(request).getUri());
        File downloaded = new File(FilePathConfig.INSTANCE.getAPK_DOWNLOAD_PATH());
        // The download goes to the app's configured apk path.
        assertEquals(Uri.fromFile(downloaded), shadowOf(request).getDestination());

        // what arrives is no package signed as this app: it is not offered for install
        downloaded.getParentFile().mkdirs();
        // Puts bytes that are not a package signed as this app at the destination before the
        // download is marked successful.
        Files.write(downloaded.toPath(), "not this app".getBytes("UTF-8"));
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The service may end through stopSelf(1) or stopSelf(); either is accepted.
        Wait.until(() -> shadowOf(service.get()).getStopSelfId() == 1 || shadowOf(service.get()).isStoppedBySelf());
        // No install activity is started for the foreign file.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
