/* Stub server: the live module's HTTP API (index.php?padapi=<script>.php). */
package stub.server;

final class LiveStub {

    private LiveStub() {
    }

    static void register(StubServer server) {
    }
}
