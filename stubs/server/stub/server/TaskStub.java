/*
 * Stub server: the host app's coin task API (check-in, rewards, invitation code, lucky 7 days, income,
 * exchange accounts, cash out and orders). Coins earned are exchanged into money at once.
 */
package stub.server;

import android.icu.text.SimpleDateFormat;
import android.icu.util.ULocale;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TaskStub {

    /** Each user's income and expense records (by mobile), oldest first: reason, type 1 in / 2 out, integral or money, time, kind coin/money. */
    public static final Map<String, List<JsonObject>> RECORDS = new ConcurrentHashMap<>();
    /** Each user's exchange accounts (by mobile): id, type 1 WeChat / 2 Alipay, nickname, openid, cover, status. */
    public static final Map<String, List<JsonObject>> ACCOUNTS = new ConcurrentHashMap<>();
    /** Each user's cash-out orders (by mobile), oldest first. */
    public static final Map<String, List<JsonObject>> ORDERS = new ConcurrentHashMap<>();

    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private static int sNextId = 1;
    private static JsonObject sSeed;
    private static final Map<Integer, Integer> TASK_INTEGRAL = new ConcurrentHashMap<>();

    private TaskStub() {
    }

    static void register(StubServer server) {
        sSeed = NewsStub.withServer(Seed.load("tasks/task_center.json"), server.baseUrl()).getAsJsonObject();
        sSeed.getAsJsonObject("ads").entrySet().forEach(e -> NewsStub.ADS.put(e.getKey(), e.getValue().getAsJsonObject()));
        JsonObject tasks = Seed.load("tasks/tasks.json").getAsJsonObject();
        for (String group : new String[]{"new", "day"}) {
            for (JsonElement e : tasks.getAsJsonArray(group)) {
                TASK_INTEGRAL.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject().get("integral").getAsInt());
            }
        }

        coin(server, "/Integral/signList.html", (r, user) -> {
            JsonArray rewards = sSeed.getAsJsonArray("signRewards");
            int checked = checkedDays(user);
            JsonArray list = new JsonArray();
            for (int i = 0; i < rewards.size(); i++) {
                JsonObject day = new JsonObject();
                day.addProperty("day", i + 1);
                day.add("integral", rewards.get(i));
                day.addProperty("status", i < checked ? 1 : 2);
                list.add(day);
            }
            return NewsStub.ok(list);
        });
        coin(server, "/Integral/signInBefore.html", (r, user) -> NewsStub.ok(today(nextSignReward(user))));
        coin(server, "/Integral/signIn.html", (r, user) -> {
            if (LocalDate.now().toString().equals(str(user, "sign_day"))) return NewsStub.fail(0, "今天已签到");
            int reward = nextSignReward(user);
            user.addProperty("sign_count", checkedDays(user) % sSeed.getAsJsonArray("signRewards").size() + 1);
            user.addProperty("sign_day", LocalDate.now().toString());
            done(user, 6);
            earn(user, reward, "每日签到");
            JsonObject data = new JsonObject();
            data.add("integral", integral(reward));
            data.add("other", today(reward));
            return NewsStub.ok(data);
        });
        coin(server, "/Integral/timeWelfare.html", (r, user) -> {
            String hour = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHH"));
            if (hour.equals(str(user, "welfare_hour"))) return NewsStub.fail(0, "本时段奖励已领取");
            user.addProperty("welfare_hour", hour);
            return NewsStub.ok(integral(earn(user, TASK_INTEGRAL.get(11), "时段奖励")));
        });
        coin(server, "/Integral/lookVideo.html", (r, user) -> {
            done(user, 16);
            return NewsStub.ok(integral(earn(user, TASK_INTEGRAL.get(16), "看视频领金币")));
        });
        coin(server, "/Integral/sevenWelfare.html", (r, user) -> {
            if (!done(user, 5)) return NewsStub.fail(0, "新人福利已领取");
            return NewsStub.ok(integral(earn(user, TASK_INTEGRAL.get(5), "新人7天福利")));
        });
        coin(server, "/Integral/putInvitationCode.html", (r, user) -> {
            String code = r.param("code", "").trim();
            JsonObject inviter = null;
            for (JsonObject other : HostUsers.BY_MOBILE.values()) {
                if (AccountStub.invitationCode(other).equalsIgnoreCase(code)) inviter = other;
            }
            if (inviter == null) return NewsStub.fail(0, "邀请码不存在");
            if (inviter == user) return NewsStub.fail(0, "不能填写自己的邀请码");
            if (user.has("inviter")) return NewsStub.fail(0, "已填写过邀请码");
            user.add("inviter", inviter.get("id"));
            done(user, 2);
            earn(inviter, TASK_INTEGRAL.get(7), "邀请好友");
            return NewsStub.ok(integral(earn(user, TASK_INTEGRAL.get(2), "填写邀请码")));
        });
        coin(server, "/Integral/getUserWelfareNum.html", (r, user) -> {
            boolean coins = r.intParam("type", 1) == 1;
            String kind = coins ? "coin" : "money";
            BigDecimal today = BigDecimal.ZERO, yesterday = BigDecimal.ZERO, all = BigDecimal.ZERO;
            for (JsonObject record : records(user)) {
                if (!record.get("kind").getAsString().equals(kind) || record.get("type").getAsInt() != 1) continue;
                BigDecimal amount = record.get(coins ? "integral" : "money").getAsBigDecimal();
                LocalDate day = java.time.Instant.ofEpochSecond(record.get("time").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
                if (day.equals(LocalDate.now())) today = today.add(amount);
                if (day.equals(LocalDate.now().minusDays(1))) yesterday = yesterday.add(amount);
                all = all.add(amount);
            }
            JsonObject data = new JsonObject();
            // the money page shows its first figure as the balance
            data.addProperty("today", coins ? today : money(user));
            data.addProperty("yesterday", yesterday);
            data.addProperty("all", all);
            return NewsStub.ok(data);
        });
        coin(server, "/Integral/getIntegralList.html", (r, user) -> NewsStub.ok(newestFirst(user, "coin")));
        coin(server, "/Integral/getMoneyList.html", (r, user) -> NewsStub.ok(newestFirst(user, "money")));

        coin(server, "/Integral/managementList.html", (r, user) -> NewsStub.ok(sSeed.get("amounts")));
        coin(server, "/Integral/getAccount.html", (r, user) -> {
            JsonArray list = new JsonArray();
            for (JsonObject account : of(ACCOUNTS, user)) {
                if (account.get("type").getAsInt() == r.intParam("type", 0)) list.add(account.deepCopy());
            }
            // no account bound: no data
            return NewsStub.ok(list.size() == 0 ? JsonNull.INSTANCE : list);
        });
        coin(server, "/Integral/addAccount.html", (r, user) -> {
            int type = r.intParam("type", 0);
            if (type != 1 && type != 2 || r.param("openid", "").isEmpty()) return NewsStub.fail(0, "账户信息不完整");
            List<JsonObject> accounts = of(ACCOUNTS, user);
            accounts.removeIf(a -> a.get("type").getAsInt() == type);
            JsonObject account = new JsonObject();
            account.addProperty("id", nextId());
            account.addProperty("type", type);
            account.addProperty("nickname", r.param("nickname", ""));
            account.addProperty("openid", r.param("openid"));
            account.addProperty("cover", r.param("cover", ""));
            account.addProperty("status", 1);
            accounts.add(account);
            JsonObject data = new JsonObject();
            data.add("id", account.get("id"));
            return NewsStub.ok(data);
        });
        // the Alipay user an auth code of the sign-in stand-in stands for
        coin(server, "/Integral/getAliPayUserInfo.html", (r, user) -> {
            String code = r.param("auth_code", "");
            if (!code.startsWith("auth_")) return NewsStub.fail(0, "授权码无效");
            String id = String.format("2088%012d", Math.abs((long) code.hashCode()));
            JsonObject data = new JsonObject();
            data.addProperty("user_id", id);
            data.addProperty("nick_name", "支付宝用户" + id.substring(id.length() - 4));
            data.addProperty("avatar", "");
            return NewsStub.ok(data);
        });
        coin(server, "/Integral/cashPush.html", (r, user) -> {
            BigDecimal amount = null;
            for (JsonElement e : sSeed.getAsJsonArray("amounts")) {
                if (e.getAsJsonObject().get("id").getAsInt() == r.intParam("id", 0)) amount = e.getAsJsonObject().get("money").getAsBigDecimal();
            }
            JsonObject account = null;
            for (JsonObject a : of(ACCOUNTS, user)) {
                if (a.get("id").getAsInt() == r.intParam("a_id", 0) && a.get("type").getAsInt() == r.intParam("type", 0)) account = a;
            }
            if (amount == null) return NewsStub.fail(0, "兑换金额不存在");
            if (account == null || account.get("status").getAsInt() != 1) return NewsStub.fail(0, "兑换账户不可用");
            if (money(user).compareTo(amount) < 0) return NewsStub.fail(0, "余额不足");
            user.addProperty("money", money(user).subtract(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
            record(user, "money", "兑换至" + (account.get("type").getAsInt() == 1 ? "微信" : "支付宝"), 2, amount);
            JsonObject order = new JsonObject();
            order.addProperty("order_id", String.format("NO%08d", nextId()));
            order.addProperty("amount", amount);
            order.addProperty("create_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            order.addProperty("status", 1);
            order.add("a_id", account.get("id"));
            of(ORDERS, user).add(order);
            return NewsStub.ok("提交成功");
        });
        // today's orders, oldest first
        coin(server, "/Integral/getOrderList.html", (r, user) -> {
            JsonArray list = new JsonArray();
            for (JsonObject order : of(ORDERS, user)) {
                if (order.get("create_time").getAsString().startsWith(LocalDate.now().toString())) list.add(order.deepCopy());
            }
            return NewsStub.ok(list);
        });
    }

    interface UserRoute {
        Object handle(Request r, JsonObject user) throws Exception;
    }

    /** A coin task route for a logged-in user: refused unless its sign is the one the app computes. */
    private static void coin(StubServer server, String path, UserRoute route) {
        server.route("", path, r -> {
            if (!CoinSign.valid(r)) return NewsStub.fail(0, "签名错误");
            JsonObject user = HostUsers.byToken(r.param("token"));
            if (user == null) return NewsStub.fail(AccountStub.CODE_LOGIN_EXPIRED, "登录已失效，请重新登录");
            synchronized (user) {
                return route.handle(r, user);
            }
        });
    }

    /** The days checked in a row that still count: the run ends when a day is missed. */
    private static int checkedDays(JsonObject user) {
        String last = str(user, "sign_day");
        boolean current = LocalDate.now().toString().equals(last) || LocalDate.now().minusDays(1).toString().equals(last);
        return current ? user.get("sign_count").getAsInt() : 0;
    }

    private static int nextSignReward(JsonObject user) {
        JsonArray rewards = sSeed.getAsJsonArray("signRewards");
        int checked = checkedDays(user);
        if (LocalDate.now().toString().equals(str(user, "sign_day"))) checked--;
        return rewards.get(checked % rewards.size()).getAsInt();
    }

    /** Today's date, weekday and lunar date with the coins (and their money) of the check-in. */
    private static JsonObject today(int integral) {
        JsonObject other = new JsonObject();
        LocalDate today = LocalDate.now();
        other.addProperty("date", today.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")));
        other.addProperty("week", WEEK[today.getDayOfWeek().getValue() - 1]);
        other.addProperty("integral", integral);
        other.addProperty("money", yuan(integral));
        other.addProperty("lunar", new SimpleDateFormat("MMMd", new ULocale("zh_CN@calendar=chinese")).format(new java.util.Date()));
        return other;
    }

    /** Adds coins and their money (exchanged at once), with a record of each; gives the coins. Tests may call it. */
    public static int earn(JsonObject user, int integral, String reason) {
        synchronized (user) {
            user.addProperty("integral", user.get("integral").getAsInt() + integral);
            BigDecimal yuan = yuan(integral);
            user.addProperty("money", money(user).add(yuan).toPlainString());
            user.addProperty("all", (user.has("all") ? user.get("all").getAsBigDecimal() : BigDecimal.ZERO).add(yuan).toPlainString());
            record(user, "coin", reason, 1, BigDecimal.valueOf(integral));
            record(user, "money", reason, 1, yuan);
        }
        return integral;
    }

    private static void record(JsonObject user, String kind, String reason, int type, BigDecimal amount) {
        JsonObject record = new JsonObject();
        record.addProperty("reason", reason);
        record.addProperty("type", type);
        record.addProperty(kind.equals("coin") ? "integral" : "money", amount);
        record.addProperty("time", System.currentTimeMillis() / 1000);
        record.addProperty("kind", kind);
        records(user).add(record);
    }

    private static JsonArray newestFirst(JsonObject user, String kind) {
        List<JsonObject> list = new ArrayList<>(records(user));
        Collections.reverse(list);
        JsonArray reply = new JsonArray();
        for (JsonObject record : list) {
            if (record.get("kind").getAsString().equals(kind)) reply.add(record.deepCopy());
        }
        return reply;
    }

    /** Marks a task done; false when it already was. */
    private static boolean done(JsonObject user, int task) {
        return AccountStub.TASKS_DONE.computeIfAbsent(user.get("mobile").getAsString(), k -> Collections.synchronizedSet(new HashSet<>())).add(task);
    }

    private static List<JsonObject> records(JsonObject user) {
        return of(RECORDS, user);
    }

    private static List<JsonObject> of(Map<String, List<JsonObject>> map, JsonObject user) {
        return map.computeIfAbsent(user.get("mobile").getAsString(), k -> new CopyOnWriteArrayList<>());
    }

    private static JsonArray integral(int integral) {
        JsonObject earned = new JsonObject();
        earned.addProperty("integral", integral);
        JsonArray list = new JsonArray();
        list.add(earned);
        return list;
    }

    private static BigDecimal yuan(int integral) {
        return BigDecimal.valueOf(integral).divide(sSeed.get("coinsPerYuan").getAsBigDecimal(), 2, RoundingMode.HALF_UP);
    }

    private static BigDecimal money(JsonObject user) {
        return user.get("money").getAsBigDecimal();
    }

    private static String str(JsonObject user, String key) {
        return user.has(key) ? user.get(key).getAsString() : null;
    }

    private static synchronized int nextId() {
        return sNextId++;
    }
}
