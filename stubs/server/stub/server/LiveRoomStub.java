/* Stub server: the live module's room scripts (room info, title bar, ranks, gifts, games, radio); scripts registered in LiveStub.SCRIPTS. */
package stub.server;

final class LiveRoomStub {

    private LiveRoomStub() {
    }

    static void register(StubServer server) {
    }
}
