/*
 * Connects ChatMsgSocket clients to the chat server in room "2003" after each test logs in as uid
 * "42". Each Recorder collects public chat beans and counts reconnect requests. A test waits for
 * every client's auth key, then for the server's connection count, and only then sends. This
 * ensures the listener has joined before the message is relayed. tearDown stops whichever sockets
 * were opened, so connections do not carry over into the next test's count.
 */
package cn.v6.sixrooms.socket.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import cn.v6.coop.V6Coop;
import cn.v6.coop.V6CoopTest;
import cn.v6.sixrooms.socket.ChatSocketCallBackImpl;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import stub.server.ChatServer;
import testsupport.Wait;

/** The room's chat socket: two clients in one room, a message relayed between them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatMsgSocketTest {

    /** A client's record of what reached its callbacks. */
    static class Recorder extends ChatSocketCallBackImpl {
        /**
         * A copy-on-write list lets saw() iterate from the test thread while callbacks may still
         * be adding beans.
         */
        final List<RoommsgBean> publicChat = new CopyOnWriteArrayList<>();
        /**
         * Atomic so the wait loop reads the count the callback last wrote.
         */
        final AtomicInteger reconnects = new AtomicInteger();

        @Override
        public void onNotifyPublicDataSetChanged(RoommsgBean roommsgBean, boolean isFreeOrAll) {
            publicChat.add(roommsgBean);
        }

        @Override
        public void onReconnectChatSocket() {
            reconnects.incrementAndGet();
        }

        /**
         * Returns true on the first bean whose content equals the text exactly; an empty list
         * gives false.
         */
        boolean saw(String content) {
            for (RoommsgBean bean : publicChat) {
                if (content.equals(bean.getContent())) return true;
            }
            return false;
        }
    }

    private ChatMsgSocket first;
    private ChatMsgSocket second;

    @BeforeClass
    public static void startServer() throws Exception {
        V6CoopTest.startServer();
    }

    @Before
    public void setUp() {
        assertEquals("success", V6CoopTest.init());
        // Logs in before every test, so each socket opened afterwards authenticates as this user.
        assertEquals("success", V6CoopTest.syncLogin("42", "夜读者", V6Coop.mLoginKey));
    }

    @After
    public void tearDown() {
        // Null checks cover tests that open only one socket.
        if (first != null) first.stopChatService();
        if (second != null) second.stopChatService();
    }

    @Test
    public void aMessageOfOneClientReachesTheOtherClientInTheRoom() {
        Recorder sender = new Recorder();
        Recorder listener = new Recorder();
        first = new ChatMsgSocket(sender, "2003");
        second = new ChatMsgSocket(listener, "2003");
        // A non-null auth key means that client's login answer has been received.
        Wait.until(() -> first.getAuthKey() != null && second.getAuthKey() != null);
        // Without this second wait, the message could be sent before the server counts both
        // clients in the room.
        Wait.until(() -> ChatServer.connections("2003") == 2);

        first.sendPublicChat("大家好", null, null, null);
        // The sender is expected to receive its own message back as well.
        Wait.until(() -> listener.saw("大家好") && sender.saw("大家好"));
        RoommsgBean received = listener.publicChat.get(listener.publicChat.size() - 1);
        assertEquals("夜读者", received.getFrom());
        // The sender fields come from the server's relay, since sendPublicChat is given nulls for
        // everything but the text.
        assertEquals("1001", received.getFid());
        assertNotNull(received.getTm());
    }

    @Test
    public void aStaleAuthKeyMakesTheClientReconnectInsteadOfSpeaking() {
        Recorder sender = new Recorder();
        first = new ChatMsgSocket(sender, "2003");
        Wait.until(() -> first.getAuthKey() != null);
        // Replaces the key with one the server will not accept, so the next send is answered with
        // a reconnect request rather than relayed.
        first.onAuthChange("stale-key");

        first.sendPublicChat("还在吗", null, null, null);
        Wait.until(() -> sender.reconnects.get() == 1);
        // The refused message never reaches the sender's own public chat.
        assertEquals(false, sender.saw("还在吗"));
    }
}
