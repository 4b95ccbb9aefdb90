/* Stub server: the host app's tree hole API (trees, holes, comments). */
package stub.server;

final class TreeHoleStub {

    private TreeHoleStub() {
    }

    static void register(StubServer server) {
    }
}
