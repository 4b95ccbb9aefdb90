/* Stand-in for the Agora voice SDK (io.agora.rtc), a device-side engine: plain, no audio. */
package io.agora.rtc;

public class Constants {
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
    public static final int ERR_TIMEDOUT = 10;
    public static final int ERR_ALREADY_IN_USE = 19;
}
