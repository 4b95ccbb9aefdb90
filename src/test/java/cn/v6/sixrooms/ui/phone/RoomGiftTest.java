/*
 * Exercises gifting through the room's UI: send opens the gift box dialog, picks a page, a gift
 * and a count, and presses send. Tests then wait on the room's gift animation count, a toast, the
 * counter dialog, the gift rank dialog or the runway of another room. Rooms are opened with
 * RoomActivityTest.enter and closed by RoomActivityTest.closeAll in tearDown, while ChatServer
 * holds the coins and counters each test sets and is reset afterwards. Login happens inside each
 * test, after the coins are set, because one test enters as a guest first.
 */
package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import cn.v6.coop.V6Coop;
import cn.v6.coop.V6CoopTest;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.GiftListItemBean;
import cn.v6.sixrooms.socket.chat.ChatMsgSocket;
import cn.v6.sixrooms.widgets.phone.FullScreenChatPageTest;
import cn.v6.sixrooms.widgets.phone.GiftBoxPageHelp;
import stub.server.ChatServer;
import testsupport.Wait;

/** Gifts in a room: the gift box sends over the chat socket, the counter, the room's gift list, the runway. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomGiftTest {

    @BeforeClass
    public static void startServer() throws Exception {
        V6CoopTest.startServer();
    }

    @Before
    public void setUp() {
        // As in RoomActivityTest, a fixed 60000 ms duration lets every player start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        assertEquals("success", V6CoopTest.init());
    }

    @After
    public void tearDown() {
        ChatServer.reset();
        // Goes through the shared OPEN list, so rooms opened here with RoomActivityTest.enter are
        // destroyed too.
        RoomActivityTest.closeAll();
    }

    /** The grid of this page of the gift box once the pager has made it, or null. */
    private static GridView page(ViewPager pager, int page) {
        // Only pages the pager has already built are children, so a page that is not built yet
        // yields null and the caller polls until it exists.
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Child order need not match page order, which is why the match is made on the index
            // held by each child's GiftBoxPageHelp tag.
            GiftBoxPageHelp help = (GiftBoxPageHelp) pager.getChildAt(i).getTag();
            if (help.getIndex() == page) return (GridView) help.getView();
        }
        return null;
    }

    /** Opens the room's gift box, picks the gift at this place of this page, this many, and sends. */
    static void send(RoomActivity room, int page, int position, int countPosition) {
        FullScreenChatPageTest.pause(400); // the gift button drops a tap within 300 ms of the last one
        room.findViewById(R.id.iv_gift).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        ViewPager pager = box.findViewById(R.id.vp_gift_box);
        // Moving to the page makes the pager build its grid, which the wait below then finds
        // through page.
        pager.setCurrentItem(page);
        Wait.until(() -> page(pager, page) != null);
        GridView gifts = page(pager, page);
        // performItemClick needs a row view; one is built from the adapter, and position also
        // serves as the row id.
        gifts.performItemClick(gifts.getAdapter().getView(position, null, gifts), position, position);
        // Opening the number list first fills lv_gift_box_number. countPosition indexes that list:
        // in these tests 5 picks one of the gift and 4 picks ten.
        box.findViewById(R.id.tv_gift_box_number).performClick();
        ListView counts = box.findViewById(R.id.lv_gift_box_number);
        counts.performItemClick(counts.getAdapter().getView(countPosition, null, counts), countPosition, countPosition);
        box.findViewById(R.id.tv_gift_box_send).performClick();
    }

    @Test
    public void aSentGiftTakesTheSendersCoinsAndPlaysInTheRoomUntilTheCoinsRunOut() {
        // the ring costs 500
        ChatServer.setCoins("1001", 880);
        // With 880 coins, one ring at 500 leaves 380, so the second send below must be refused.
        assertEquals("success", V6CoopTest.syncLogin("42", "夜读者", V6Coop.mLoginKey));
        RoomActivity sender = RoomActivityTest.enter("60001", "2001");
        RoomActivity watcher = RoomActivityTest.enter("60001", "2001");
        RoomActivityTest.waitForSocket(sender);
        RoomActivityTest.waitForSocket(watcher);

        // the ring (second page), one of it
        send(sender, 1, 0, 5);
        // Both rooms play the animation, so the gift reached the watcher through the chat server
        // and not only the sender's own view.
        Wait.until(() -> sender.giftAnimControl.getAnimCount() == 1 && watcher.giftAnimControl.getAnimCount() == 1);

        // Clears earlier toasts, so the wait below can only match a toast raised by the second
        // send.
        ShadowToast.reset();
        // the ring (second page), one of it
        send(sender, 1, 0, 5);
        // 380 coins are less than 500, so the second send ends in the insufficient-coins toast.
        Wait.until(() -> "您的六币不足，请充值".equals(ShadowToast.getTextOfLatestToast()));
        // The refused gift adds no animation in the watcher's room.
        assertEquals(1, watcher.giftAnimControl.getAnimCount());
    }

    @Test
    public void aGiftSentAfterLoggingInInTheRoomGoesThrough() {
        ChatServer.setCoins("1001", 880);
        // With the login data cleared, the room is entered and joins the chat as a guest.
        V6Coop.getInstance().clearLoginData(RuntimeEnvironment.getApplication());
        RoomActivity room = RoomActivityTest.enter("60001", "2001");
        RoomActivityTest.waitForSocket(room);
        // the room's PK and lottery, asked for at entry, are refused to a guest: 请先登录
        Wait.until(() -> ShadowToast.shownToastCount() == 2);
        // Keeps the guest socket, so the wait below can tell when the room has replaced it.
        ChatMsgSocket guest = room.getChatSocket();

        // the gift box's "请先登录" leads to the host's login, which the host syncs here
        assertEquals("success", V6CoopTest.syncLogin("42", "夜读者", V6Coop.mLoginKey));
        // Syncing the login makes the room open a new chat socket; only after it appears does
        // waitForSocket refer to the logged-in user.
        Wait.until(() -> room.getChatSocket() != guest);
        RoomActivityTest.waitForSocket(room);
        send(room, 1, 0, 5);
        Wait.until(() -> room.giftAnimControl.getAnimCount() == 1);
    }

    @Test
    public void oneKeyFillSendsTheGiftsTheRoomsCounterStillNeeds() {
        ChatServer.setCoins("1001", 880);
        // Opens a counter in anchor 2001's room for gift "1" with a target of 99, before entry, so
        // the room shows the counter entry at once.
        ChatServer.openGiftCounter("2001", "1", 99);
        assertEquals("success", V6CoopTest.syncLogin("42", "夜读者", V6Coop.mLoginKey));
        RoomActivity room = RoomActivityTest.enter("60001", "2001");
        RoomActivityTest.waitForSocket(room);
        View entry = room.findViewById(R.id.iv_gift_counter_info);
        Wait.until(() -> entry.getVisibility() == View.VISIBLE);

        FullScreenChatPageTest.pause(400);
        entry.performClick();
        Dialog counter = ShadowDialog.getLatestDialog();
        // Nothing has been counted yet: 0 of 99.
        assertEquals("已计数0/99个", ((TextView) counter.findViewById(R.id.tv_fill_count)).getText().toString());
        FullScreenChatPageTest.pause(400);
        // One-key fill sends the missing 99 as a single gift, which is why one animation is
        // expected.
        counter.findViewById(R.id.iv_one_key_fill).performClick();
        Wait.until(() -> room.giftAnimControl.getAnimCount() == 1);

        // the counter is full for whoever comes in now
        RoomActivity later = RoomActivityTest.enter("60001", "2001");
        RoomActivityTest.waitForSocket(later);
        View laterEntry = later.findViewById(R.id.iv_gift_counter_info);
        Wait.until(() -> laterEntry.getVisibility() == View.VISIBLE);
        FullScreenChatPageTest.pause(400);
        laterEntry.performClick();
        // A room entered afterwards reads the counter from the server as 99 of 99.
        assertEquals("已计数99/99个", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_fill_count)).getText().toString());
    }

    @Test
    public void theRoomsGiftListRanksItsGivers() {
        ChatServer.setCoins("1001", 880);
        assertEquals("success", V6CoopTest.syncLogin("42", "夜读者", V6Coop.mLoginKey));
        RoomActivity room = RoomActivityTest.enter("60001", "2001");
        RoomActivityTest.waitForSocket(room);
        // ten roses
        send(room, 0, 0, 4);
        // The ten roses arrive as one gift, so one animation.
        Wait.until(() -> room.giftAnimControl.getAnimCount() == 1);

        // the title bar drops a tap within 300 ms (wall time) of the last one
        FullScreenChatPageTest.pause(400);
        // The same fans_crown_small button opens the dialog whose lv_gift_rank lists the givers.
        room.findViewById(R.id.fans_crown_small).performClick();
        ListView givers = ShadowDialog.getLatestDialog().findViewById(R.id.lv_gift_rank);
        // Exactly one giver, from this test's single send of ten.
        Wait.until(() -> givers.getAdapter() != null && givers.getAdapter().getCount() == 1);
        GiftListItemBean giver = (GiftListItemBean) givers.getAdapter().getItem(0);
        assertEquals("夜读者", giver.getUname());
        // The count comes back as the string "10", matching the count picked at position 4.
        assertEquals("10", giver.getNum());
    }

    @Test
    public void aBigGiftRunsOnTheRunwayOfEveryRoom() {
        // 5000 coins cover the 2000-coin castle.
        ChatServer.setCoins("1001", 5000);
        assertEquals("success", V6CoopTest.syncLogin("42", "夜读者", V6Coop.mLoginKey));
        RoomActivity sender = RoomActivityTest.enter("60001", "2001");
        // A second room, of anchor 2002, should still show the runway item for a gift sent in
        // 2001's room.
        RoomActivity elsewhere = RoomActivityTest.enter("60002", "2002");
        RoomActivityTest.waitForSocket(sender);
        RoomActivityTest.waitForSocket(elsewhere);

        // the castle, 2000 coins
        send(sender, 1, 1, 5);
        // the item ran across (the runway keeps its text until the next one)
        ViewGroup runway = elsewhere.findViewById(R.id.runway).findViewById(R.id.runway_layout);
        // The runway holds a single child with the latest item's text.
        Wait.until(() -> runway.getChildCount() == 1);
        assertEquals("夜读者送小鹿姐姐1个城堡", ((TextView) runway.getChildAt(0)).getText().toString());
    }
}
