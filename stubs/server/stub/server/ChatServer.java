/* Stub server: the live module's chat socket (one JSON object per line), relaying a room's messages. */
package stub.server;

final class ChatServer {

    private ChatServer() {
    }

    static void start(StubServer server) {
    }
}
