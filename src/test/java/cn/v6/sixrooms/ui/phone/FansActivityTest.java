/*
 * Checks the three pages of FansActivity, whose rows come from the server started in startServer.
 * page() waits until the fragment at a pager index has a view whose list has an adapter, and only
 * then returns that list. names() reads each row back as a MineFansBean user name. The tests
 * switch pages by clicking the header tabs and then read the matching pager index.
 */
package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.v6.coop.V6CoopTest;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.MineFansBean;
import cn.v6.sixrooms.hall.MineActivityTest;
import cn.v6.sixrooms.utils.DateUtil;
import testsupport.Wait;

/** The mine page's fans: three tabs over user-fans.php. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FansActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        V6CoopTest.startServer();
    }

    /** The list of the pager's page (by its list id), once its rows are in. */
    public static ListView page(ViewPager pager, int index, int listId) {
        // The fragment's view and its adapter both arrive asynchronously, and the loop spins while
        // either one is missing.
        Wait.until(() -> {
            // The page is read through getItem, so this only works while getItem returns the
            // fragment the pager has already attached.
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
            return page != null && ((ListView) page.findViewById(listId)).getAdapter() != null;
        });
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(listId);
    }

    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Each adapter item is cast to MineFansBean, so a list that holds any other row type
        // throws ClassCastException here.
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(((MineFansBean) list.getAdapter().getItem(i)).getUname());
        return names;
    }

    @Test
    public void tabsListSuperFansThirtyDayFansAndGuards() {
        MineActivityTest.login("42", "夜读者");
        FansActivity fans = Robolectric.buildActivity(FansActivity.class).setup().get();
        ViewPager pager = fans.findViewById(R.id.viewpager);
        // Page 0 lists all three fans in the server's order, and the test checks the whole list.
        assertEquals(Arrays.asList("星河", "白鹭", "晚风"), names(page(pager, 0, R.id.lv_fans)));

        fans.findViewById(R.id.thirty_fans).performClick();
        // The selected tab's text turns white, which shows that the click reached the tab.
        assertEquals(Color.WHITE, ((TextView) fans.findViewById(R.id.thirty_fans)).getCurrentTextColor());
        assertEquals(Arrays.asList("星河", "白鹭"), names(page(pager, 1, R.id.lv_fans)));

        fans.findViewById(R.id.my_guard).performClick();
        ListView guards = page(pager, 2, R.id.lv_fans);
        // Row 0 is built straight from the adapter with no recycled view, so the check does not
        // depend on the list having been laid out.
        View row = guards.getAdapter().getView(0, null, guards);
        assertEquals("星河", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The expiry part of the expected text is built with DateUtil.getyMdTime from the same
        // seconds value, so only the fixed label, the three spaces and the brackets are compared
        // literally.
        assertEquals("黄金守护   (" + DateUtil.getyMdTime(1893456000L) + "到期)",
                ((TextView) row.findViewById(R.id.tv_coin)).getText().toString());
    }
}
