/*
 * Covers RoomTitleView and the room info around it: following, the spectator count, the fans and
 * spectators dialogs, the live-notice subscription, the headline and popular-rank tips, sofas, and
 * the recommendations shown when the anchor stops. setUp logs the host user in, and each test then
 * opens rooms through RoomActivityTest.enter. The texts and items helpers flatten view trees and
 * adapter rows into strings, so assertions can look for a text without knowing the row layout.
 * visitor is a bare ChatMsgSocket that one test opens; tearDown stops it before ChatServer is
 * reset and the rooms are closed.
 */
package cn.v6.sixrooms.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.v6.coop.V6Coop;
import cn.v6.coop.V6CoopTest;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.interfaces.PlayRoomActivityBusiness;
import cn.v6.sixrooms.presenter.LaunchNotificationPresenter;
import cn.v6.sixrooms.socket.ChatSocketCallBackImpl;
import cn.v6.sixrooms.socket.chat.ChatMsgSocket;
import cn.v6.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.ui.phone.RoomActivityTest;
import cn.v6.sixrooms.widgets.phone.FansDialog;
import cn.v6.sixrooms.widgets.phone.FullScreenChatPageTest;
import cn.v6.sixrooms.widgets.phone.SpectatorsDialog;
import stub.server.ChatServer;
import testsupport.Wait;

