/* Stub server: the host app's user API (register, login, user info, account safety). */
package stub.server;

final class AccountStub {

    private AccountStub() {
    }

    static void register(StubServer server) {
    }
}
