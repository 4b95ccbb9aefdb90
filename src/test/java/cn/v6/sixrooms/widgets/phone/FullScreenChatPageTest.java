/*
 * Tests the room's public chat with RoomActivity instances on the stub chat server, reading what
 * each room displays through its chat adapter. say opens the input dialog from the bottom bar,
 * types the text and sends it. chatLines renders every adapter row to a new view and takes its
 * text, and shows searches those lines for a substring. setUp logs in one user for every room, and
 * tearDown resets ChatServer and closes the rooms so bans and messages do not carry over to the
 * next test.
 */
package cn.v6.sixrooms.widgets.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.v6.coop.V6Coop;
import cn.v6.coop.V6CoopTest;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.ui.phone.RoomActivityTest;
import stub.server.ChatServer;
import testsupport.Wait;

/** The room's public chat: the input sends to the room, every client shows it in its chat page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FullScreenChatPageTest {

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
        ChatServer.reset();
        RoomActivityTest.closeAll();
    }

    /** The lines the room's public chat page shows, as rendered by its adapter. */
    static List<String> chatLines(RoomActivity room) {
        ViewGroup chat = room.findViewById(R.id.fl_chat);
        List<String> lines = new ArrayList<>();
        // fl_chat has no child until the chat page is attached, so an empty list is returned and
        // callers keep waiting.
        if (chat.getChildCount() == 0) return lines;
        ListView list = chat.getChildAt(0).findViewById(R.id.lv_public_chat);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as the convert view makes the adapter build each row from scratch, so
            // the text reflects the adapter's current data.
            View line = adapter.getView(i, null, list);
            TextView text = line.findViewById(R.id.phone_room_chat_item_tv);
            lines.add(text.getText().toString());
        }
        return lines;
    }

    /**
     * Matching is by substring, so the text is found even inside a line that also carries the
     * sender's name.
     */
    static boolean shows(RoomActivity room, String text) {
        for (String line : chatLines(room)) {
            if (line.contains(text)) return true;
        }
        return false;
    }

    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt is turned into an AssertionError so the test fails rather than
            // continuing after a shortened pause.
            throw new AssertionError(e);
        }
    }

    /** Opens the chat input from the bottom bar, types text and presses send. */
    static void say(RoomActivity room, String text) {
        // at a person's pace: the chat page drops public lines that come in a burst (under 0.5 s of
        // wall time) after another message, like the welcomes of the users just entered
        pause(600);
        room.findViewById(R.id.iv_msg).performClick();
        // The input dialog opened by iv_msg is taken as the latest dialog shown.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_room_input)).setText(text);
        input.findViewById(R.id.tv_room_input_send).performClick();
    }

    @Test
    public void aMessageTypedInTheRoomShowsInEveryClientsChatIncludingTheSenders() {
        // Both rooms are entered under the same login, so the sender's alias also appears in the
        // other room's lines.
        RoomActivity sender = RoomActivityTest.enter("60001", "2001");
        RoomActivity other = RoomActivityTest.enter("60001", "2001");
        RoomActivityTest.waitForSocket(sender);
        RoomActivityTest.waitForSocket(other);
        // the room's notice is shown at entry
        Wait.until(() -> shows(sender, "文明聊天"));

        ShadowToast.reset();
        // Whitespace-only input must be refused with a toast; the loop below also checks that
        // nothing went out.
        say(sender, "   ");
        Wait.until(() -> "发言内容不能为空".equals(ShadowToast.getTextOfLatestToast()));

        say(sender, "主播唱得真好");
        Wait.until(() -> shows(sender, "主播唱得真好") && shows(other, "主播唱得真好"));
        // An empty message would render as a name followed only by a colon, so a line ending in
        // either an ASCII or full-width colon means one was sent.
        for (String line : chatLines(other)) {
            assertFalse("an empty message went out: " + line, line.trim().endsWith(":") || line.trim().endsWith("："));
        }
        assertTrue(chatLines(other).stream().anyMatch(line -> line.contains("夜读者") && line.contains("主播唱得真好")));
    }

    @Test
    public void aUserBannedFromTheRoomIsRefused() {
        // The ban is set on the stub before entry, so the room is refused at login to the chat.
        ChatServer.ban("2001", "1001", true);
        ShadowToast.reset();
        RoomActivity room = RoomActivityTest.enter("60001", "2001");
        Wait.until(() -> "您已经被禁止进入本房间！".equals(ShadowToast.getTextOfLatestToast()));
        // A refused room keeps no auth key bean.
        assertEquals(null, room.getAuthKeyBean());

        ShadowToast.reset();
        // Speaking after the refusal repeats the same toast, and the text must not appear in the
        // chat.
        say(room, "放我进去");
        Wait.until(() -> "您已经被禁止进入本房间！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shows(room, "放我进去"));
    }
}
