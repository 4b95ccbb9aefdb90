/*
 * Holds only the callback interface through which the countdown is started.
 */
package cn.v6.sixrooms.v6library.widget;

/**
 * The "get verification code" control; its countdown starts once a code was asked for.
 */
public class GetVerificationCodeView {

    public interface RunCountdownCallback {
        void startRunCountdown();
    }
}
