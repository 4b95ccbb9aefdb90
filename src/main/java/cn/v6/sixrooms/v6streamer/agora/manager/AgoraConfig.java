/*
 * Holds the Agora app identifier as a single string constant.
 */
package cn.v6.sixrooms.v6streamer.agora.manager;

public class AgoraConfig {
    public static final String KEY = "YOUR_AGORA_APP_ID";
}
