/*
 * Carries one non-success flag and message from a live list reply to HostsEngine's callback when
 * run.
 */
package cn.v6.sixrooms.hall.engine;

/**
 * Hands the server's flag and message to the engine's callback.
 */
class HostsUiNotifier implements Runnable {

    private final HostsEngine engine;
    private final String flag;
    private final String msg;

    HostsUiNotifier(HostsEngine engine, String flag, String msg) {
        this.engine = engine;
        this.flag = flag;
        this.msg = msg;
    }

    @Override
    public void run() {
        // The callback is read at run time, so it is the one the engine holds when this executes.
        engine.callback.handleErrorInfo(flag, msg);
    }
}
