/* Stub server: the live module's HTTP API (index.php?padapi=<script>.php), from the seed rooms and users. */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Replies are {"flag":"001","content":...}; any other flag carries a message as content. A request
 * whose encpass is not a live session is refused with flag "203".
 */
final class LiveStub {

    static final String HOST = "v.live.example";
    private static final String PATH = "/coop/mobile/index.php";
    private static final int NEARBY_PAGE_SIZE = 4;

    private static final Gson GSON = new Gson();
    private static final JsonObject SEED = Seed.load("live/live.json").getAsJsonObject();

    /** Users by uid, created from the seed and by login syncs. */
    static final Map<String, JsonObject> USERS = new HashMap<>();
    /** encpass to uid. */
    static final Map<String, String> SESSIONS = new HashMap<>();
    private static final Map<String, Set<String>> SUBSCRIBES = new HashMap<>();

    private LiveStub() {
    }

    /** A script answered by another live area's class, with the session's user (null when none). */
    interface Script {
        Object handle(Request request, JsonObject user) throws Exception;
    }

    /** Scripts of the other live areas (LiveMineStub, LiveRoomStub), by padapi name. */
    static final Map<String, Script> SCRIPTS = new java.util.concurrent.ConcurrentHashMap<>();

    static void register(StubServer server) {
        for (JsonElement user : SEED.getAsJsonArray("users")) {
            JsonObject copy = user.getAsJsonObject().deepCopy();
            USERS.put(copy.get("uid").getAsString(), copy);
            Set<String> subscribed = new HashSet<>();
            for (JsonElement kind : new JsonElement[]{copy.get("guards"), copy.get("manages")}) {
                for (JsonElement room : kind.getAsJsonArray()) {
                    if (room.getAsJsonObject().get("subscribe").getAsBoolean()) {
                        subscribed.add(room.getAsJsonObject().get("uid").getAsString());
                    }
                }
            }
            SUBSCRIBES.put(copy.get("uid").getAsString(), subscribed);
        }
        server.route(HOST, PATH, LiveStub::handle);
        // the module's statistics beacon: taken and answered with nothing
        server.route("stats.example", "*", request -> "");
    }

    private static synchronized Object handle(Request request) throws Exception {
        String script = request.param("padapi", "");
        String encpass = request.param("encpass", request.headers.get("encpass"));
        JsonObject user = null;
        if (encpass != null && !encpass.isEmpty()) {
            String uid = SESSIONS.get(encpass);
            if (uid == null) {
                return reply("203", "登录已失效，请重新登录");
            }
            user = USERS.get(uid);
        }
        switch (script) {
            case "coop-mobile-login.php":
                return login(request);
            case "coop-mobile-channel-getinfo.php":
                JsonObject config = new JsonObject();
                config.add("menu", SEED.get("menu"));
                return ok(config);
            case "api-getUserInfo.php":
                if (request.params.containsKey("rid")) return LivePlayStub.userByRoom(request.param("rid"));
                return user == null ? reply("203", "请先登录") : ok(userInfo(user));
            case "coop-mobile-channel-getlivelist.php":
                return liveList(request);
            case "coop-mobile-channel-getEventList.php":
                JsonArray events = new JsonArray();
                for (JsonElement event : SEED.getAsJsonArray("events")) {
                    if (event.getAsJsonObject().get("channel").getAsString().equals(request.param("type"))) {
                        events.add(event);
                    }
                }
                return ok(events);
            case "coop-mobile-channel-getfollowlist.php":
                return followList(user);
            case "coop-mobile-getSafeList.php":
                return user == null ? reply("203", "请先登录") : ok(related(user, "guards", "guardRule"));
            case "coop-mobile-getRoomAdminList.php":
                return user == null ? reply("203", "请先登录") : ok(related(user, "manages", "manageRule"));
            case "coop-mobile-subscribe.php":
                if (user == null) return reply("203", "请先登录");
                Set<String> subscribed = SUBSCRIBES.get(user.get("uid").getAsString());
                if ("1".equals(request.param("opt"))) subscribed.add(request.param("tuid"));
                else subscribed.remove(request.param("tuid"));
                return ok("");
            case "coop-mobile-subscribe_is.php": {
                JsonObject status = new JsonObject();
                boolean on = user != null && SUBSCRIBES.get(user.get("uid").getAsString()).contains(request.param("tuid"));
                status.addProperty("status", on ? 1 : 0);
                return ok(status);
            }
            case "coop-mobile-imSearch.php":
                return search(request);
            default:
                Script other = SCRIPTS.get(script);
                return other != null ? other.handle(request, user) : reply("404", "未知接口 " + script);
        }
    }

