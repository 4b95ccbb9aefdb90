/* Stub server: the host app's API hosts (news, user, tasks, magic sound, tree hole). */
package stub.server;

final class NewsStub {

    private NewsStub() {
    }

    static void register(StubServer server) {
    }
}
