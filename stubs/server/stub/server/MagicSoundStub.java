/* Stub server: the host app's magic sound API (types, albums, sounds, collections). */
package stub.server;

final class MagicSoundStub {

    private MagicSoundStub() {
    }

    static void register(StubServer server) {
    }
}
