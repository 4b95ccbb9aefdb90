/* Stub server: the host app's news API (feed types and lists, banners, night recommends, ads, app config). */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class NewsStub {

    /** The news state, from seed/news/news.json; tests may change it (e.g. an ad position's status). */
    public static final JsonObject STATE = new JsonObject();
    /** Ad positions by id: {status: {status, union_status}, data: [...]}. */
    public static final Map<String, JsonObject> ADS = new ConcurrentHashMap<>();

    private static final Gson GSON = new Gson();

    private NewsStub() {
    }

    static void register(StubServer server) {
        JsonObject seed = withServer(Seed.load("news/news.json"), server.baseUrl()).getAsJsonObject();
        seed.entrySet().forEach(e -> STATE.add(e.getKey(), e.getValue()));
        seed.getAsJsonObject("ads").entrySet().forEach(e -> ADS.put(e.getKey(), e.getValue().getAsJsonObject()));

        server.route("", "/Feed/getFeedType", r -> ok(STATE.get("types")));
        server.route("", "/Feed/feedListNight.html", NewsStub::feedList);
        server.route("", "/Feed/getAd.html", r -> {
            JsonObject ad = ADS.get(r.param("id", ""));
            return ad == null ? fail(0, "no ad position") : ok(ad);
        });
        server.route("", "/Index/getLunBo.html", r -> ok(STATE.get("banners")));
        server.route("", "/Index/getModel.html", r -> ok(STATE.get("recommends")));
        server.route("", "/index/versionDetection.html", r -> ok(STATE.get("version")));
        server.route("", "/index/getAndroid.html", r -> ok(STATE.get("navigation")));
        server.route("img", "*", r -> image(r.path));

        // feed detail, recommends, search, the read reward (seed/news/detail.json)
        JsonObject detail = withServer(Seed.load("news/detail.json"), server.baseUrl()).getAsJsonObject();
        detail.getAsJsonObject("ads").entrySet().forEach(e -> ADS.put(e.getKey(), e.getValue().getAsJsonObject()));
        STATE.add("hotWords", detail.get("hotWords"));
        STATE.add("readReward", detail.get("readReward"));
        server.route("", "/Index/getDetail.html", NewsStub::detail);
        server.route("", "/Feed/getFeedRecommendList", NewsStub::recommends);
        server.route("", "/Index/getHotWord.html", r -> ok(STATE.get("hotWords")));
        server.route("", "/Index/getSearch.html", r -> {
            JsonObject address = new JsonObject();
            address.addProperty("url", server.baseUrl() + "/search/s?word=");
            return ok(address);
        });
        server.route("search", "/s", NewsStub::searchPage);
        server.route("", "/Integral/readFeed.html", NewsStub::readFeed);
    }

    /** A feed's article; reward_status is 1 when the token's user earns coins by reading. */
    private static Object detail(Request r) {
        JsonObject feed = feed(r.intParam("id", 0));
        if (feed == null) return fail(0, "资讯不存在");
        JsonObject detail = new JsonObject();
        detail.add("title", feed.get("title"));
        detail.add("publishtime", feed.get("addtime"));
        detail.add("content", feed.get("content"));
        detail.add("reward_num", STATE.get("readReward"));
        detail.addProperty("reward_status", HostUsers.byToken(r.param("token")) == null ? 0 : 1);
        return ok(detail);
    }

    /** Up to num other feeds of the feed's type. */
    private static Object recommends(Request r) {
        JsonObject of = feed(r.intParam("id", 0));
        if (of == null) return fail(0, "资讯不存在");
        int num = Math.max(r.intParam("num", 20), 1);
        JsonArray list = new JsonArray();
        for (JsonElement e : STATE.getAsJsonArray("feeds")) {
            JsonObject feed = e.getAsJsonObject();
            if (list.size() < num && feed != of && feed.get("type_id").equals(of.get("type_id"))) list.add(listItem(feed));
        }
        return ok(list);
    }

    /** The search result page: the feeds whose title holds the word. */
    private static Object searchPage(Request r) {
        String word = r.param("word", "");
        StringBuilder page = new StringBuilder("<html><body><h3>").append(word).append("</h3>");
        for (JsonElement e : STATE.getAsJsonArray("feeds")) {
            JsonObject feed = e.getAsJsonObject();
            if (!word.isEmpty() && feed.get("title").getAsString().contains(word)) {
                page.append("<p>").append(feed.get("title").getAsString()).append("</p>");
            }
        }
        byte[] html = page.append("</body></html>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return new Request.Reply(200, "text/html; charset=utf-8", html);
    }

    /** A full read ring: the token's user earns the read reward (coin task API, signed). */
    private static Object readFeed(Request r) {
        if (!CoinSign.valid(r)) return fail(0, "签名错误");
        JsonObject user = HostUsers.byToken(r.param("token"));
        if (user == null) return fail(10001, "登录已过期，请重新登录");
        int reward = STATE.get("readReward").getAsInt();
        synchronized (user) {
            user.addProperty("integral", user.get("integral").getAsInt() + reward);
        }
        JsonObject earned = new JsonObject();
        earned.addProperty("integral", reward);
        JsonArray reply = new JsonArray();
        reply.add(earned);
        return ok(reply);
    }

    /** One page of a type's feeds: start is the page (from 1), limit its size; every adSlotEvery-th item is an ad slot. */
    private static Object feedList(Request r) {
        int type = r.intParam("type_id", 0);
        int page = Math.max(r.intParam("start", 1), 1);
        int limit = Math.max(r.intParam("limit", 20), 1);
        List<JsonObject> ofType = new ArrayList<>();
        for (JsonElement e : STATE.getAsJsonArray("feeds")) {
            JsonObject feed = e.getAsJsonObject();
            // type 0 is the discover page's today-hot list: every type
            if (type == 0 || feed.get("type_id").getAsInt() == type) ofType.add(feed);
        }
        JsonArray list = new JsonArray();
        int slotEvery = STATE.get("adSlotEvery").getAsInt();
        for (int i = (page - 1) * limit; i < Math.min(page * limit, ofType.size()); i++) {
            JsonObject item = listItem(ofType.get(i));
            if ((i + 1) % slotEvery == 0) {
                JsonObject slot = new JsonObject();
                slot.addProperty("feed_ad_type", 1);
                slot.addProperty("addtime", "");
                list.add(slot);
            }
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("count", ofType.size());
        data.add("type", STATE.get("types"));
        return ok(data);
    }

    static JsonObject listItem(JsonObject feed) {
        JsonObject item = feed.deepCopy();
        item.remove("content");
        item.remove("type_id");
        return item;
    }

    static JsonObject feed(int id) {
        for (JsonElement e : STATE.getAsJsonArray("feeds")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** The host API's envelope: code 1 is success. */
    static String ok(Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        reply.addProperty("msg", "ok");
        reply.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return reply.toString();
    }

    static String fail(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply.toString();
    }

    /** Seed files write this server's address as {server}. */
    static JsonElement withServer(JsonElement seed, String baseUrl) {
        return new com.google.gson.JsonParser().parse(seed.toString().replace("{server}", baseUrl));
    }

    /** A small solid PNG whose colour follows its name, for the image URLs in the seed data. */
    static Request.Reply image(String name) throws java.io.IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Request.Reply(200, "image/png", out.toByteArray());
    }
}
