/* Stub server: the sign on every coin task call, computed as CoinTaskApiService.getSignString does. */
package stub.server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

final class CoinSign {

    private CoinSign() {
    }

    /** The parameters but "sign", sorted by name, as "k=v" joined by '&' (past the first, empty values left out), MD5 in hex. */
    static boolean valid(Request r) throws Exception {
        Map<String, String> sorted = new TreeMap<>(r.params);
        sorted.remove("sign");
        StringBuilder joined = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            boolean first = joined.length() == 0;
            if (!first && e.getValue().isEmpty()) continue;
            joined.append(first ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest(joined.toString().getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5)).equals(r.param("sign"));
    }
}