/** The room's title bar and room info: follow, fans rank, spectators, live notice, ranks, sofas, recommendations. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomTitleViewTest {

    /**
     * Stays null unless a test opens it; tearDown stops it so its connection is not counted in
     * later tests' rooms.
     */
    private ChatMsgSocket visitor;

    @BeforeClass
    public static void startServer() throws Exception {
        V6CoopTest.startServer();
    }

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        assertEquals("success", V6CoopTest.init());
        assertEquals("success", V6CoopTest.syncLogin("42", "夜读者", V6Coop.mLoginKey));
    }

    @After
    public void tearDown() {
        if (visitor != null) visitor.stopChatService();
        ChatServer.reset();
        RoomActivityTest.closeAll();
    }

    private static RoomTitleView title(RoomActivity room) {
        // The generic findViewById infers RoomTitleView from the return type.
        return room.findViewById(R.id.room_title_view);
    }

    /** Every text shown under a view (laid out or not). */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Works depth-first, with the parent's text before its children's, and reads the view tree
        // itself, so views that were never laid out still count.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    static List<String> items(ListAdapter adapter) {
        List<String> items = new ArrayList<>();
        // Builds every row afresh with no convert view and no parent and adds all of its texts, so
        // a row with several labels adds several entries.
        for (int i = 0; i < adapter.getCount(); i++) items.addAll(texts(adapter.getView(i, null, null)));
        return items;
    }

    @Test
    public void theAnchorIsFollowedAndUnfollowedFromTheTitleBar() {
        RoomActivity room = RoomActivityTest.enter("60001", "2001");
        RoomTitleView title = title(room);
        View follow = room.findViewById(R.id.v_attention);
        // At entry the room is already followed, so the follow button starts hidden.
        Wait.until(() -> title.isFollowed && follow.getVisibility() == View.GONE);

        // Tapping the button unfollows the anchor and shows the button again.
        follow.performClick();
        Wait.until(() -> !title.isFollowed && follow.getVisibility() == View.VISIBLE);

        // a tap within 300 ms (wall time) of the last one counts as a double tap and is dropped
        FullScreenChatPageTest.pause(400);
        follow.performClick();
        // The second tap, outside the 300 ms window, follows again and hides the button.
        Wait.until(() -> title.isFollowed && follow.getVisibility() == View.GONE);
    }

    @Test
    public void theSpectatorCountShowsTheUserOnEntryWithNoDialogOpen() {
        RoomActivity room = RoomActivityTest.enter("60001", "2001");
        // the room info counted nobody; the user's own entry brings the room's next user list
        TextView count = room.findViewById(R.id.tv_spectator_num);
        // Polls until the count reaches one, which comes with the user list that follows the
        // user's own entry.
        Wait.until(() -> "1人".contentEquals(count.getText()));
    }

    @Test
    public void theFansRankAndTheSpectatorsOpenFromTheTitleBar() {
        // a user already in the room is among its spectators at entry
        visitor = new ChatMsgSocket(new ChatSocketCallBackImpl(), "2001");
        // Waiting for the auth key makes sure the visitor is in the room before the activity asks
        // for its user list.
        Wait.until(() -> visitor.getAuthKey() != null);
        RoomActivity room = RoomActivityTest.enter("60001", "2001");
        // Read right after enter: the count already holds one.
        assertEquals("1人", ((TextView) room.findViewById(R.id.tv_spectator_num)).getText().toString());

        FullScreenChatPageTest.pause(400); // after another test's tap
        room.findViewById(R.id.fans_crown_small).performClick();
        Dialog fans = ShadowDialog.getLatestDialog();
        assertTrue(fans instanceof FansDialog);
        RecyclerView rank = fans.findViewById(R.id.rv_fans_rank);
        // the top three share the first row, the fourth and fifth fans follow
        Wait.until(() -> rank.getAdapter() != null && rank.getAdapter().getItemCount() >= 3);
        // Dismissed, so afterwards only the spectators dialog is showing.
        fans.dismiss();

        FullScreenChatPageTest.pause(400);
        room.findViewById(R.id.iv_guard_layout).performClick();
        Dialog spectators = ShadowDialog.getLatestDialog();
        assertTrue(spectators instanceof SpectatorsDialog);
        ListView list = spectators.findViewById(R.id.lv_spectators);
        // A single row, and it carries the logged-in user's name.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(items(list.getAdapter()).contains("夜读者"));
    }

    @Test
    public void theLiveNoticeOfTheRoomIsReadAndSwitched() {
        RoomActivityTest.enter("60001", "2001");
        // A process-wide singleton, so its state can outlive one test.
        LaunchNotificationPresenter notice = LaunchNotificationPresenter.getInstance();
        // the seed user asked to be told when 2001 goes live
        Wait.until(notice::currentIsSubscription);

        // the flag is read again from the server until it shows the change (a status read of the
        // entry may still be on its way)
        notice.changeNotificationStatus(false, "2001");
        // The off state must be seen before switching back on; otherwise the second wait could
        // pass on the old value.
        Wait.until(() -> !notice.getNotificationStatus("2001"));
        notice.changeNotificationStatus(true, "2001");
        Wait.until(() -> notice.getNotificationStatus("2001"));
    }

    @Test
    public void theHeadlineAndThePopularRankOfTheAnchorAreShown() {
        RoomActivity room = RoomActivityTest.enter("60001", "2001");
        View headline = room.findViewById(R.id.top_line_rank);
        // 2001 is second on the headline
        Wait.until(() -> headline.getVisibility() == View.VISIBLE
                && "2".equals(((TextView) headline.findViewById(R.id.tv_rank)).getText().toString()));

        // the popular rank tip comes up once its countdown, restarted when the rank arrives, has run
        Wait.until(() -> {
            // Each poll advances the main looper by 15 minutes of virtual time, so the tip's
            // countdown runs out without real waiting even when it restarts as the rank arrives.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                    && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing();
        });
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popular rank is third, separate from the second place on the headline checked above.
        assertEquals("人气第3名", ((TextView) tip.getContentView().findViewById(R.id.tv_rank)).getText().toString());
    }

    @Test
    public void aSofaIsTakenAndEveryoneSeesIt() {
        RoomActivity room = RoomActivityTest.enter("60001", "2001");
        RoomActivityTest.waitForSocket(room);
        TextView first = room.findViewById(R.id.tv_sofa_1);
        TextView second = room.findViewById(R.id.tv_sofa_2);
        // Sofa 2 is already held when the room opens, and sofa 1 is free.
        assertEquals("月光守护", second.getText().toString());
        assertEquals("抢沙发", first.getText().toString());

        first.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming sends the grab; only sofa 1 changes, to the user's name, and sofa 2 keeps its
        // holder.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> "夜读者".equals(first.getText().toString()));
        assertEquals("月光守护", second.getText().toString());
    }

    @Test
    public void whenTheShowStopsOtherLiveAnchorsAreRecommended() {
        RoomActivity room = RoomActivityTest.enter("60001", "2001");
        RoomActivityTest.waitForSocket(room);
        View recommend = room.findViewById(R.id.recommend_anchor_view);
        // Hidden while the anchor is live.
        assertEquals(View.GONE, recommend.getVisibility());
        // the stream plays first: its start would hide the recommendations again
        Wait.until(() -> room.getCurPlayerState() == PlayRoomActivityBusiness.PLAYING);

        // Turning the live flag off on the server is what makes the room show recommendations.
        ChatServer.setLive("2001", false);
        GridView anchors = room.findViewById(R.id.gv_anchor);
        Wait.until(() -> recommend.getVisibility() == View.VISIBLE && anchors.getAdapter() != null
                && anchors.getAdapter().getCount() > 0);
        // Five anchors are recommended, and the stopped anchor is not among them.
        assertEquals(5, anchors.getAdapter().getCount());
        assertFalse(items(anchors.getAdapter()).contains("小鹿姐姐"));

        // a recommended anchor (深夜歌手) opens a new room screen for their room, and this one closes
        int singer = items(anchors.getAdapter()).indexOf("2210人在看");
        anchors.performItemClick(anchors.getAdapter().getView(singer, null, anchors), singer, singer);
        // Picking a recommendation finishes this room at once.
        assertTrue(room.isFinishing());
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(next, 0).activityInfo.name);
        // Robolectric does not launch started activities, so the next room is built by hand from
        // the captured intent.
        ActivityController<RoomActivity> singers = Robolectric.buildActivity(RoomActivity.class, next).setup();
        Wait.until(() -> singers.get().getWrapRoomInfo() != null);
        assertEquals("深夜歌手", singers.get().getWrapRoomInfo().getRoominfoBean().getAlias());
        assertFalse(singers.get().isFinishing());
        // Closed here because it was never added to OPEN, so closeAll would not reach it.
        singers.pause().stop().destroy();
    }
}
