/*
 * Formats outgoing socket commands as single-line JSON and Base64-encodes text for servers that
 * expect it.
 */
package cn.v6.sixrooms.v6library.socketcore.common;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the chat socket's commands: {"t": command, "content": {...}}, one JSON object per line.
 */
public class SocketUtil {

    /** Builds the command t with the given content (an empty object when null). */
    public static String generateCmd(JSONObject content, String t) {
        JSONObject cmd = new JSONObject();
        try {
            cmd.put("t", t);
            // A null content becomes {}, so generateCmd(null, "login") yields
            // {"t":"login","content":{}}.
            cmd.put("content", content == null ? new JSONObject() : content);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return cmd.toString();
    }

    /** Encodes text for the servers that take it encoded (Base64 of its UTF-8 bytes). */
    public static String encryptContent(String content) {
        // NO_WRAP keeps line breaks out of the output, which would otherwise split a
        // line-delimited command; "ab" becomes "YWI=".
        return Base64.encodeToString(content.getBytes(java.nio.charset.StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
