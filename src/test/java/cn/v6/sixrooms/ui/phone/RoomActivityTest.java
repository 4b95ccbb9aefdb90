/*
 * Drives RoomActivity under Robolectric against the server that V6CoopTest starts once per class.
 * Each test initialises the SDK, logs a host user in, opens a room through enter and then polls
 * asynchronous state with Wait.until. The static OPEN list records every controller that enter
 * builds, so closeAll can tear them all down; it runs from tearDown here and from the other room
 * test classes. PLAYERS collects each ShadowMediaPlayer as it is created, so a test can inspect
 * the newest one. enter, waitForSocket and closeAll are public helpers the other classes reuse,
 * and enter must come before waitForSocket.
 */
package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListView;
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
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import cn.v6.coop.V6Coop;
import cn.v6.coop.V6CoopTest;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.interfaces.PlayRoomActivityBusiness;
import cn.v6.sixrooms.widgets.phone.FullScreenChatPageTest;
import cn.v6.sixrooms.v6library.routers.Routers;
import stub.server.ChatServer;
import testsupport.Wait;

/** Entering a room and watching it: room info, the player, the chat socket. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomActivityTest {

    /**
     * Shared by every test class that calls enter; closeAll is the only place that empties it.
     */
    private static final List<ActivityController<RoomActivity>> OPEN = new ArrayList<>();
    /**
     * Filled by the create listener set in setUp and cleared before each test, so its last element
     * always belongs to the current test.
     */
    private static final List<ShadowMediaPlayer> PLAYERS = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        V6CoopTest.startServer();
    }

    @Before
    public void setUp() {
        // Every data source reports a 60000 ms duration, so the shadow player can prepare and
        // start for any stream address.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        PLAYERS.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> PLAYERS.add(shadow));
        // init must succeed before syncLogin, and both run before each test so every room is
        // entered as a logged-in user.
        assertEquals("success", V6CoopTest.init());
        assertEquals("success", V6CoopTest.syncLogin("42", "夜读者", V6Coop.mLoginKey));
    }

    @After
    public void tearDown() {
        // Resetting server state keeps coins, counters and live flags set by one test out of the
        // next.
        ChatServer.reset();
        closeAll();
    }

    /** Opens the room of anchor ruid (room rid) the way the hall does, and waits for its info. */
    public static RoomActivity enter(String rid, String ruid) {
        // Uses the same implicit action as the hall, so it is the manifest's intent filter that
        // routes rid and ruid to RoomActivity.
        Intent intent = new Intent(Routers.Action.ACTION_ROOM_ACTIVITY);
        intent.putExtra("rid", rid);
        intent.putExtra("ruid", ruid);
        // setup runs create, start, resume and visible in one call; the room info arrives later,
        // hence the wait below.
        ActivityController<RoomActivity> controller = Robolectric.buildActivity(RoomActivity.class, intent).setup();
        OPEN.add(controller);
        RoomActivity room = controller.get();
        // getWrapRoomInfo stays null until the room info response has been handled.
        Wait.until(() -> room.getWrapRoomInfo() != null);
        return room;
    }

    /** Waits until the room's chat socket has logged in (the 408 init brought the auth key). */
    public static void waitForSocket(RoomActivity room) {
        // All three checks are needed: the socket object exists before it has logged in, and the
        // auth key and the auth key bean arrive later.
        Wait.until(() -> room.getChatSocket() != null && room.getChatSocket().getAuthKey() != null
                && room.getAuthKeyBean() != null);
    }

    /** Leaves every room opened by enter. */
    public static void closeAll() {
        // Works on a copy and empties OPEN first, so the next test starts with no recorded rooms.
        List<ActivityController<RoomActivity>> open = new ArrayList<>(OPEN);
        OPEN.clear();
        for (ActivityController<RoomActivity> controller : open) {
            // Runs the lifecycle back down in order, pausing and stopping each room before it is
            // destroyed.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void enteringALiveRoomLoadsItsInfoPlaysTheStreamAndJoinsTheChat() {
        // the hall's room intent resolves to the room screen
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(new Intent(Routers.Action.ACTION_ROOM_ACTIVITY), 0);
        // Checks the manifest itself: the bare action with no extras must resolve to RoomActivity.
        assertEquals(RoomActivity.class.getName(), target.activityInfo.name);

        RoomActivity room = enter("60001", "2001");
        assertEquals("小鹿姐姐", room.getWrapRoomInfo().getRoominfoBean().getAlias());
        assertEquals("v2001-stream", room.getWrapRoomInfo().getLiveinfoBean().getFlvtitle());

        // the player opens the room's stream on the stream server the address service named
        Wait.until(() -> !PLAYERS.isEmpty() && PLAYERS.get(PLAYERS.size() - 1).getState() == ShadowMediaPlayer.State.STARTED);
        // The expected address ends in the flvtitle asserted above, v2001-stream, placed on the
        // stream server's host and path.
        assertEquals(DataSource.toDataSource("rtmp://127.0.0.1:1935/liverepeater/v2001-stream"),
                PLAYERS.get(PLAYERS.size() - 1).getDataSource());
        // the engine reports rendering start: the room leaves its loading state
        Wait.until(() -> room.getCurPlayerState() == PlayRoomActivityBusiness.PLAYING);

        waitForSocket(room);
        assertEquals("1", room.getAuthKeyBean().getPriv());
        // The server must count exactly one connection in room 2001: the one this activity's
        // socket opened.
        Wait.until(() -> ChatServer.connections("2001") == 1);
    }

    @Test
    public void theSongButtonListsTheAnchorsSongsAndARequestJoinsTheRoomsRequests() {
        RoomActivity room = enter("60001", "2001");
        waitForSocket(room);
        View song = room.findViewById(R.id.tv_choose_song);
        assertEquals(View.VISIBLE, song.getVisibility());
        // Waits past the 300 ms window in which a second tap is dropped.
        FullScreenChatPageTest.pause(400);
        song.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView menu = dialog.findViewById(R.id.lv_song_menu);
        // The song menu fills asynchronously; anchor 2001 is expected to offer three songs.
        Wait.until(() -> menu.getAdapter().getCount() == 3);

        // 点歌 on the first song: the room (its anchor and the requester) is told of the request
        menu.getAdapter().getView(0, null, menu).findViewById(R.id.tv_song_ok).performClick();
        ListView queue = dialog.findViewById(R.id.lv_song_queue);
        // The queue only gains the row once the request has been handled, so the test polls for
        // the single entry.
        Wait.until(() -> queue.getAdapter().getCount() == 1);
        View request = queue.getAdapter().getView(0, null, queue);
        assertEquals("夜来香", ((TextView) request.findViewById(R.id.tv_music_name)).getText().toString());
    }

    @Test
    public void goToRoomOpensTheRoomOfTheAnchor() {
        // A plain Activity serves as host, so the intent that goToRoom starts can be read from its
        // shadow.
        Activity host = Robolectric.setupActivity(Activity.class);
        V6Coop.getInstance().goToRoom(host, "60003", "2003");
        // getNextStartedActivity returns null if goToRoom started nothing, which the next
        // assertion catches.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Routers.Action.ACTION_ROOM_ACTIVITY, started.getAction());
        assertEquals("2003", started.getStringExtra("ruid"));
    }
}
