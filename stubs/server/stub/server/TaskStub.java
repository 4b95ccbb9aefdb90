/* Stub server: the host app's coin task API (check-in, rewards, tasks, income, exchange). */
package stub.server;

final class TaskStub {

    private TaskStub() {
    }

    static void register(StubServer server) {
    }
}
