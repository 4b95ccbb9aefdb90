/* Stub server: the video SDK's API (com.draralio.sdk.net.Path). */
package stub.server;

final class VideoSdkStub {

    private VideoSdkStub() {
    }

    static void register(StubServer server) {
    }
}
