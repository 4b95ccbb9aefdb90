/*
 * Checks the hall's attention tab, a RelatedFragment with an inner pager of followed, guarded and
 * managed room lists. setUp runs init and clears any login, so each test starts logged out and
 * syncs a user only if it needs one. openRelated reaches the tab through HallTest.gotoHall and
 * item 0 of the hall pager, and page switches the inner pager and waits for that page's view. Rows
 * are matched by their visible texts.
 */
package cn.v6.sixrooms.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.v6.coop.V6Coop;
import cn.v6.coop.V6CoopTest;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.hall.adapter.SixRoomsPagerAdapter;
import cn.v6.sixrooms.hall.fragment.HallTest;
import cn.v6.sixrooms.hall.fragment.PopularFragment;
import testsupport.Wait;

/** The hall's attention tab: followed, guarded and managed rooms of the logged-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RelatedTest {

    /**
     * Set by openRelated; page and noticeSwitch callers use it only after that call.
     */
    private RelatedFragment related;

    @BeforeClass
    public static void startServer() throws Exception {
        V6CoopTest.startServer();
    }

    @Before
    public void setUp() {
        assertEquals("success", V6CoopTest.init());
        // Login state survives from earlier tests in the same process, so it is cleared here to
        // give every test a logged-out start.
        V6Coop.getInstance().clearLoginData(RuntimeEnvironment.getApplication());
    }

    private void openRelated() {
        HallActivity hall = HallTest.gotoHall();
        PopularFragment popular = (PopularFragment) hall.getSupportFragmentManager().findFragmentById(R.id.hall_container);
        // The hall pager and its adapter appear asynchronously, so both are awaited before item 0
        // is taken.
        Wait.until(() -> popular.getView().findViewById(R.id.viewPager) != null
                && ((android.support.v4.view.ViewPager) popular.getView().findViewById(R.id.viewPager)).getAdapter() != null);
        android.support.v4.view.ViewPager pager = popular.getView().findViewById(R.id.viewPager);
        pager.setCurrentItem(0, false);
        // Item 0 of the hall pager's adapter is taken as the attention tab.
        related = (RelatedFragment) ((SixRoomsPagerAdapter) pager.getAdapter()).getItem(0);
        Wait.until(() -> related.getView() != null);
    }

    private View page(int index) {
        // The page's fragment only gets a view once the pager has shown it, hence the switch
        // before the wait.
        related.viewPager.setCurrentItem(index, false);
        Fragment page = ((RelatedPagerAdapter) related.viewPager.getAdapter()).getItem(index);
        Wait.until(() -> page.getView() != null);
        return page.getView();
    }

    @Test
    public void followedRoomsShowTheLiveOnesAndRecommendations() {
        V6CoopTest.syncLogin("42", "夜读者", V6Coop.mLoginKey);
        openRelated();
        RecyclerView followed = HallTest.list(page(0));
        Wait.until(() -> HallTest.texts(followed).contains("深夜歌手") && HallTest.texts(followed).contains("为你推荐"));
        assertTrue(HallTest.texts(followed).contains("小鹿姐姐"));
        // The resting anchor is left out of the followed list, yet it appears in the guarded list
        // of the next test.
        assertFalse(HallTest.texts(followed).contains("休息中的主播"));
    }

    @Test
    public void loggedOutTheAttentionTabAsksToLogIn() {
        openRelated();
        // With no user, the inner tab indicator is hidden.
        assertEquals(View.GONE, related.getView().findViewById(R.id.indicator_container).getVisibility());
        RecyclerView followed = HallTest.list(page(0));
        Wait.until(() -> HallTest.texts(followed).contains(
                RuntimeEnvironment.getApplication().getString(R.string.attention_live_login_tip)));
    }

    @Test
    public void guardedRoomsSwitchTheirLiveNotice() {
        V6CoopTest.syncLogin("42", "夜读者", V6Coop.mLoginKey);
        openRelated();
        RecyclerView guarded = HallTest.list(page(1));
        Wait.until(() -> HallTest.texts(guarded).contains("休息中的主播"));
        assertTrue(noticeSwitch(guarded, "小鹿姐姐").isChecked());
        Switch resting = noticeSwitch(guarded, "休息中的主播");
        assertFalse(resting.isChecked());
        // Tapping the resting room's switch asks the server to turn its notice on; the state is
        // checked only after a reload from the server.
        resting.performClick();
        // the server now tells of that room: a reload shows it switched on
        ((MineRelatedFragment) ((RelatedPagerAdapter) related.viewPager.getAdapter()).getItem(1)).loadData();
        Wait.until(() -> noticeSwitch(guarded, "休息中的主播").isChecked());

        RecyclerView managed = HallTest.list(page(2));
        // The third page lists rooms the user manages.
        Wait.until(() -> HallTest.texts(managed).contains("舞者阿杰"));
    }

    @Test
    public void theHostsFirstUserGuardsAndManagesARoom() {
        // the host signs its user in by the user's secret id (id + 114114): its first user, id 1
        V6CoopTest.syncLogin("114115", "夜归人", V6Coop.mLoginKey);
        openRelated();
        RecyclerView guarded = HallTest.list(page(1));
        Wait.until(() -> HallTest.texts(guarded).contains("深夜歌手"));
        // For the host's first user, the guarded room's notice is expected to start switched on.
        assertTrue(noticeSwitch(guarded, "深夜歌手").isChecked());
        RecyclerView managed = HallTest.list(page(2));
        Wait.until(() -> HallTest.texts(managed).contains("暖暖"));
    }

    /**
     * Only rows currently laid out as children are searched, so a row scrolled out of view ends in
     * the AssertionError.
     */
    private static Switch noticeSwitch(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (HallTest.texts(row).contains(name)) {
                return row.findViewById(R.id.switch_toggle);
            }
        }
        throw new AssertionError("no row of " + name);
    }
}
