/* Stub server: the live module's mine pages (profile, fans, follows, settings, personal edit); scripts registered in LiveStub.SCRIPTS. */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Works on LiveStub's users (follows are the same list the hall reads); adds their beans, fans,
 * guards, special follows, bills, bound phone and uploaded head portraits. Texted codes go to SMS.
 */
public final class LiveMineStub {

    private static final JsonObject SEED = Seed.load("live/mine.json").getAsJsonObject();
    private static final int PAGE_SIZE = 20;

    /** The last code texted to each phone number. */
    public static final Map<String, String> SMS = new ConcurrentHashMap<>();
    /** Uploaded head portraits by path under img.live.example. */
    private static final Map<String, byte[]> HEADS = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    private LiveMineStub() {
    }

    static void register(StubServer server) {
        for (Map.Entry<String, JsonElement> seed : SEED.getAsJsonObject("users").entrySet()) {
            JsonObject user = LiveStub.USERS.get(seed.getKey());
            for (Map.Entry<String, JsonElement> field : seed.getValue().getAsJsonObject().entrySet()) {
                user.add(field.getKey(), field.getValue().deepCopy());
            }
        }
        Map<String, LiveStub.Script> scripts = LiveStub.SCRIPTS;
        scripts.put("user-fans.php", (request, user) -> user == null ? login() : fans(request, user));
        scripts.put("user-favorite.php", (request, user) -> user == null ? login() : follows(request, user));
        scripts.put("message-special.php", (request, user) -> user == null ? login() : special(request, user));
        scripts.put("coop-mobile-follow_add.php", (request, user) -> user == null ? login() : follow(request.param("tuid", ""), user));
        scripts.put("coop-mobile-follow_del.php", (request, user) -> {
            if (user == null) return login();
            array(user, "follows").remove(new JsonPrimitive(request.param("r", "")));
            array(user, "specials").remove(new JsonPrimitive(request.param("r", "")));
            return LiveStub.ok("取消关注成功");
        });
        scripts.put("coop-mobile-follow_is.php", (request, user) -> {
            JsonObject status = new JsonObject();
            status.addProperty("status", user != null && array(user, "follows").contains(new JsonPrimitive(request.param("tuid", ""))) ? 1 : 0);
            return LiveStub.ok(status);
        });
        scripts.put("coop-mobile-logout.php", (request, user) -> {
            LiveStub.SESSIONS.remove(request.param("encpass", ""));
            JsonObject visitor = new JsonObject();
            visitor.addProperty("permissions", "0");
            visitor.addProperty("rid", "");
            return LiveStub.ok(visitor);
        });
        scripts.put("auth-getBundleInfo.php", (request, user) -> {
            if (user == null) return login();
            JsonObject info = new JsonObject();
            info.addProperty("mobile", user.has("mobile") ? user.get("mobile").getAsString() : "");
            // a user who came from the host has no password of its own
            info.addProperty("isNeedPassword", "0");
            return LiveStub.ok(info);
        });
        scripts.put("auth-getAuthCode.php", (request, user) -> {
            if (user == null) return login();
            String mobile = request.param("mobile", "");
            if (!"bundle".equals(request.param("act"))) return LiveStub.reply("404", "未知操作");
            if (!mobile.matches("1\\d{10}")) return LiveStub.reply("105", "手机号格式错误");
            SMS.put(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
            return LiveStub.ok("验证码已发送至" + mobile);
        });
        scripts.put("auth-bundleMobile.php", (request, user) -> {
            if (user == null) return login();
            String mobile = request.param("mobile", "");
            if (!request.param("code", "").equals(SMS.get(mobile))) return LiveStub.reply("105", "验证码错误");
            SMS.remove(mobile);
            user.addProperty("mobile", mobile);
            return LiveStub.ok("绑定成功");
        });
        scripts.put("user-modifyAlias.php", (request, user) -> {
            if (user == null) return login();
            String alias = request.param("alias", "").trim();
            if (alias.isEmpty() || alias.length() > 12) return LiveStub.reply("105", "昵称须为1到12个字");
            for (JsonObject other : LiveStub.USERS.values()) {
                if (other != user && alias.equals(other.get("alias").getAsString())) return LiveStub.reply("105", "昵称已被使用");
            }
            user.addProperty("alias", alias);
            JsonObject content = new JsonObject();
            content.addProperty("alias", alias);
            return LiveStub.ok(content);
        });
        scripts.put("user-uploadHeadPic.php", (request, user) -> {
            if (user == null) return login();
            byte[] pic = request.files.get("pic");
            if (pic == null || pic.length == 0) return LiveStub.reply("105", "请选择图片");
            String path = "/head/" + user.get("uid").getAsString() + "_" + HEADS.size() + ".jpg";
            HEADS.put(path, pic);
            user.addProperty("picuser", server.baseUrl() + "/img.live.example" + path);
            JsonObject content = new JsonObject();
            content.add("picuser", user.get("picuser"));
            return LiveStub.ok(content);
        });
        scripts.put("user-exchangeBean6.php", (request, user) -> user == null ? login() : exchange(request, user));
        scripts.put("user-props.php", (request, user) -> {
            if (user == null) return login();
            JsonArray props = new JsonArray();
            for (JsonElement guard : user.getAsJsonArray("guards")) {
                JsonObject prop = new JsonObject();
                prop.add("name", SEED.getAsJsonObject("props").get(guard.getAsJsonObject().get("prop").getAsString()));
                prop.add("etm", guard.getAsJsonObject().get("etm"));
                props.add(prop);
            }
            return LiveStub.ok(props);
        });
        scripts.put("user-bills.php", (request, user) -> {
            if (user == null) return login();
            JsonArray bills = new JsonArray();
            JsonArray kept = array(user, "bills");
            for (int i = kept.size() - 1; i >= 0; i--) bills.add(kept.get(i));
            return LiveStub.ok(bills);
        });
        server.route("img.live.example", "*", request -> {
            byte[] pic = HEADS.get(request.path);
            return pic != null ? pic : new Request.Reply(404, "text/plain", new byte[0]);
        });
        server.route(LiveStub.HOST, "/m/changePhone.php", LiveMineStub::changePhonePage);
        server.route(LiveStub.HOST, "/m/rank.php", LiveMineStub::rankPage);
    }

    /** What api-getUserInfo.php adds for the mine page. */
    static void mine(JsonObject user, JsonObject info) {
        for (String field : new String[]{"wealth", "coin6late", "wealtlate", "picuser"}) {
            if (user.has(field)) info.add(field, user.get(field));
        }
        info.addProperty("follownum", String.valueOf(array(user, "follows").size()));
        info.addProperty("fansnum", String.valueOf(array(user, "fans").size()));
    }

    private static String login() {
        return LiveStub.reply("203", "请先登录");
    }

    private static JsonArray array(JsonObject user, String name) {
        if (!user.has(name)) user.add(name, new JsonArray());
        return user.getAsJsonArray(name);
    }

    /** Fans by coins given (all, or the last 30 days), or the room's guards ("angel"), paged by count. */
    private static Object fans(Request request, JsonObject user) {
        String act = request.param("act", "fans");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement seed : array(user, "angel".equals(act) ? "angels" : "fans")) {
            JsonObject fan = seed.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("uid", fan.get("uid"));
            row.addProperty("coin6rank", fan.get("coin6rank").getAsString());
            String pic = "http://img.live.example/user" + fan.get("uid").getAsString() + ".jpg";
            if ("angel".equals(act)) {
                row.add("alias", fan.get("alias"));
                row.addProperty("userpic", pic);
                row.add("propid", fan.get("propid"));
                row.add("etm", fan.get("etm"));
            } else if (!"day".equals(act) || fan.get("daysAgo").getAsInt() <= 30) {
                row.add("uname", fan.get("alias"));
                row.addProperty("picuser", pic);
                row.addProperty("money", fan.get("money").getAsString());
            } else {
                continue;
            }
            rows.add(row);
        }
        if (!"angel".equals(act)) rows.sort((a, b) -> Long.compare(b.get("money").getAsLong(), a.get("money").getAsLong()));
        return LiveStub.ok(page(rows, request.intParam("p", 1), request.intParam("count", PAGE_SIZE)));
    }