    /** Checks the host's signature (MD5 of coopUid + time + the coop's login key), then opens a session. */
    private static Object login(Request request) {
        JsonElement key = SEED.getAsJsonObject("coops").get(request.param("coop", ""));
        if (key == null) {
            return reply("105", "合作方不存在");
        }
        String coopUid = request.param("coopUid", "");
        String sign = md5(coopUid + request.param("time", "") + key.getAsString());
        if (coopUid.isEmpty() || !sign.equals(request.param("flag"))) {
            return reply("106", "登录签名错误");
        }
        JsonObject user = null;
        for (JsonObject candidate : USERS.values()) {
            if (coopUid.equals(candidate.get("coopUid").getAsString())
                    && request.param("coop").equals(candidate.get("coop").getAsString())) {
                user = candidate;
            }
        }
        if (user == null) {
            String uid = String.valueOf(1001 + USERS.size());
            user = GSON.fromJson("{\"coin6\":\"0\",\"coin6rank\":0,\"wealthrank\":0,\"follows\":[],\"guards\":[],\"manages\":[]}",
                    JsonObject.class);
            user.addProperty("uid", uid);
            user.addProperty("rid", String.valueOf(49000 + Integer.parseInt(uid)));
            user.addProperty("coop", request.param("coop"));
            user.addProperty("coopUid", coopUid);
            USERS.put(uid, user);
            SUBSCRIBES.put(uid, new HashSet<>());
        }
        user.addProperty("alias", request.param("coopNick", coopUid));
        String encpass = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(encpass, user.get("uid").getAsString());
        JsonObject content = new JsonObject();
        content.addProperty("encpass", encpass);
        content.addProperty("uid", user.get("uid").getAsString());
        return ok(content);
    }

    /** The user of a live session (encpass), null when it is none (the chat socket's login). */
    static synchronized JsonObject sessionUser(String encpass) {
        String uid = encpass == null ? null : SESSIONS.get(encpass);
        return uid == null ? null : USERS.get(uid);
    }

    /** The seed rooms (uid, rid, username, count, type, live, ...). */
    static JsonArray seedRooms() {
        return SEED.getAsJsonArray("rooms");
    }

