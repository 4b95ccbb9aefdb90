/* Stub server: the coin task API's request sign (CoinTaskApiService.getSignString), checked on the server side. */
package stub.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public final class CoinSign {

    private CoinSign() {
    }

    /** Whether the request's "sign" is the MD5 of its other params as the app signs them. */
    public static boolean valid(Request r) {
        String sign = r.param("sign");
        return sign != null && sign.equals(sign(r.params));
    }

    /** key=value joined by '&' in key order; after the first, empty values are left out; lower-case hex MD5. */
    public static String sign(Map<String, String> params) {
        TreeMap<String, String> sorted = new TreeMap<>(params);
        sorted.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (text.length() == 0) text.append(e.getKey()).append('=').append(e.getValue());
            else if (!e.getValue().isEmpty()) text.append('&').append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