    /** The followed anchors (or only the special ones), newest follow first for order "t". */
    private static Object follows(Request request, JsonObject user) {
        boolean special = "special".equals(request.param("act"));
        JsonArray specials = array(user, "specials");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement uid : array(user, "follows")) {
            if (special && !specials.contains(uid)) continue;
            JsonObject room = LiveStub.room(uid.getAsString());
            JsonObject row = new JsonObject();
            row.add("uid", room.get("uid"));
            row.add("rid", room.get("rid"));
            row.add("username", room.get("username"));
            row.addProperty("pic", "http://img.live.example/user" + uid.getAsString() + ".jpg");
            row.addProperty("wealthrank", "1");
            row.addProperty("isLive", room.get("live").getAsBoolean() ? "1" : "0");
            row.addProperty("isSpecial", specials.contains(uid) ? "1" : "0");
            if ("t".equals(request.param("order"))) rows.add(0, row);
            else rows.add(row);
        }
        return LiveStub.ok(page(rows, request.intParam("p", 1), PAGE_SIZE));
    }

    private static Object special(Request request, JsonObject user) {
        JsonPrimitive tuid = new JsonPrimitive(request.param("tuid", ""));
        JsonArray specials = array(user, "specials");
        if ("add".equals(request.param("act"))) {
            if (!array(user, "follows").contains(tuid)) return LiveStub.reply("105", "请先关注");
            if (!specials.contains(tuid)) specials.add(tuid);
            return LiveStub.ok("已设为特别关注");
        }
        specials.remove(tuid);
        return LiveStub.ok("已取消特别关注");
    }

    private static Object follow(String tuid, JsonObject user) {
        try {
            LiveStub.room(tuid);
        } catch (IllegalStateException e) {
            return LiveStub.reply("105", "用户不存在");
        }
        JsonArray follows = array(user, "follows");
        if (!follows.contains(new JsonPrimitive(tuid))) follows.add(tuid);
        return LiveStub.ok("关注成功");
    }

    /** The offers, or one exchange of w beans for c coins, kept in the bills. */
    private static Object exchange(Request request, JsonObject user) {
        if (!"exchange".equals(request.param("act"))) return LiveStub.ok(SEED.get("offers"));
        for (JsonElement seed : SEED.getAsJsonArray("offers")) {
            JsonObject offer = seed.getAsJsonObject();
            if (!offer.get("c").getAsString().equals(request.param("c"))) continue;
            long wealth = user.has("wealth") ? user.get("wealth").getAsLong() : 0;
            long price = offer.get("w").getAsLong();
            if (wealth < price) return LiveStub.reply("105", "六豆不足");
            user.addProperty("wealth", String.valueOf(wealth - price));
            user.addProperty("coin6", String.valueOf(user.get("coin6").getAsLong() + offer.get("c").getAsLong()));
            JsonObject bill = new JsonObject();
            bill.addProperty("tm", System.currentTimeMillis() / 1000);
            bill.addProperty("title", "六豆兑换");
            bill.addProperty("num", "+" + offer.get("c").getAsString() + "六币 -" + price + "六豆");
            array(user, "bills").add(bill);
            return LiveStub.ok("兑换成功");
        }
        return LiveStub.reply("105", "没有这个兑换");
    }

    private static JsonObject page(List<JsonObject> rows, int page, int size) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, rows.size()); i++) list.add(rows.get(i));
        JsonObject content = new JsonObject();
        content.add("list", list);
        content.addProperty("page", page);
        content.addProperty("pageCount", Math.max(1, (rows.size() + size - 1) / size));
        return content;
    }

    /** The web page that changes the bound phone of the ticket's user: a form, then the change. */
    private static Object changePhonePage(Request request) {
        synchronized (LiveStub.class) {
            return html("更换手机号", changePhone(request));
        }
    }

    private static String changePhone(Request request) {
        String uid = LiveStub.SESSIONS.get(request.param("ticket", ""));
        String body;
        if (uid == null) {
            body = "<p>请先登录</p>";
        } else if (request.param("mobile", "").matches("1\\d{10}")) {
            LiveStub.USERS.get(uid).addProperty("mobile", request.param("mobile"));
            body = "<p>已更换为 " + request.param("mobile") + "</p>";
        } else {
            body = "<form method=\"post\"><input name=\"mobile\" placeholder=\"新手机号\"><button>更换</button></form>";
        }
        return body;
    }

    /** The levels of the anchor (star) or wealth rank: the total each one starts at. */
    private static Object rankPage(Request request) {
        String type = "wealth".equals(request.param("type")) ? "wealth" : "anchor";
        StringBuilder rows = new StringBuilder("<table>");
        JsonArray levels = SEED.getAsJsonObject("ranks").getAsJsonArray(type);
        for (int i = 0; i < levels.size(); i++) {
            rows.append("<tr><td>").append(i + 1).append("级</td><td>").append(levels.get(i).getAsLong()).append("</td></tr>");
        }
        return html("wealth".equals(type) ? "财富等级" : "主播等级", rows.append("</table>").toString());
    }

    private static Request.Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
        return new Request.Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
