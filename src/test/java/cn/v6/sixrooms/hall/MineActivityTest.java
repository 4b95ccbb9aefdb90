/*
 * Checks the hall's mine page for a user synced from the host, along with the screens it opens.
 * These are recharge (handed to the host), wealth rank, bean-to-coin exchange, bills and props.
 * login and openMine chain V6CoopTest.init and syncLogin before building MineActivity, so each
 * test starts from a fresh sync of the uid it names. Started screens are built by hand from the
 * intent Robolectric recorded, because nothing launches them automatically.
 */
package cn.v6.sixrooms.hall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.v6.coop.V6Coop;
import cn.v6.coop.V6CoopTest;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.hall.fragment.HallTest;
import cn.v6.sixrooms.ui.phone.BillManagerActivity;
import cn.v6.sixrooms.ui.phone.ExchangeBean6ToCoin6Activity;
import cn.v6.sixrooms.ui.phone.MyPropActivity;
import cn.v6.sixrooms.ui.phone.WithdrawalsActivity;
import cn.v6.sixrooms.utils.DateUtil;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import testsupport.Wait;

/** The hall's "mine" page (MineActivity with NewMineFragment) of a user synced from the host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        V6CoopTest.startServer();
    }

    /** Logs the host's user in as SixRoomTracker does. */
    public static void login(String coopUid, String nick) {
        assertEquals("success", V6CoopTest.init());
        assertEquals("success", V6CoopTest.syncLogin(coopUid, nick, V6Coop.mLoginKey));
    }

    /** Logs the host's user in and opens the mine page. */
    public static MineActivity openMine(String coopUid, String nick) {
        login(coopUid, nick);
        return Robolectric.buildActivity(MineActivity.class).setup().get();
    }

    /**
     * Casts the view found by id to TextView; an id missing from the layout gives a
     * NullPointerException.
     */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits until lv_list holds at least one item, then copies every adapter item, which must be a
     * String or the cast fails.
     */
    static List<String> rows(Activity activity) {
        ListView list = activity.findViewById(R.id.lv_list);
        Wait.until(() -> list.getAdapter().getCount() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add((String) list.getAdapter().getItem(i));
        return rows;
    }

    @Test
    public void mineFromTheHallShowsTheProfileCoinsAndBeansFromTheServer() {
        login("42", "夜读者");
        // Goes through the hall: the last entry of the types dialog is expected to start
        // MineActivity, whose intent is then used to build it.
        HallActivity hall = HallTest.gotoHall();
        Wait.until(() -> ((ViewPager) hall.findViewById(R.id.viewPager)).getAdapter() != null);
        hall.findViewById(R.id.categoryFl).performClick();
        GridView types = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        types.performItemClick(null, types.getAdapter().getCount() - 1, 0);
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, shadowOf(hall).getNextStartedActivity()).setup().get();
        // The profile arrives asynchronously; the other fields are asserted once count1 shows, so
        // they must be filled by the same load.
        Wait.until(() -> "880个".equals(text(mine, R.id.count1)));
        assertEquals("夜读者", text(mine, R.id.username));
        assertEquals("50001", text(mine, R.id.roomId));
        // Counts are grouped by thousands, so 2500 shows as "2,500个".
        assertEquals("2,500个", text(mine, R.id.count2));
        assertEquals("3 关注", text(mine, R.id.follow));
        assertEquals("3 粉丝", text(mine, R.id.fans));
        assertEquals("500 豆", text(mine, R.id.starNextNum));
        assertEquals("1120 花币", text(mine, R.id.wealthNextNum));
    }

    @Test
    public void rechargeIsHandedToTheHost() {
        MineActivity mine = openMine("42", "夜读者");
        List<String> asked = new ArrayList<>();
        // Replaces the host's recharge listener with one that records each call; one tap must
        // reach the host exactly once.
        V6Coop.getInstance().setNotifyAppRechargeable((orderId, price) -> asked.add("recharge"));
        mine.findViewById(R.id.my_liubi_container).performClick();
        assertEquals(1, asked.size());
    }

    @Test
    public void rankPagesOpenOnTheWebPage() throws Exception {
        MineActivity mine = openMine("42", "夜读者");
        Thread.sleep(300); // the page ignores a tap within 300 ms of the last one
        mine.findViewById(R.id.wealthBg).performClick();
        Intent started = shadowOf(mine).getNextStartedActivity();
        // Resolving through the package manager names the target activity, whether or not the
        // intent names its class explicitly.
        assertEquals(WithdrawalsActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(started, 0).activityInfo.name);
        WithdrawalsActivity web = Robolectric.buildActivity(WithdrawalsActivity.class, started).setup().get();
        assertEquals("财富等级", text(web, R.id.titlebar_title));
        // The wealth page loads the fixed rank URL constant into its WebView.
        assertEquals(UrlStrs.MY_WEALTH_RANK_URL, shadowOf((WebView) web.findViewById(R.id.event_web)).getLastLoadedUrl());
    }

    @Test
    public void anExchangeBeyondTheBeansHeldIsRefused() {
        MineActivity mine = openMine("44", "没豆者");
        mine.findViewById(R.id.my_liudou_container).performClick();
        // The exchange screen is started for a result, so its intent is taken from
        // getNextStartedActivityForResult.
        ExchangeBean6ToCoin6Activity exchange = Robolectric.buildActivity(ExchangeBean6ToCoin6Activity.class,
                shadowOf(mine).getNextStartedActivityForResult().intent).setup().get();
        ListView offers = exchange.findViewById(R.id.lv_exchange);
        Wait.until(() -> offers.getAdapter().getCount() == 3);
        // Row 0's view is built straight from the adapter, not found among laid-out children, and
        // then its exchange button is tapped.
        offers.getAdapter().getView(0, null, offers).findViewById(R.id.exchange).performClick();
        Wait.until(() -> "六豆不足".equals(ShadowToast.getTextOfLatestToast()));
        // A refused exchange leaves the result at RESULT_CANCELED, so the mine page is not asked
        // to refresh.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(exchange).getResultCode());
    }

    @Test
    public void beansExchangedForCoinsShowInTheMinePageAndTheBills() {
        MineActivity mine = openMine("43", "晨读者");
        Wait.until(() -> "1,000个".equals(text(mine, R.id.count2)));
        mine.findViewById(R.id.my_liudou_container).performClick();
        Intent started = shadowOf(mine).getNextStartedActivityForResult().intent;
        ExchangeBean6ToCoin6Activity exchange = Robolectric.buildActivity(ExchangeBean6ToCoin6Activity.class, started).setup().get();
        ListView offers = exchange.findViewById(R.id.lv_exchange);
        Wait.until(() -> offers.getAdapter().getCount() == 3);
        // Offer 1 is expected to turn all of user 43's beans into coins: 1,000 beans become 100
        // coins, leaving 0, as the bill row below records.
        offers.getAdapter().getView(1, null, offers).findViewById(R.id.exchange).performClick();
        Wait.until(() -> "我的六豆：0".equals(text(exchange, R.id.tv_bean6)));
        assertEquals(Activity.RESULT_OK, shadowOf(exchange).getResultCode());

        Fragment page = mine.getSupportFragmentManager().findFragmentById(R.id.root_view);
        // Robolectric does not deliver the exchange screen's result back here, so RESULT_OK is
        // handed to the page fragment directly, with request code 0 and no data.
        page.onActivityResult(0, Activity.RESULT_OK, null);
        assertEquals("100个", text(mine, R.id.count1));
        assertEquals("0个", text(mine, R.id.count2));

        mine.findViewById(R.id.my_bill_container).performClick();
        BillManagerActivity bills = Robolectric.buildActivity(BillManagerActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        // The newest bill comes first. Its date is getyMdTime of the current time in seconds, so
        // the row is expected to be dated the day the test runs.
        assertEquals(DateUtil.getyMdTime(System.currentTimeMillis() / 1000) + " 六豆兑换 +100六币 -1000六豆", rows(bills).get(0));
    }

    @Test
    public void propsListTheGuardCards() {
        MineActivity mine = openMine("42", "夜读者");
        mine.findViewById(R.id.my_tools_container).performClick();
        MyPropActivity props = Robolectric.buildActivity(MyPropActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        // Both guard cards share one expiry, passed in seconds just as the bill check above
        // divides milliseconds by 1000.
        String day = DateUtil.getyMdTime(1893456000L);
        assertEquals(Arrays.asList("白银守护（" + day + "到期）", "黄金守护（" + day + "到期）"), rows(props));
    }
}
