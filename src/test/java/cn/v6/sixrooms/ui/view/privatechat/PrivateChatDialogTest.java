/*
 * Checks private chat from a room. Bare ChatMsgSocket clients, each logged in as a different host
 * user through client, join room 2001 with a Listener that records what they receive; then the
 * room's own user opens the room, sends a private line from a user's card, and the test checks who
 * received it. The static helpers fragment, shown, card and shows are public so other tests can
 * reach the room's fragment, its dialogs and their texts. sockets keeps every client so tearDown
 * can stop them before ChatServer and LivePlayStub are reset and the rooms are closed.
 */
package cn.v6.sixrooms.ui.view.privatechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.EditText;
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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.v6.coop.V6CoopTest;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.socket.ChatSocketCallBackImpl;
import cn.v6.sixrooms.socket.chat.ChatMsgSocket;
import cn.v6.sixrooms.ui.fragment.FullScreenRoomFragment;
import cn.v6.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.ui.phone.RoomActivityTest;
import cn.v6.sixrooms.ui.phone.input.PrivateInputDialog;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.widgets.phone.UserInfoDialog;
import stub.server.ChatServer;
import stub.server.LivePlayStub;
import testsupport.Wait;

/** Private chat in a room: from a user's card to the conversation, through the chat server to that user only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivateChatDialogTest {

    /** What a bare client of the room was told privately and publicly. */
    static class Listener extends ChatSocketCallBackImpl {
        /**
         * Callbacks can add entries while the test thread polls; copy-on-write lists let both go
         * ahead without locking.
         */
        final List<RoommsgBean> privateChat = new CopyOnWriteArrayList<>();
        final List<RoommsgBean> publicChat = new CopyOnWriteArrayList<>();

        @Override
        public void onNotifyPrivateDataSetChanged(RoommsgBean roommsgBean) {
            privateChat.add(roommsgBean);
        }

        @Override
        public void onNotifyPublicDataSetChanged(RoommsgBean roommsgBean, boolean isFreeOrAll) {
            publicChat.add(roommsgBean);
        }
    }

    /**
     * Every socket made by client, stopped one by one in tearDown.
     */
    private final List<ChatMsgSocket> sockets = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        V6CoopTest.startServer();
    }

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        assertEquals("success", V6CoopTest.init());
    }

    @After
    public void tearDown() {
        for (ChatMsgSocket socket : sockets) socket.stopChatService();
        ChatServer.reset();
        LivePlayStub.reset();
        RoomActivityTest.closeAll();
    }

    /** Host user coopUid's client in the anchor ruid's room, logged in (and left logged in). */
    ChatMsgSocket client(String coopUid, String nick, String ruid, Listener listener) {
        // The socket is created after this login, and the login is left in place, so a later step
        // must log the room's own user in again.
        assertEquals("success", V6CoopTest.syncLogin(coopUid, nick, cn.v6.coop.V6Coop.mLoginKey));
        ChatMsgSocket socket = new ChatMsgSocket(listener, ruid);
        sockets.add(socket);
        // An auth key means the client has logged in to the room, so it counts as present before
        // the room opens.
        Wait.until(() -> socket.getAuthKey() != null);
        return socket;
    }

    public static FullScreenRoomFragment fragment(RoomActivity room) {
        // Takes the first fragment to be FullScreenRoomFragment; any other first fragment would
        // make the cast throw.
        return (FullScreenRoomFragment) room.getSupportFragmentManager().getFragments().get(0);
    }

    /** The last shown dialog of the class, null when none. */
    public static <T extends Dialog> T shown(Class<T> type) {
        T found = null;
        // Walks all shown dialogs in order and keeps the last match that is still showing, so
        // dismissed dialogs are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) found = type.cast(dialog);
        }
        return found;
    }

    /** Opens uid's card in the room and waits until it shows the user's name. */
    public static UserInfoDialog card(RoomActivity room, String uid, String name) {
        UserInfoDialog card = fragment(room).getUserInfoDialog();
        card.show(uid, false);
        // The card fills asynchronously, so it is polled until the name appears.
        Wait.until(() -> name.equals(((TextView) card.findViewById(R.id.tv_user_info_name)).getText().toString()));
        return card;
    }

    /** Whether a text view under root (list rows included) shows text. */
    public static boolean shows(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return true;
        // Rows of a list that was never laid out need not be children, so they are built from the
        // adapter and searched too.
        if (root instanceof ListView && ((ListView) root).getAdapter() != null) {
            ListView list = (ListView) root;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (shows(list.getAdapter().getView(i, null, list), text)) return true;
            }
        }
        // A ListView is also a ViewGroup, so any rows it has attached are searched here as well.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void aPrivateMessageReachesTheAddressedUserOnlyAndShowsInTheConversation() {
        Listener addressed = new Listener();
        Listener other = new Listener();
        // Host uid 43 becomes room user 1002, the user whose card is opened and to whom the
        // message is addressed below.
        ChatMsgSocket addressedSocket = client("43", "晨读者", "2001", addressed);
        client("44", "旁观者", "2001", other);
        // The room's own user logs in last, because each client call leaves its own user logged
        // in.
        assertEquals("success", V6CoopTest.syncLogin("42", "夜读者", cn.v6.coop.V6Coop.mLoginKey));
        RoomActivity room = RoomActivityTest.enter("60001", "2001");
        RoomActivityTest.waitForSocket(room);

        // the card's private chat opens the conversation with its input
        card(room, "1002", "晨读者").findViewById(R.id.tv_user_info_private_chat).performClick();
        // Finds the input dialog that the card's private chat button opened.
        PrivateInputDialog input = shown(PrivateInputDialog.class);
        ((EditText) input.findViewById(R.id.et_room_input)).setText("悄悄告诉你");
        input.findViewById(R.id.tv_room_input_send).performClick();

        Wait.until(() -> addressed.privateChat.size() == 1);
        RoommsgBean received = addressed.privateChat.get(0);
        assertEquals("悄悄告诉你", received.getContent());
        // Sent from 1001, the room's user, to 1002.
        assertEquals("1001", received.getFid());
        assertEquals("1002", received.getToid());
        // the sender's conversation with the user holds it
        PrivateChatDialog dialog = shown(PrivateChatDialog.class);
        // The sender's conversation dialog shows the line, found through shows, which also reads
        // list rows.
        Wait.until(() -> shows(dialog.getWindow().getDecorView(), "悄悄告诉你"));

        // a later public line reaches the other user, who got nothing private
        addressedSocket.sendPublicChat("大家好", null, null, null);
        Wait.until(() -> other.publicChat.stream().anyMatch(m -> "大家好".equals(m.getContent())));
        // The bystander received the public line but nothing private.
        assertTrue(other.privateChat.isEmpty());
    }
}
