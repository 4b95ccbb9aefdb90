/* Stub server: the host app's magic sound API (types, albums, sounds, collections). */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class MagicSoundStub {

    /** Kinds of a collection, as the app sends them: 1 a sound, 2 an album (sheet). */
    static final int KIND_SOUND = 1;
    static final int KIND_ALBUM = 2;

    /** Types, sheets (albums) and sounds, from seed/magic/magic.json. */
    static final JsonObject STATE = new JsonObject();
    /** Each user's collections by user id, as "kind:id" in the order collected. */
    public static final Map<Integer, Set<String>> COLLECTIONS = new ConcurrentHashMap<>();

    private MagicSoundStub() {
    }

    static void register(StubServer server) {
        JsonObject seed = NewsStub.withServer(Seed.load("magic/magic.json"), server.baseUrl()).getAsJsonObject();
        seed.entrySet().forEach(e -> STATE.add(e.getKey(), e.getValue()));
        for (JsonElement e : STATE.getAsJsonArray("sounds")) {
            JsonObject sound = e.getAsJsonObject();
            int id = sound.get("id").getAsInt();
            sound.addProperty("cover", server.baseUrl() + "/img/magic_sound" + id + ".png");
            sound.addProperty("video_url", server.baseUrl() + "/audio.example/sound/" + id + ".wav");
        }

        server.route("", "/MagicSound/getMagicType.html", r -> {
            if (HostUsers.byToken(r.param("token", "")) == null) return NewsStub.fail(10001, "登录已过期");
            return NewsStub.ok(STATE.get("types"));
        });
        server.route("", "/MagicSound/getMagic.html", MagicSoundStub::magic);
        server.route("", "/MagicSound/postCollection.html", r -> collect(r, true));
        server.route("", "/MagicSound/delCollection.html", r -> collect(r, false));
        server.route("", "/MagicSound/getCollection.html", MagicSoundStub::collections);
        // every sound's audio is the same short PCM WAV
        server.route("audio.example", "*", r -> new Request.Reply(200, "audio/wav", Seed.bytes("magic/tone.wav")));
    }

    /**
     * A type's albums (sheet) and sounds, or with s_id one album's sounds; both page by limit and page
     * (from 1). collection_status is 2 for what the caller collected, else 1.
     */
    private static Object magic(Request r) {
        int type = r.intParam("id", 0);
        int albumId = r.intParam("s_id", 0);
        Set<String> collected = collectionsOf(HostUsers.byToken(r.param("token", "")));
        List<JsonObject> sheets = new ArrayList<>();
        if (albumId == 0) {
            for (JsonElement e : STATE.getAsJsonArray("sheets")) {
                if (e.getAsJsonObject().get("type_id").getAsInt() == type) sheets.add(sheet(e.getAsJsonObject(), collected));
            }
        }
        List<JsonObject> sounds = new ArrayList<>();
        for (JsonElement e : STATE.getAsJsonArray("sounds")) {
            JsonObject sound = e.getAsJsonObject();
            boolean inAlbum = albumId != 0 && sound.get("s_id").getAsInt() == albumId;
            boolean ofType = albumId == 0 && sound.get("s_id").getAsInt() == 0 && sound.get("type_id").getAsInt() == type;
            if (inAlbum || ofType) sounds.add(withStatus(sound, collected.contains(KIND_SOUND + ":" + sound.get("id").getAsInt())));
        }
        JsonObject data = new JsonObject();
        data.add("sheet", page(sheets, r).getAsJsonArray("data"));
        data.add("sound", page(sounds, r));
        return NewsStub.ok(data);
    }

    /** Adds (post) or removes (del) the caller's collection of a sound (type 1) or an album (type 2). */
    private static Object collect(Request r, boolean add) {
        JsonObject user = HostUsers.byToken(r.param("token", ""));
        if (user == null) return NewsStub.fail(10001, "登录已过期");
        int kind = r.intParam("type", 0);
        int id = r.intParam("id", 0);
        if (find(kind == KIND_SOUND ? "sounds" : kind == KIND_ALBUM ? "sheets" : "", id) == null) {
            return NewsStub.fail(0, "没有这个声音或专辑");
        }
        Set<String> collected = COLLECTIONS.computeIfAbsent(user.get("id").getAsInt(), k -> new LinkedHashSet<>());
        synchronized (collected) {
            if (add) collected.add(kind + ":" + id);
            else collected.remove(kind + ":" + id);
        }
        return NewsStub.ok("");
    }

    /** The caller's collected sounds ({sound: page}) or albums ({sheet: page}), paged by limit and page. */
    private static Object collections(Request r) {
        JsonObject user = HostUsers.byToken(r.param("token", ""));
        if (user == null) return NewsStub.fail(10001, "登录已过期");
        int kind = r.intParam("type", KIND_SOUND);
        Set<String> collected = collectionsOf(user);
        List<JsonObject> items = new ArrayList<>();
        for (String key : collected) {
            String[] parts = key.split(":");
            if (Integer.parseInt(parts[0]) != kind) continue;
            JsonObject item = find(kind == KIND_SOUND ? "sounds" : "sheets", Integer.parseInt(parts[1]));
            items.add(kind == KIND_SOUND ? withStatus(item, true) : sheet(item, collected));
        }
        JsonObject data = new JsonObject();
        data.add(kind == KIND_SOUND ? "sound" : "sheet", page(items, r));
        return NewsStub.ok(data);
    }

    private static Set<String> collectionsOf(JsonObject user) {
        if (user == null) return new LinkedHashSet<>();
        Set<String> collected = COLLECTIONS.getOrDefault(user.get("id").getAsInt(), new LinkedHashSet<>());
        synchronized (collected) {
            return new LinkedHashSet<>(collected);
        }
    }

    private static JsonObject find(String list, int id) {
        if (!STATE.has(list)) return null;
        for (JsonElement e : STATE.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** An album with its sound count and the caller's collection status. */
    private static JsonObject sheet(JsonObject seed, Set<String> collected) {
        JsonObject sheet = seed.deepCopy();
        int id = sheet.get("id").getAsInt();
        int count = 0;
        for (JsonElement e : STATE.getAsJsonArray("sounds")) {
            if (e.getAsJsonObject().get("s_id").getAsInt() == id) count++;
        }
        sheet.addProperty("count", count);
        sheet.addProperty("collection_status", collected.contains(KIND_ALBUM + ":" + id) ? 2 : 1);
        return sheet;
    }

    private static JsonObject withStatus(JsonObject seed, boolean collected) {
        JsonObject sound = seed.deepCopy();
        sound.addProperty("collection_status", collected ? 2 : 1);
        return sound;
    }

    /** One page of a list: {total, per_page, current_page, last_page, data}. */
    private static JsonObject page(List<JsonObject> items, Request r) {
        int limit = Math.max(r.intParam("limit", 20), 1);
        int page = Math.max(r.intParam("page", 1), 1);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(page * limit, items.size()); i++) data.add(items.get(i));
        JsonObject result = new JsonObject();
        result.addProperty("total", items.size());
        result.addProperty("per_page", String.valueOf(limit));
        result.addProperty("current_page", page);
        result.addProperty("last_page", Math.max((items.size() + limit - 1) / limit, 1));
        result.add("data", data);
        return result;
    }
}