    private static JsonObject userInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        info.addProperty("id", user.get("uid").getAsString());
        for (String field : new String[]{"rid", "alias", "coin6", "coin6rank", "wealthrank"}) {
            info.add(field, user.get(field));
        }
        info.addProperty("picuser", "http://img.live.example/user" + user.get("uid").getAsString() + ".jpg");
        LiveMineStub.mine(user, info);
        return info;
    }

    private static Object liveList(Request request) {
        String type = request.param("type", "");
        String tagId = request.param("tagId", "");
        JsonObject content = new JsonObject();
        content.addProperty("recid", "rec-" + (tagId.isEmpty() ? type : "tag" + tagId));
        if ("location".equals(type)) {
            return nearby(request, content);
        }
        JsonArray rooms = new JsonArray();
        for (JsonObject room : liveRooms()) {
            boolean radio = "radio".equals(room.get("type").getAsString());
            boolean match;
            if (!tagId.isEmpty()) {
                match = room.getAsJsonArray("tagids").contains(new com.google.gson.JsonPrimitive(tagId));
            } else if ("radio".equals(type)) {
                String subid = request.param("subid", "");
                match = radio && (subid.isEmpty() || subid.equals(room.get("subid").getAsString()));
            } else {
                match = !radio && ("default".equals(type) || type.equals(room.get("type").getAsString()));
            }
            if (match) rooms.add(roomItem(room));
        }
        content.add("roomList", rooms);
        if ("radio".equals(type)) {
            JsonArray menus = new JsonArray();
            for (JsonElement seed : SEED.getAsJsonArray("radioMenu")) {
                String subid = seed.getAsJsonObject().get("subid").getAsString();
                JsonObject menu = new JsonObject();
                menu.add("title", seed.getAsJsonObject().get("title"));
                menu.addProperty("type", "coop-mobile-channel-getlivelist.php&type=radio"
                        + (subid.isEmpty() ? "" : "&subid=" + subid));
                menu.addProperty("active", subid.equals(request.param("subid", "")) ? 1 : 0);
                menus.add(menu);
            }
            content.add("menu", menus);
        } else {
            JsonArray tags = new JsonArray();
            JsonObject counts = new JsonObject();
            for (JsonElement seed : SEED.getAsJsonArray("tags")) {
                JsonObject tag = seed.getAsJsonObject().deepCopy();
                int count = 0;
                for (JsonObject room : liveRooms()) {
                    if (room.getAsJsonArray("tagids").contains(tag.get("id"))) count++;
                }
                tag.addProperty("count", String.valueOf(count));
                tags.add(tag);
            }
            for (JsonObject room : liveRooms()) {
                String roomType = room.get("type").getAsString();
                counts.addProperty(roomType, counts.has(roomType) ? counts.get(roomType).getAsInt() + 1 : 1);
            }
            content.add("hotTag", tags);
            content.add("roomListCount", counts);
        }
        return ok(content);
    }

    /** Live rooms of one province (the first, unless pid names one), page p of NEARBY_PAGE_SIZE. */
    private static Object nearby(Request request, JsonObject content) {
        JsonArray provinces = SEED.getAsJsonArray("provinces");
        String pid = request.param("pid", provinces.get(0).getAsJsonObject().get("pid").getAsString());
        JsonArray provinceList = new JsonArray();
        for (JsonElement seed : provinces) {
            JsonObject province = seed.getAsJsonObject().deepCopy();
            boolean select = pid.equals(province.get("pid").getAsString());
            province.addProperty("select", select);
            if (select) content.add("ptitle", province.get("title"));
            provinceList.add(province);
        }
        List<JsonObject> inProvince = new ArrayList<>();
        for (JsonObject room : liveRooms()) {
            if (pid.equals(room.get("pid").getAsString())) inProvince.add(room);
        }
        int page = request.intParam("p", 1);
        JsonArray rooms = new JsonArray();
        for (int i = (page - 1) * NEARBY_PAGE_SIZE; i < Math.min(page * NEARBY_PAGE_SIZE, inProvince.size()); i++) {
            rooms.add(roomItem(inProvince.get(i)));
        }
        content.addProperty("pid", pid);
        content.add("roomList", rooms);
        content.add("provinceNumAry", provinceList);
        return ok(content);
    }

    /** The user's followed rooms that are live, and live rooms recommended besides them. */
    private static Object followList(JsonObject user) {
        Set<String> follows = new HashSet<>();
        if (user != null) {
            for (JsonElement uid : user.getAsJsonArray("follows")) follows.add(uid.getAsString());
        }
        JsonArray followed = new JsonArray();
        JsonArray recommended = new JsonArray();
        for (JsonObject room : liveRooms()) {
            (follows.contains(room.get("uid").getAsString()) ? followed : recommended).add(roomItem(room));
        }
        JsonObject content = new JsonObject();
        content.add("roomList", followed);
        content.add("recList", recommended);
        return ok(content);
    }

    /** The rooms the user guards or manages, each with its anchor, live state and live notice. */
    private static JsonObject related(JsonObject user, String kind, String rule) {
        JsonArray list = new JsonArray();
        Set<String> subscribed = SUBSCRIBES.get(user.get("uid").getAsString());
        for (JsonElement seed : user.getAsJsonArray(kind)) {
            JsonObject item = seed.getAsJsonObject().deepCopy();
            item.remove("subscribe");
            JsonObject room = room(item.get("uid").getAsString());
            item.add("rid", room.get("rid"));
            item.add("username", room.get("username"));
            item.addProperty("picuser", "http://img.live.example/user" + room.get("uid").getAsString() + ".jpg");
            item.addProperty("is_live", room.get("live").getAsBoolean() ? 1 : 0);
            item.addProperty("is_subscribe", subscribed.contains(item.get("uid").getAsString()) ? 1 : 0);
            item.addProperty("wealthrank", 1);
            list.add(item);
        }
        JsonObject content = new JsonObject();
        content.add("rule", SEED.get(rule));
        content.add("list", list);
        return content;
    }

    /** Users matched by name and rooms matched by number, page p of size, keyed by uid. */
    private static Object search(Request request) {
        String key = request.param("key", "");
        int page = request.intParam("p", 1);
        int size = request.intParam("size", 40);
        List<JsonObject> byName = new ArrayList<>();
        List<JsonObject> byRid = new ArrayList<>();
        for (JsonElement seed : SEED.getAsJsonArray("rooms")) {
            JsonObject room = seed.getAsJsonObject();
            if (room.get("username").getAsString().contains(key)) byName.add(room);
            if (room.get("rid").getAsString().contains(key)) byRid.add(room);
        }
        JsonObject content = new JsonObject();
        content.add("nick", searchPage(byName, page, size));
        content.add("rid", searchPage(byRid, page, size));
        return ok(content);
    }

    private static JsonObject searchPage(List<JsonObject> found, int page, int size) {
        JsonObject list = new JsonObject();
        for (int i = (page - 1) * size; i < Math.min(page * size, found.size()); i++) {
            JsonObject room = found.get(i);
            JsonObject user = new JsonObject();
            user.add("uid", room.get("uid"));
            user.add("rid", room.get("rid"));
            user.add("alias", room.get("username"));
            user.addProperty("picuser", "http://img.live.example/user" + room.get("uid").getAsString() + ".jpg");
            user.addProperty("isLive", room.get("live").getAsBoolean() ? 1 : 0);
            user.addProperty("coin6rank", 1);
            user.addProperty("wealthrank", 1);
            list.add(room.get("uid").getAsString(), user);
        }
        JsonObject group = new JsonObject();
        group.addProperty("pageCount", (found.size() + size - 1) / size);
        group.add("list", list);
        return group;
    }

    private static List<JsonObject> liveRooms() {
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonElement seed : SEED.getAsJsonArray("rooms")) {
            if (seed.getAsJsonObject().get("live").getAsBoolean()) rooms.add(seed.getAsJsonObject());
        }
        return rooms;
    }

    static JsonObject room(String uid) {
        for (JsonElement seed : SEED.getAsJsonArray("rooms")) {
            if (uid.equals(seed.getAsJsonObject().get("uid").getAsString())) return seed.getAsJsonObject();
        }
        throw new IllegalStateException("no room of " + uid);
    }

    private static JsonObject roomItem(JsonObject room) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"uid", "rid", "username", "count", "tagids"}) {
            item.add(field, room.get(field));
        }
        item.addProperty("pospic", "http://img.live.example/room" + room.get("uid").getAsString() + ".jpg");
        item.addProperty("isvideo", "0");
        item.addProperty("islinkmac", "0");
        return item;
    }

    static String ok(Object content) {
        JsonObject reply = new JsonObject();
        reply.addProperty("flag", "001");
        reply.add("content", GSON.toJsonTree(content));
        return reply.toString();
    }

    static String reply(String flag, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("flag", flag);
        reply.addProperty("content", message);
        return reply.toString();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
