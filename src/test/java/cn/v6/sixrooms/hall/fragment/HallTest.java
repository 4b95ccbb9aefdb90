/*
 * Opens the hall the way V6Coop.gotoHall does and checks PopularFragment's tabs and the lists on
 * them: hot with its banner, the types and tag dialog, nearby with paging and a province picker,
 * and radio with categories. Its static helpers gotoHall, list and texts are shared with the other
 * hall tests. launch stores the hall and its PopularFragment, page switches the tab pager and
 * waits for that page's view, and list and texts search view trees depth-first. The Before method
 * runs init and clears any login, so tests start logged out.
 */
package cn.v6.sixrooms.hall.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlavo.MultiItemTypeAdapter;
import com.evlavo.delegate.AutoLoadMoreFooterDelegate;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.v6.coop.V6Coop;
import cn.v6.coop.V6CoopTest;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.hall.HallActivity;
import cn.v6.sixrooms.hall.adapter.SixRoomsPagerAdapter;
import cn.v6.sixrooms.ui.phone.RadioActivity;
import cn.v6.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.v6library.bean.LiveMenuBean;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;
import testsupport.Wait;

/** The hall as V6Coop.gotoHall opens it: its tabs and their lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HallTest {

    /**
     * Both fields are set by launch; page and the tests rely on it having run.
     */
    private HallActivity hall;
    private PopularFragment popular;

    @BeforeClass
    public static void startServer() throws Exception {
        V6CoopTest.startServer();
    }

    @Before
    public void openHall() {
        assertEquals("success", V6CoopTest.init());
        V6Coop.getInstance().clearLoginData(RuntimeEnvironment.getApplication());
    }

    /** Opens the hall from a host activity through V6Coop.gotoHall and waits for the hot list. */
    public static HallActivity gotoHall() {
        // A plain activity acts as the host; gotoHall must start exactly one activity from it, and
        // that activity must resolve to HallActivity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        V6Coop.getInstance().gotoHall(host, true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(HallActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(HallActivity.class, intent).setup().get();
    }

    private void launch() {
        hall = gotoHall();
        popular = (PopularFragment) hall.getSupportFragmentManager().findFragmentById(R.id.hall_container);
        // The tab pager and its adapter are created asynchronously, so both are awaited before any
        // page is used.
        Wait.until(() -> popular.mViewPager != null && popular.mViewPager.getAdapter() != null);
    }

    private View page(int index) {
        popular.mViewPager.setCurrentItem(index, false);
        // A tab's fragment has a view only after the pager has created that page.
        Wait.until(() -> ((SixRoomsPagerAdapter) popular.mViewPager.getAdapter()).getItem(index).getView() != null);
        return ((SixRoomsPagerAdapter) popular.mViewPager.getAdapter()).getItem(index).getView();
    }

    /** The page's pull-to-refresh list (the nearby page gives it its type's id). */
    public static RecyclerView list(View page) {
        if (page instanceof SixRoomPullToRefreshRecyclerView) {
            return ((SixRoomPullToRefreshRecyclerView) page).getRefreshableView();
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the loop at once.
        for (int i = 0; page instanceof ViewGroup && i < ((ViewGroup) page).getChildCount(); i++) {
            RecyclerView list = list(((ViewGroup) page).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    static int footerStatus(RecyclerView list) {
        // The adapter must be a MultiItemTypeAdapter; its load-more footer reports states such as
        // STATUS_END.
        return ((MultiItemTypeAdapter<?>) list.getAdapter()).getLoadMoreFooter().getCurrentStatus();
    }

    /** All texts shown under the view. */
    public static List<String> texts(View view) {
        // Collects texts in pre-order. Visibility is checked only on the TextView itself, so a
        // visible TextView inside a hidden parent is still collected.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void hallOpensOnTheHotTabWithItsRooms() {
        launch();
        List<String> titles = new ArrayList<>();
        for (LiveMenuBean type : popular.mTypes) titles.add(type.getTitle());
        // Six tabs, with hot at index 1, which the hall is expected to open on.
        assertEquals("[关注, 热门, 好声音, 舞蹈, 附近, 电台]", titles.toString());
        RecyclerView hot = list(page(1));
        assertEquals(1, popular.mViewPager.getCurrentItem());
        // banner, three rows of two live rooms, footer; the whole list comes in one reply
        Wait.until(() -> hot.getAdapter().getItemCount() == 5 && hot.getChildCount() > 1);
        assertEquals(AutoLoadMoreFooterDelegate.STATUS_END, footerStatus(hot));
        assertTrue(texts(hot).contains("深夜歌手"));
        // The radio room is kept out of the hot list.
        assertFalse(texts(hot).contains("午夜电台"));
    }

    @Test
    public void bannerShowsTheTypesEventsAndOpensTheRoom() {
        launch();
        RecyclerView hot = list(page(1));
        Wait.until(() -> hot.getChildCount() > 0 && hot.getChildAt(0).findViewById(R.id.hall_banner) != null);
        android.support.v4.view.ViewPager banner = hot.getChildAt(0).findViewById(R.id.banner_pager);
        // Two indicator points are expected, one for each banner item.
        assertEquals(2, ((ViewGroup) hot.getChildAt(0).findViewById(R.id.banner_point_linear)).getChildCount());
        Wait.until(() -> banner.getChildCount() > 0);
        for (int i = 0; i < banner.getChildCount(); i++) {
            View child = banner.getChildAt(i);
            // Clicks the banner child whose left edge matches the pager's scroll, that is, the
            // page currently shown.
            if (child.getLeft() == banner.getScrollX()) child.performClick();
        }
        Intent room = shadowOf(hall).getNextStartedActivity();
        assertTrue(room.getAction().endsWith(".android.intent.action.room"));
        // The banner item opens room 2001, passed as the "ruid" extra.
        assertEquals("2001", room.getStringExtra("ruid"));
    }

    @Test
    public void typesDialogSwitchesTabAndShowsATagsRooms() {
        launch();
        RecyclerView hot = list(page(1));
        Wait.until(() -> hot.getAdapter().getItemCount() == 5);
        hall.findViewById(R.id.categoryFl).performClick();
        GridView types = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        // The dialog lists seven types; choosing index 2 moves the pager to tab 3, one place on.
        assertEquals(7, types.getAdapter().getCount());
        types.performItemClick(null, 2, 2);
        assertEquals(3, popular.mViewPager.getCurrentItem());

        hall.findViewById(R.id.categoryFl).performClick();
        GridView tags = ShadowDialog.getLatestDialog().findViewById(R.id.gridView_anchor_tag);
        // Choosing tag 1 returns the pager to the hot tab, whose list is then filtered to that
        // tag's rooms.
        tags.performItemClick(null, 1, 1);
        assertEquals(1, popular.mViewPager.getCurrentItem());
        Wait.until(() -> texts(hot).contains("舞者阿杰") && !texts(hot).contains("小鹿姐姐"));
        assertTrue(texts(hot).contains("深夜歌手"));
    }

    @Test
    public void nearbyPagesThroughAProvinceAndSwitchesProvince() {
        launch();
        View nearby = page(4);
        RecyclerView rooms = list(nearby);
        // five live rooms in the first province, four to a page
        Wait.until(() -> rooms.getAdapter().getItemCount() == 5);
        // scrolled to its end, the list loads page 2, and then page 3, which is empty
        Wait.until(() -> {
            // Each poll scrolls to the last item to trigger loading the next page, until the
            // footer reports the end.
            rooms.scrollToPosition(rooms.getAdapter().getItemCount() - 1);
            return footerStatus(rooms) == AutoLoadMoreFooterDelegate.STATUS_END;
        });
        // Page 1 gives 4 rooms plus the footer (5 items). Page 2 adds the fifth room (6 items),
        // and the empty page 3 stops paging, so 6 items is the final count.
        assertEquals(6, rooms.getAdapter().getItemCount());
        assertEquals("北京", ((TextView) nearby.findViewById(R.id.locationTv)).getText().toString());

        nearby.findViewById(R.id.locationRl).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView provinces = (RecyclerView) picker.getContentView();
        // A holder for position 1 is created and bound by hand rather than taken from laid-out
        // rows; view type 0 is assumed.
        RecyclerView.ViewHolder shanghai = provinces.getAdapter().createViewHolder(provinces, 0);
        provinces.getAdapter().bindViewHolder(shanghai, 1);
        shanghai.itemView.performClick();
        // Choosing a province closes the picker and reloads the list for that province.
        assertFalse(picker.isShowing());
        assertEquals("上海", ((TextView) nearby.findViewById(R.id.locationTv)).getText().toString());
        Wait.until(() -> texts(rooms).contains("电台歌姬") && !texts(rooms).contains("深夜歌手"));
    }

    @Test
    public void radioListsRadioRoomsByCategory() {
        launch();
        View radio = page(5);
        RecyclerView rooms = list(radio);
        Wait.until(() -> texts(rooms).contains("午夜电台") && texts(rooms).contains("电台歌姬"));
        RecyclerView tabs = radio.findViewById(R.id.radio_tab);
        // Three radio categories; the one at position 1 is bound and tapped the same way as the
        // province picker.
        assertEquals(3, tabs.getAdapter().getItemCount());
        RecyclerView.ViewHolder emotion = tabs.getAdapter().createViewHolder(tabs, 0);
        tabs.getAdapter().bindViewHolder(emotion, 1);
        emotion.itemView.performClick();
        // Switching category reloads the list with only that category's radio rooms.
        Wait.until(() -> !texts(rooms).contains("电台歌姬"));
        assertTrue(texts(rooms).contains("午夜电台"));
    }

    @Test
    public void aRadioRoomTappedInTheRadioListOpensTheRadioScreen() {
        launch();
        RecyclerView rooms = list(page(5));
        Wait.until(() -> texts(rooms).contains("午夜电台"));
        for (int i = 0; i < rooms.getChildCount(); i++) {
            if (texts(rooms.getChildAt(i)).contains("午夜电台")) rooms.getChildAt(i).performClick();
        }
        // the list opens the room screen, which hands a radio room (tplType 3) to the radio screen
        Intent room = shadowOf(hall).getNextStartedActivity();
        RoomActivity screen = Robolectric.buildActivity(RoomActivity.class, room).setup().get();
        // The room screen finishes itself once it has handed the radio room on, so finishing is
        // the signal to read its started intent.
        Wait.until(screen::isFinishing);
        assertEquals(RadioActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(shadowOf(screen).getNextStartedActivity(), 0).activityInfo.name);
    }

    @Test
    public void aListRefusedForAnExpiredLoginLogsTheUserOut() {
        V6CoopTest.syncLogin("42", "夜读者", V6Coop.mLoginKey);
        assertTrue(UserInfoUtils.isLogin());
        // The ticket saved after login is overwritten, so the server refuses the list request that
        // follows.
        SaveUserInfoUtils.saveEncpass(RuntimeEnvironment.getApplication(), "expired-ticket");
        launch();
        // Opening the hot tab fires the list request; the refusal is expected to log the user out
        // asynchronously.
        page(1);
        Wait.until(() -> !UserInfoUtils.isLogin());
    }
}
