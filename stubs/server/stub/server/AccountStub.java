/*
 * Stub server: the host app's user API (verify codes, login, registration, third-party login, password
 * reset, feedback) and the coin task calls of the Mine tab (balance, invitation code, friends, tasks,
 * messages).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AccountStub {

    /** The last verify code sent to each phone number, as the user reads it in the SMS. */
    public static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** WeChat/QQ accounts ("type:unionid") bound to a phone number. */
    public static final Map<String, String> OPEN_IDS = new ConcurrentHashMap<>();
    /** Feedback as sent: describe, sn and the sender's mobile when logged in. */
    public static final List<JsonObject> FEEDBACK = new CopyOnWriteArrayList<>();
    /** Each user's messages (by mobile), newest last. */
    public static final Map<String, List<JsonObject>> MESSAGES = new ConcurrentHashMap<>();
    /** Each user's completed task ids (by mobile). */
    public static final Map<String, Set<Integer>> TASKS_DONE = new ConcurrentHashMap<>();

    /** The host API's code for a third-party account that has no phone number bound yet. */
    static final int CODE_BIND_PHONE = 2;
    static final int CODE_LOGIN_EXPIRED = 10001;

    private static final Random RANDOM = new Random();
    private static JsonObject sTasks;

    private AccountStub() {
    }

    static void register(StubServer server) {
        sTasks = NewsStub.withServer(Seed.load("tasks/tasks.json"), server.baseUrl()).getAsJsonObject();
        // the Mine tab's banner (ad position 14), a brand ad
        NewsStub.ADS.put("14", NewsStub.withServer(Seed.load("account/mine_ad.json"), server.baseUrl()).getAsJsonObject());

        server.route("", "/User/send.html", r -> {
            String mobile = r.param("username", "");
            if (mobile.isEmpty()) return NewsStub.fail(0, "请输入手机号");
            CODES.put(mobile, String.valueOf(100000 + RANDOM.nextInt(900000)));
            return NewsStub.ok("发送成功");
        });
        server.route("", "/User/entrance.html", r -> {
            String mobile = r.param("username", "");
            if (!codeMatches(r)) return NewsStub.fail(0, "验证码错误");
            JsonObject user = HostUsers.BY_MOBILE.get(mobile);
            return login(user != null ? user : HostUsers.create(mobile, "", ""));
        });
        server.route("", "/User/login.html", r -> {
            JsonObject user = HostUsers.BY_MOBILE.get(r.param("username", ""));
            if (user == null) return NewsStub.fail(0, "该手机号未注册");
            if (!user.get("password").getAsString().equals(r.param("password", ""))) return NewsStub.fail(0, "密码错误");
            return login(user);
        });
        server.route("", "/User/register.html", r -> {
            String mobile = r.param("username", "");
            if (!codeMatches(r)) return NewsStub.fail(0, "验证码错误");
            if (HostUsers.BY_MOBILE.containsKey(mobile)) return NewsStub.fail(0, "该手机号已注册");
            return login(HostUsers.create(mobile, r.param("password", ""), ""));
        });
        server.route("", "/User/passwordReset.html", r -> {
            JsonObject user = HostUsers.BY_MOBILE.get(r.param("username", ""));
            if (!codeMatches(r)) return NewsStub.fail(0, "验证码错误");
            if (user == null) return NewsStub.fail(0, "该手机号未注册");
            user.addProperty("password", r.param("password", ""));
            return NewsStub.ok("修改成功");
        });
        server.route("", "/User/otherLogin.html", AccountStub::otherLogin);
        server.route("", "/api/night/index/setFeedBack.html", r -> {
            JsonObject feedback = new JsonObject();
            feedback.addProperty("describe", r.param("describe", ""));
            feedback.addProperty("sn", r.param("sn", ""));
            JsonObject user = HostUsers.byToken(r.param("token"));
            if (user != null) feedback.add("mobile", user.get("mobile"));
            FEEDBACK.add(feedback);
            return NewsStub.ok("");
        });

        coin(server, "/Integral/getTaskList.html", AccountStub::taskList);
        coin(server, "/Integral/getUserOther.html", r -> {
            JsonObject user = user(r);
            if (user == null) return expired();
            JsonObject balance = new JsonObject();
            double money = user.get("money").getAsDouble();
            balance.addProperty("all", user.has("all") ? user.get("all").getAsDouble() : money);
            balance.addProperty("money", money);
            balance.addProperty("gold", user.get("integral").getAsInt());
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            balance.addProperty("isSignIn", user.has("sign_day") && today.equals(user.get("sign_day").getAsString()));
            return NewsStub.ok(balance);
        });
        coin(server, "/Integral/getInvitationCode.html", r -> {
            JsonObject user = user(r);
            if (user == null) return expired();
            JsonObject code = new JsonObject();
            code.addProperty("code", invitationCode(user));
            JsonObject data = new JsonObject();
            data.add("code", code);
            return NewsStub.ok(data);
        });
        coin(server, "/Integral/getFriendList.html", r -> {
            JsonObject user = user(r);
            if (user == null) return expired();
            int friends = 0;
            for (JsonObject other : HostUsers.BY_MOBILE.values()) {
                if (other.has("inviter") && other.get("inviter").getAsInt() == user.get("id").getAsInt()) friends++;
            }
            JsonObject data = new JsonObject();
            data.addProperty("num", friends);
            data.addProperty("all", friends);
            data.addProperty("money", user.has("friend_money") ? user.get("friend_money").getAsString() : "0.00");
            return NewsStub.ok(data);
        });
        coin(server, "/Integral/msgList.html", AccountStub::messages);
        coin(server, "/Integral/readMsg.html", r -> {
            JsonObject user = user(r);
            if (user == null) return expired();
            for (JsonObject message : MESSAGES.getOrDefault(user.get("mobile").getAsString(), new ArrayList<>())) {
                if (message.get("id").getAsInt() == r.intParam("id", -1)) {
                    message.addProperty("status", 2);
                    return NewsStub.ok("");
                }
            }
            return NewsStub.fail(0, "消息不存在");
        });
    }

    /** A message for the user, unread. */
    public static JsonObject addMessage(JsonObject user, String text) {
        List<JsonObject> messages = MESSAGES.computeIfAbsent(user.get("mobile").getAsString(), k -> new CopyOnWriteArrayList<>());
        JsonObject message = new JsonObject();
        message.addProperty("id", messages.size() + 1);
        message.addProperty("logo", "");
        message.addProperty("msg", text);
        message.addProperty("create_time", System.currentTimeMillis() / 1000);
        message.addProperty("status", 1);
        message.add("user_id", user.get("id"));
        messages.add(message);
        return message;
    }

    static String invitationCode(JsonObject user) {
        return String.format("NN%04d", user.get("id").getAsInt());
    }

    /** A coin task route: refused unless its sign is the one the app computes. */
    private static void coin(StubServer server, String path, StubServer.Route route) {
        server.route("", path, r -> CoinSign.valid(r) ? route.handle(r) : NewsStub.fail(0, "签名错误"));
    }

    private static boolean codeMatches(Request r) {
        String code = CODES.get(r.param("username", ""));
        return code != null && code.equals(r.param("verification_code"));
    }

    private static JsonObject user(Request r) {
        return HostUsers.byToken(r.param("token"));
    }

    private static String expired() {
        return NewsStub.fail(CODE_LOGIN_EXPIRED, "登录已失效，请重新登录");
    }

    private static String login(JsonObject user) {
        JsonObject data = new JsonObject();
        data.add("token", user.get("token"));
        data.add("user", HostUsers.entity(user));
        return NewsStub.ok(data);
    }

    /** is_test 1 asks whether the account is bound; 2 binds it to the phone number given with its code. */
    private static Object otherLogin(Request r) {
        int type = r.intParam("type", 0);
        String openId = type + ":" + r.param("unionid", "");
        if (r.intParam("is_test", 1) == 1) {
            String mobile = OPEN_IDS.get(openId);
            if (mobile == null) return NewsStub.fail(CODE_BIND_PHONE, "请先绑定手机号");
            return login(HostUsers.BY_MOBILE.get(mobile));
        }
        String mobile = r.param("username", "");
        if (!codeMatches(r)) return NewsStub.fail(0, "验证码错误");
        JsonObject user = HostUsers.BY_MOBILE.get(mobile);
        if (user == null) {
            user = HostUsers.create(mobile, r.param("password", ""), r.param("user_nickname", ""));
            user.addProperty("avatar", r.param("avatar", ""));
            user.addProperty("sex", r.intParam("sex", 0));
        }
        OPEN_IDS.put(openId, mobile);
        JsonArray bound = user.getAsJsonArray("otherBind");
        boolean has = false;
        for (JsonElement e : bound) has |= e.getAsInt() == type;
        if (!has) bound.add(type);
        return login(user);
    }

    /** The new-user and daily tasks; status 1 done, 2 not yet (everything for a logged-out user). */
    private static Object taskList(Request r) {
        JsonObject user = user(r);
        Set<Integer> done = user == null ? null : TASKS_DONE.get(user.get("mobile").getAsString());
        JsonObject data = sTasks.deepCopy();
        for (String group : new String[]{"new", "day"}) {
            for (JsonElement e : data.getAsJsonArray(group)) {
                JsonObject task = e.getAsJsonObject();
                task.addProperty("status", done != null && done.contains(task.get("id").getAsInt()) ? 1 : 2);
            }
        }
        return NewsStub.ok(data);
    }

    /** One page (limit, page from 1) of the user's messages, newest first; status 1 while any is unread. */
    private static Object messages(Request r) {
        JsonObject user = user(r);
        if (user == null) return expired();
        List<JsonObject> all = new ArrayList<>(MESSAGES.getOrDefault(user.get("mobile").getAsString(), new ArrayList<>()));
        java.util.Collections.reverse(all);
        int limit = Math.max(r.intParam("limit", 20), 1);
        int page = Math.max(r.intParam("page", 1), 1);
        JsonArray list = new JsonArray();
        boolean unread = false;
        for (int i = 0; i < all.size(); i++) {
            unread |= all.get(i).get("status").getAsInt() == 1;
            if (i >= (page - 1) * limit && i < page * limit) list.add(all.get(i).deepCopy());
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", all.size());
        data.addProperty("per_page", limit);
        data.addProperty("current_page", page);
        data.addProperty("last_page", Math.max((all.size() + limit - 1) / limit, 1));
        data.addProperty("status", unread ? 1 : 2);
        data.add("data", list);
        return NewsStub.ok(data);
    }
}
