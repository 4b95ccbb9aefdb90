/* Stub server: the host app's users (shared by its areas): created by registration, found by token. */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class HostUsers {

    /** Users by mobile number; each holds the fields of the app's UserEntity plus password, token, coins and money. */
    public static final Map<String, JsonObject> BY_MOBILE = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private HostUsers() {
    }

    /** A new user (status 1) with a fresh token. */
    public static synchronized JsonObject create(String mobile, String password, String nickname) {
        JsonObject user = new JsonObject();
        user.addProperty("id", NEXT_ID.getAndIncrement());
        user.addProperty("mobile", mobile);
        user.addProperty("password", password);
        user.addProperty("user_nickname", nickname);
        user.addProperty("avatar", "");
        user.addProperty("sex", 0);
        user.addProperty("birthday", 0);
        user.addProperty("user_status", 1);
        user.add("otherBind", new JsonArray());
        user.addProperty("integral", 0);
        user.addProperty("money", "0.00");
        user.addProperty("token", UUID.randomUUID().toString());
        BY_MOBILE.put(mobile, user);
        return user;
    }

    public static JsonObject byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (JsonObject user : BY_MOBILE.values()) {
            if (token.equals(user.get("token").getAsString())) return user;
        }
        return null;
    }

    /** The user as the app's UserEntity sees it (no password, token or balances). */
    public static JsonObject entity(JsonObject user) {
        JsonObject entity = user.deepCopy();
        entity.remove("password");
        entity.remove("token");
        entity.remove("integral");
        entity.remove("money");
        return entity;
    }
}
