/*
 * Carries one non-success flag and message for a nearby-rooms page to HostsLocationEngine's
 * callback when run.
 */
package cn.v6.sixrooms.hall.engine;

/**
 * Hands the server's flag and message for a page of nearby rooms to the engine's callback.
 */
class HostsLocationUiNotifier implements Runnable {

    private final HostsLocationEngine engine;
    private final String flag;
    private final String msg;
    private final String page;

    HostsLocationUiNotifier(HostsLocationEngine engine, String flag, String msg, String page) {
        this.engine = engine;
        this.flag = flag;
        this.msg = msg;
        this.page = page;
    }

    @Override
    public void run() {
        // engine.callback is read when this runs, not when the Runnable is built.
        engine.callback.handleErrorInfo(flag, msg);
    }
}
