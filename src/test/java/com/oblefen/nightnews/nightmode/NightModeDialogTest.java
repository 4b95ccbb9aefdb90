/*
 * Before each test, opens the night-mode dialog from MainActivity's entry and waits for its four
 * cards, then clicks one card per test. The tests check the card order from the server with the ad
 * card last, that the tree hole card opens its activity and closes the dialog, the magic-sound
 * tab, and the ad page's address. The live card is tried with refused and then granted
 * permissions. NAME_ASCENDING together with the liveCard1 and liveCard2 names makes the refusal
 * run before the test that inits the static live module.
 */
package com.oblefen.nightnews.nightmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.oblefen.nightnews.MainActivity;
import com.oblefen.nightnews.R;
import com.oblefen.nightnews.basic.activity.WebActivity;
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache;
import com.oblefen.nightnews.entrance.module.NightHomePageEntity;
import com.oblefen.nightnews.magicsound.MagicSoundFragment;
import com.oblefen.nightnews.mine.account.model.UserEntity;
import com.oblefen.nightnews.nightmode.live.SixRoomTracker;
import com.oblefen.nightnews.nightmode.treehole.TreeHoleActivity;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.v6.coop.SixRoomsUtils;
import cn.v6.sixrooms.v6library.routers.Routers;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;
import stub.server.HostUsers;
import stub.server.StubServer;
import testsupport.Lists;
import testsupport.Wait;

/** The live module keeps its init in static state: the refused-permission test runs before the one that inits it. */
@FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class NightModeDialogTest {

    /**
     * Set fresh by openDialog for every test; server is the stub's base URL, used for expected
     * page addresses.
     */
    private MainActivity main;
    private RecyclerView cards;
    private String server;

    /** Opens the dialog as the user does, from MainActivity's night-mode entry, and waits for the cards and the ad card. */
    @Before
    public void openDialog() throws Exception {
        server = StubServer.startInProcess();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View entry = main.findViewById(R.id.iv_night_mode);
        // The night-mode entry is hidden until MainActivity finishes loading, so clicking earlier
        // would do nothing.
        Wait.until(() -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        // The dialog is reached through ShadowDialog, because MainActivity does not expose it.
        cards = ShadowDialog.getLatestDialog().findViewById(R.id.rv_night_home_page);
        // Four cards means the three server cards plus the ad card have all arrived.
        Wait.until(() -> cards.getAdapter() != null && ((NightModeDialog.NightHomePageCardAdapter) cards.getAdapter()).getData().size() == 4);
    }

    private void click(int position) {
        Lists.click(cards, position);
    }

    @Test
    public void theCardsComeFromTheServerWithTheAdCardLast() {
        List<Integer> ids = new ArrayList<>();
        for (NightHomePageEntity card : ((NightModeDialog.NightHomePageCardAdapter) cards.getAdapter()).getData()) ids.add(card.getId());
        // The server cards keep their ids 1 to 3, and the ad card, with id -1, comes last.
        assertEquals(java.util.Arrays.asList(1, 2, 3, -1), ids);
    }

    @Test
    public void theTreeHoleCardOpensTheTreeHoleAndClosesTheDialog() {
        click(0);
        assertEquals(TreeHoleActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The latest dialog is still the night-mode dialog, and opening the tree hole dismisses
        // it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theMagicSoundCardSelectsTheMagicSoundTab() {
        click(1);
        // The tab switch happens after the click, so the test polls for a visible
        // MagicSoundFragment before checking the bottom bar's selected tab.
        Wait.until(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MagicSoundFragment && f.isVisible()));
        assertEquals(MainActivity.TAB_MAGIC_SOUND, ((BottomNavigationBar) main.findViewById(R.id.bnb_main)).getCurrentSelectedPosition());
    }

    @Test
    public void theAdCardOpensItsPage() {
        click(3);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The ad card opens WebActivity with the ad page's address on the stub server.
        assertEquals(server + "/h5/ad41.html", page.getStringExtra("webUrl"));
    }

    /**
     * The permissions the live card asks for, which liveCard2 grants before clicking.
     */
    private static final String[] LIVE_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void liveCard1RefusedPermissionsOnlyTellTheUser() {
        click(2);
        // Reads back the permission request the live card made through MainActivity.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Passes a denial for all three permissions to MainActivity's callback, with the request
        // code and permissions it asked for.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("未授权应用可能无法正常工作", ShadowToast.getTextOfLatestToast());
        // After a refusal, the live module must not have been initialised.
        assertFalse(SixRoomTracker.INSTANCE.isInitSuccessed());
    }

    @Test
    public void liveCard2InitsTheLiveModuleOpensItsHallAndSyncsTheHostUser() {
        // Granting all three permissions first lets the click init the live module directly, with
        // no request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LIVE_PERMISSIONS);
        click(2);
        // Init finishes asynchronously and is recorded in SixRoomTracker's static state, which the
        // earlier test relies on being still false.
        Wait.until(SixRoomTracker.INSTANCE::isInitSuccessed);
        assertEquals(Routers.Action.ACTION_HALL_ACTIVITY, shadowOf(main).getNextStartedActivity().getAction());

        // the live module asks the host for a login: the host's logged-in user is synced
        JsonObject user = HostUsers.create("13900000008", "secret8", "夜行者");
        SimpleLocalCache.instance().cacheUserToken(user.get("token").getAsString());
        SimpleLocalCache.instance().cacheUserEntity(new Gson().fromJson(HostUsers.entity(user), UserEntity.class), false);
        // The live module's login request is answered from the host's cached user, so its alias
        // shows up in UserInfoUtils.
        SixRoomsUtils.gotoLogin(main);
        Wait.until(() -> UserInfoUtils.getUserBean() != null && "夜行者".equals(UserInfoUtils.getUserBean().getAlias()));
    }
}
