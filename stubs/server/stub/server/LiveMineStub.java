/* Stub server: the live module's mine pages (profile, fans, follows, settings, personal edit); scripts registered in LiveStub.SCRIPTS. */
package stub.server;

final class LiveMineStub {

    private LiveMineStub() {
    }

    static void register(StubServer server) {
    }
}
