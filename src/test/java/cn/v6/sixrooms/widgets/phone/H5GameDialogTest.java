/*
 * Tests how the room opens its games against the stub servers, using PrivateChatDialogTest's shown
 * and shows helpers. After entry the test checks the rank game view's page. It then opens games
 * from the More dialog's list and from a runway announcement that needs the user's confirmation,
 * and checks that a game above the user's wealth rank is refused. tearDown dismisses any H5 game
 * dialog left open and resets the stubs, so no dialog or game state leaks into the next test.
 */
package cn.v6.sixrooms.widgets.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static cn.v6.sixrooms.ui.view.privatechat.PrivateChatDialogTest.shown;
import static cn.v6.sixrooms.ui.view.privatechat.PrivateChatDialogTest.shows;

import android.app.AlertDialog;
import android.app.Application;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.v6.coop.V6Coop;
import cn.v6.coop.V6CoopTest;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.ui.phone.RoomActivityTest;
import stub.server.ChatServer;
import stub.server.LivePlayStub;
import testsupport.Wait;

/** The room's games: the rank game page in the room, H5 games from the More menu and from the runway. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5GameDialogTest {

    @BeforeClass
    public static void startServer() throws Exception {
        V6CoopTest.startServer();
    }

    @Before
    public void setUp() {
        // The shadow MediaPlayer answers every source with a 60000 ms length and no preparation
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        assertEquals("success", V6CoopTest.init());
        assertEquals("success", V6CoopTest.syncLogin("42", "夜读者", V6Coop.mLoginKey));
    }

    @After
    public void tearDown() {
        // The game dialog is dismissed even when a test fails with it open.
        H5GameDialog game = shown(H5GameDialog.class);
        if (game != null) game.dismiss();
        ChatServer.reset();
        LivePlayStub.reset();
        RoomActivityTest.closeAll();
    }

    @Test
    public void gamesOpenFromTheMoreMenuAndFromTheRunway() {
        RoomActivity room = RoomActivityTest.enter("60001", "2001");
        RoomActivityTest.waitForSocket(room);

        // the room's rank game page
        ViewGroup rankGameLayout = room.findViewById(R.id.rl_family_rank_game);
        // The rank game view is added once the room's data arrives; its URL comes from the stub.
        Wait.until(() -> rankGameLayout.getChildCount() == 1);
        assertEquals("http://game.live.example/family-rank.html", ((RankGameView) rankGameLayout.getChildAt(0)).getWebviewUrl());

        // More: the room's games; the first opens in the H5 game dialog
        room.findViewById(R.id.iv_more).performClick();
        ViewGroup games = shown(MoreDialog.class).findViewById(R.id.ll_more_games);
        // The stub supplies three games; the list fills asynchronously after the dialog opens.
        Wait.until(() -> games.getChildCount() == 3);
        games.getChildAt(0).performClick();
        Wait.until(() -> shown(H5GameDialog.class) != null);
        assertEquals("http://game.live.example/fish.html", shown(H5GameDialog.class).getWebviewUrl());
        // Dismissing this dialog makes the later wait for a shown H5GameDialog match only the one
        // opened from the runway.
        shown(H5GameDialog.class).dismiss();

        // a game on the runway opens after the user agrees
        LivePlayStub.announceGame("2001", "9001", "夜猫钓鱼开始啦");
        Wait.until(() -> shows(room.findViewById(R.id.runway), "夜猫钓鱼开始啦"));
        room.findViewById(R.id.runway).findViewById(R.id.runway_click_layout).performClick();
        // Clicking the runway asks for confirmation first; the positive button agrees and opens
        // the game.
        shown(AlertDialog.class).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> shown(H5GameDialog.class) != null);
        assertEquals("http://game.live.example/fish.html", shown(H5GameDialog.class).getWebviewUrl());
    }

    @Test
    public void aGameAboveTheUsersWealthRankIsRefused() {
        RoomActivity room = RoomActivityTest.enter("60001", "2001");
        RoomActivityTest.waitForSocket(room);

        room.findViewById(R.id.iv_more).performClick();
        ViewGroup games = shown(MoreDialog.class).findViewById(R.id.ll_more_games);
        Wait.until(() -> games.getChildCount() == 3);
        // the user's wealth rank is 3, the game asks for 10
        games.getChildAt(2).performClick();
        // The refusal alert is read right after the click, with no wait.
        AlertDialog refusal = shown(AlertDialog.class);
        assertTrue(shows(refusal.getWindow().getDecorView(), "财富等级达到10级才可以玩这个游戏"));
        // A refused game must not open the H5 dialog.
        assertNull(shown(H5GameDialog.class));
    }
}
