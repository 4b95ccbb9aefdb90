/*
 * Implementers report a failed room request: a thrown error, or a flag with its message.
 */
package cn.v6.sixrooms.presenter.runnable;

/**
 * Shows a room request's failure: a network error, or the server's refusal.
 */
public interface BaseRoomActivityErrorable {

    void error(Throwable throwable);

    void handleErrorInfo(String flag, String msg);
}
