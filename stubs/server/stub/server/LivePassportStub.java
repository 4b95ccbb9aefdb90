/* Stub server: the live module's passport (pre-login, login to a ticket, ticket to session) and username retrieval; scripts in LiveStub.SCRIPTS. */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Passport accounts (name, password, live uid) log in in two steps: the pre-login hands out a pck
 * and a code (replies XORed with the key of an index and Base64, as the module's MyEncrypt), the
 * login checks the password's MD5 and answers a ticket, and auth-loginClient.php turns the ticket
 * into a LiveStub session. Errors are the passport's bracketed codes ("[-208]" no such user,
 * "[-203]" wrong password). Usernames are found by their bound phone and a texted code
 * (LiveMineStub.SMS).
 */
public final class LivePassportStub {

    private static final String HOST = "passport.vendor.example";
    private static final int PRE_KEY_INDEX = 3;
    /** Accounts by username: {password, live uid, bound phone}. */
    private static final Map<String, String[]> ACCOUNTS = new ConcurrentHashMap<>();
    /** Pre-logins by pck: {username, code}. */
    private static final Map<String, String[]> PENDING = new ConcurrentHashMap<>();
    /** Tickets to live uids. */
    private static final Map<String, String> TICKETS = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    private LivePassportStub() {
    }

    /** A passport account of the live user uid, with its bound phone. */
    public static void addAccount(String username, String password, String uid, String mobile) {
        ACCOUNTS.put(username, new String[]{password, uid, mobile});
    }

    static void register(StubServer server) {
        server.route(HOST, "/sso/aPadPre_test1.php", LivePassportStub::perLogin);
        server.route(HOST, "/sso/aPadLogin_test1.php", LivePassportStub::login);
        server.route(HOST, "/sso/modifyPasswd.php", LivePassportStub::modifyPassword);
        Map<String, LiveStub.Script> scripts = LiveStub.SCRIPTS;
        scripts.put("auth-loginClient.php", (request, user) -> {
            String uid = TICKETS.remove(request.param("ticket", ""));
            if (uid == null) return LiveStub.reply("203", "登录已失效，请重新登录");
            String encpass = UUID.randomUUID().toString().replace("-", "");
            synchronized (LiveStub.class) {
                LiveStub.SESSIONS.put(encpass, uid);
            }
            JsonObject live = LiveStub.USERS.get(uid);
            JsonObject content = new JsonObject();
            content.addProperty("encpass", encpass);
            content.addProperty("nickname", live.get("alias").getAsString());
            content.addProperty("picuser", live.has("picuser") ? live.get("picuser").getAsString() : "");
            return LiveStub.ok(content);
        });
        // the password changed: every session of the user ends
        scripts.put("auth-modifyPwdSuccess.php", (request, user) -> {
            if (user == null) return LiveStub.reply("203", "登录已失效，请重新登录");
            LiveStub.SESSIONS.values().removeIf(user.get("uid").getAsString()::equals);
            return LiveStub.ok("密码已修改");
        });
        LiveStub.Script bundleCode = scripts.get("auth-getAuthCode.php");
        scripts.put("auth-getAuthCode.php", (request, user) -> {
            if (!"finduname".equals(request.param("act"))) return bundleCode.handle(request, user);
            String mobile = request.param("mobile", "");
            if (!mobile.matches("1\\d{10}")) return LiveStub.reply("105", "手机号格式错误");
            LiveMineStub.SMS.put(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
            return LiveStub.ok("验证码已发送至" + mobile);
        });
        scripts.put("auth-findUsername.php", (request, user) -> {
            String mobile = request.param("mobile", "");
            if (!request.param("code", "").equals(LiveMineStub.SMS.get(mobile))) return LiveStub.reply("105", "验证码错误");
            LiveMineStub.SMS.remove(mobile);
            JsonArray names = new JsonArray();
            for (Map.Entry<String, String[]> account : ACCOUNTS.entrySet()) {
                if (mobile.equals(account.getValue()[2])) {
                    JsonObject live = LiveStub.USERS.get(account.getValue()[1]);
                    JsonObject name = new JsonObject();
                    name.addProperty("username", account.getKey());
                    name.addProperty("picurl", live.has("picuser") ? live.get("picuser").getAsString() : "");
                    names.add(name);
                }
            }
            return names.size() == 0 ? LiveStub.reply("106", "该手机号未绑定用户") : LiveStub.ok(names);
        });
    }

    private static Object perLogin(Request request) {
        String username = request.param("username", "");
        if (!ACCOUNTS.containsKey(username)) return "[-208]";
        String pck = UUID.randomUUID().toString().replace("-", "");
        String code = String.valueOf(10000000 + RANDOM.nextInt(90000000));
        PENDING.put(pck, new String[]{username, code});
        JsonObject reply = new JsonObject();
        reply.addProperty("pck", pck);
        reply.addProperty("code", code);
        reply.addProperty("vc", 0);
        return xor(reply.toString().getBytes(StandardCharsets.UTF_8), PRE_KEY_INDEX, true);
    }

    private static Object login(Request request) {
        String[] pending = PENDING.remove(request.param("pck", ""));
        if (pending == null) return "[-100]";
        int index = Integer.parseInt(pending[1].substring(0, 4)) % 32;
        JsonObject data = new Gson().fromJson(
                xor(Base64.getDecoder().decode(request.param("dc", "")), index, false), JsonObject.class);
        String[] account = ACCOUNTS.get(pending[0]);
        if (!pending[0].equals(data.get("username").getAsString())
                || !LiveStub.md5(account[0]).equals(data.get("password").getAsString())) {
            return "[-203]";
        }
        String ticket = UUID.randomUUID().toString().replace("-", "");
        TICKETS.put(ticket, account[1]);
        JsonObject reply = new JsonObject();
        reply.addProperty("ticket", ticket);
        return xor(reply.toString().getBytes(StandardCharsets.UTF_8), index, true);
    }

    /** The change-password form: the session's (ticket's) account, its current password, the new one twice. */
    private static Object modifyPassword(Request request) {
        JsonObject user = LiveStub.sessionUser(request.param("ticket", ""));
        String[] account = null;
        for (String[] candidate : ACCOUNTS.values()) {
            if (user != null && candidate[1].equals(user.get("uid").getAsString())) account = candidate;
        }
        if (account == null) return LiveStub.reply("203", "登录已失效，请重新登录");
        if (!account[0].equals(request.param("oldpasswd"))) return LiveStub.reply("105", "当前密码错误");
        String password = request.param("passwd", "");
        if (password.length() < 6) return LiveStub.reply("106", "新密码至少6位");
        if (!password.equals(request.param("passwd2"))) return LiveStub.reply("107", "两次输入的新密码不一致");
        account[0] = password;
        return LiveStub.ok("密码修改成功");
    }

    /** MyEncrypt's coding: XOR with MD5("passport" + index) as hex text; Base64 on the way out. */
    private static String xor(byte[] data, int index, boolean encode) {
        byte[] key = LiveStub.md5("passport" + index).getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return encode ? Base64.getEncoder().encodeToString(out) : new String(out, StandardCharsets.UTF_8);
    }
}
