/* Stub server: the live module's chat socket (one JSON object per line), relaying a room's messages. */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A plain TCP server. The app asks https://chat.live.example/address for "host:port", connects, and
 * sends commands {"t": name, "content": {...}}, one per line; the server answers with messages
 * {"typeID": n, "tm": seconds, ...} or refusals {"flag": code, "t": command, "content": text}.
 * <ul>
 * <li>login {ruid, uid, encpass}: a live session (or a guest, encpass empty) joins the anchor ruid's
 * room. A user banned from the room is refused with flag "101"; a dead session with "203". Others get
 * typeID 408 (content."404".content: priv, authKey, userInfo), the room gets the welcome (123) of a
 * signed-in user and the new user list (407).</li>
 * <li>send_pubchat {content, tuid, tname, trid, authKey}: relayed as typeID 101 to everyone in the
 * room, the sender too. A guest or a banned user is refused ("101"), an auth key other than the one
 * given at login asks the client to reconnect ("205"), an empty text is refused ("106").</li>
 * <li>sofa_buy {ruid, seat}: the seat (1-4) goes to the user, typeID 109 to the room.</li>
 * <li>gift_list {rid}: typeID 701 with the room's givers, most coins first.</li>
 * <li>send_gift {tid, item, num, stock}: the price (the app's gift config) times num is taken from
 * the sender's coins and the gift goes to the room as typeID 201; a guest is refused ("203"), an
 * unknown gift or count ("106"), too few coins ("105"). A gift of the room's open gift counter counts
 * on it (typeID 412 to the room); a gift of 1000 coins or more is broadcast to every room (typeID 138,
 * the runway).</li>
 * <li>gift_getstock {ruid}: typeID 1201 with the user's stock of gifts (the seed's stock).</li>
 * <li>the radio room's voice_* and room_setvoiceroom: see {@link RadioChatServer}.</li>
 * <li>other commands (private chat, lottery, PK) go to LivePlayStub.</li>
 * </ul>
 * Tests change the state through {@link #ban}, {@link #setLive}, {@link #setCoins}, {@link #openGiftCounter} and {@link #reset}.
 */
public final class ChatServer {

    public static final String HOST = "chat.live.example";

    private static final Map<String, List<Connection>> ROOMS = new HashMap<>();
    private static final Map<String, Map<String, JsonArray>> SOFAS = new HashMap<>();
    private static final Map<String, JsonObject> COUNTERS = new HashMap<>();
    /** The gifts given in each room: giver uid to {uid, uname, picUrl, num (coins), coin6rank}. */
    private static final Map<String, Map<String, JsonObject>> GIVERS = new HashMap<>();
    private static final Set<String> BANNED = ConcurrentHashMap.newKeySet();
    private static int sPort;
    /** The gifts of the app's gift config by id (price in coins). */
    private static final Map<String, JsonObject> GIFTS = new HashMap<>();

    static {
        try (java.io.Reader in = new InputStreamReader(new java.io.FileInputStream("src/main/assets/giftConfig.json"), StandardCharsets.UTF_8)) {
            for (JsonElement type : new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("gifts").getAsJsonArray("typesList")) {
                for (JsonElement gift : type.getAsJsonObject().getAsJsonArray("typeGiftList")) {
                    GIFTS.put(gift.getAsJsonObject().get("id").getAsString(), gift.getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private ChatServer() {
    }

    static void start(StubServer server) {
        // the radio room's hats: the gifts given in the room the session's user is in ({uid, num})
        LiveStub.SCRIPTS.put("room-getVoiceRoomSoundFans.php", (request, user) -> {
            String uid = LiveStub.SESSIONS.get(request.param("id", ""));
            if (uid == null) return LiveStub.reply("203", "请先登录");
            JsonArray hats = new JsonArray();
            synchronized (ChatServer.class) {
                for (Map.Entry<String, List<Connection>> room : ROOMS.entrySet()) {
                    if (room.getValue().stream().noneMatch(c -> uid.equals(c.uid))) continue;
                    for (JsonObject giver : GIVERS.getOrDefault(room.getKey(), new HashMap<>()).values()) {
                        JsonObject hat = new JsonObject();
                        hat.add("uid", giver.get("uid"));
                        hat.addProperty("num", giver.get("num").getAsString());
                        hats.add(hat);
                    }
                }
            }
            JsonObject content = new JsonObject();
            content.add("content", hats);
            return LiveStub.ok(content);
        });
        try {
            final ServerSocket serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            sPort = serverSocket.getLocalPort();
            Thread acceptor = new Thread(() -> {
                while (true) {
                    try {
                        Socket socket = serverSocket.accept();
                        Connection connection = new Connection(socket);
                        Thread reader = new Thread(connection::read, "chat-server-connection");
                        reader.setDaemon(true);
                        reader.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "chat-server");
            acceptor.setDaemon(true);
            acceptor.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.route(HOST, "/address", request -> "127.0.0.1:" + sPort);
    }

    /** Bans user uid from the anchor ruid's room (or lifts the ban). */
    public static void ban(String ruid, String uid, boolean banned) {
        if (banned) BANNED.add(ruid + ":" + uid);
        else BANNED.remove(ruid + ":" + uid);
    }

    /** The anchor ruid starts ("1") or stops ("0") the show: typeID 105 to the room. */
    public static void setLive(String ruid, boolean live) {
        JsonObject message = message(105);
        message.addProperty("liveState", live ? "1" : "0");
        broadcast(ruid, message);
    }

    /** The user uid has this many coins. */
    public static synchronized void setCoins(String uid, long coins) {
        LiveStub.USERS.get(uid).addProperty("coin6", String.valueOf(coins));
    }

    /** The anchor ruid opens a gift counter: numMax gifts of propId (the login's 408 tells it). */
    public static synchronized void openGiftCounter(String ruid, String propId, int numMax) {
        JsonObject counter = new JsonObject();
        counter.addProperty("propId", propId);
        counter.addProperty("curNum", "0");
        counter.addProperty("numMax", String.valueOf(numMax));
        counter.addProperty("isOpen", "1");
        COUNTERS.put(ruid, counter);
    }

    /** How many connections are in the anchor ruid's room. */
    public static synchronized int connections(String ruid) {
        List<Connection> room = ROOMS.get(ruid);
        return room == null ? 0 : room.size();
    }

    /** The connections in the anchor ruid's room now. */
    static synchronized List<Connection> connectionsOf(String ruid) {
        return new ArrayList<>(ROOMS.getOrDefault(ruid, new ArrayList<>()));
    }

    /** Forgets bans, taken sofas, gift counters and givers, and gives the seed users their coins again (connections stay). */
    public static synchronized void reset() {
        for (JsonElement seeded : Seed.load("live/live.json").getAsJsonObject().getAsJsonArray("users")) {
            JsonObject user = LiveStub.USERS.get(seeded.getAsJsonObject().get("uid").getAsString());
            if (user != null) {
                user.add("coin6", seeded.getAsJsonObject().get("coin6"));
            }
        }
        BANNED.clear();
        SOFAS.clear();
        RadioChatServer.reset();
        COUNTERS.clear();
        GIVERS.clear();
    }

    /** The room's four sofas for the room info: seat number to {tid, type, seats: [uid, name], num}; free seats ["", ""]. */
    static synchronized JsonObject sofas(String ruid) {
        JsonObject sofas = new JsonObject();
        for (int i = 1; i <= 4; i++) {
            String seat = String.valueOf(i);
            JsonArray user = seats(ruid).get(seat);
            if (user == null) {
                user = new JsonArray();
                user.add("");
                user.add("");
            }
            sofas.add(seat, sofaOf(seat, user));
        }
        return sofas;
    }

    /** The room's users for the room info (WrapUserInfo: num, allList, safeList, ...). */
    static synchronized JsonObject userList(String ruid) {
        JsonArray all = new JsonArray();
        for (Connection connection : users(ruid)) {
            JsonObject user = new JsonObject();
            user.addProperty("uid", connection.uid);
            user.addProperty("urid", connection.rid);
            user.addProperty("uname", connection.alias);
            user.addProperty("priv", connection.priv);
            user.addProperty("userpic", LiveRoomStub.picOf(connection.uid));
            all.add(user);
        }
        JsonObject wrap = new JsonObject();
        wrap.addProperty("num", String.valueOf(all.size()));
        wrap.add("allList", all);
        wrap.add("admList", new JsonArray());
        wrap.add("safeList", new JsonArray());
        wrap.add("allAdmList", new JsonArray());
        wrap.add("livList", new JsonArray());
        return wrap;
    }

    private static Map<String, JsonArray> seats(String ruid) {
        return SOFAS.computeIfAbsent(ruid, LiveRoomStub::seedSofas);
    }

    private static JsonObject sofaOf(String seat, JsonArray user) {
        JsonObject sofa = new JsonObject();
        sofa.addProperty("tid", seat);
        sofa.addProperty("type", "1");
        sofa.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        sofa.add("seats", user);
        sofa.addProperty("num", 1);
        return sofa;
    }

    /** Signed-in users in the room, each once (a user may have several connections). */
    private static List<Connection> users(String ruid) {
        List<Connection> users = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        List<Connection> room = ROOMS.get(ruid);
        if (room != null) {
            for (Connection connection : room) {
                if (!connection.guest && !seen.contains(connection.uid)) {
                    seen.add(connection.uid);
                    users.add(connection);
                }
            }
        }
        return users;
    }

    static JsonObject message(int typeId) {
        JsonObject message = new JsonObject();
        message.addProperty("typeID", typeId);
        message.addProperty("tm", System.currentTimeMillis() / 1000);
        return message;
    }

    static void broadcast(String ruid, JsonObject message) {
        List<Connection> room;
        synchronized (ChatServer.class) {
            room = new ArrayList<>(ROOMS.getOrDefault(ruid, new ArrayList<>()));
        }
        for (Connection connection : room) {
            connection.send(message);
        }
    }

    /** typeID 407: the room's users (all, adm, safe, liv) and their number. */
    private static void broadcastUserList(String ruid) {
        JsonObject message = message(407);
        JsonArray all = new JsonArray();
        synchronized (ChatServer.class) {
            for (Connection connection : users(ruid)) {
                JsonObject user = new JsonObject();
                user.addProperty("uid", Integer.parseInt(connection.uid));
                user.addProperty("urid", Integer.parseInt(connection.rid));
                user.addProperty("uname", connection.alias);
                user.addProperty("priv", connection.priv);
                user.addProperty("userpic", LiveRoomStub.picOf(connection.uid));
                all.add(user);
            }
        }
        message.addProperty("num", all.size());
        JsonObject content = new JsonObject();
        content.add("all", all);
        content.add("adm", new JsonArray());
        content.add("safe", new JsonArray());
        content.add("liv", new JsonArray());
        message.add("content", content);
        broadcast(ruid, message);
    }

    static final class Connection {
        private final Socket socket;
        private final OutputStream out;
        String ruid;
        String uid;
        String rid = "0";
        String alias;
        String priv = "1";
        String authKey;
        boolean guest = true;
        boolean joined;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void read() {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    if (line.trim().isEmpty()) continue;
                    JsonObject command;
                    try {
                        command = new JsonParser().parse(line).getAsJsonObject();
                    } catch (RuntimeException e) {
                        continue;
                    }
                    JsonElement content = command.get("content");
                    handle(command.get("t").getAsString(), content != null && content.isJsonObject() ? content.getAsJsonObject() : new JsonObject());
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                leave();
            }
        }

        synchronized void send(JsonObject message) {
            try {
                out.write((message + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                // the reader notices the closed connection
            }
        }

        void refuse(String t, String flag, String text) {
            JsonObject refusal = new JsonObject();
            refusal.addProperty("flag", flag);
            refusal.addProperty("t", t);
            refusal.addProperty("content", text);
            send(refusal);
        }

        private static String str(JsonObject content, String key) {
            JsonElement value = content.get(key);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }

        private void handle(String t, JsonObject content) {
            switch (t) {
                case "login":
                    login(content);
                    break;
                case "send_pubchat":
                    publicChat(content);
                    break;
                case "sofa_buy":
                    sofa(content);
                    break;
                case "gift_list":
                    giftList();
                    break;
                case "send_gift":
                    sendGift(content);
                    break;
                case "gift_getstock":
                    stock();
                    break;
                default:
                    if (RadioChatServer.handles(t)) {
                        radio(t, content);
                    } else {
                        LivePlayStub.handle(this, t, content);
                    }
                    break;
            }
        }

        private void login(JsonObject content) {
            ruid = str(content, "ruid");
            String encpass = str(content, "encpass");
            if (!encpass.isEmpty()) {
                JsonObject user = LiveStub.sessionUser(encpass);
                if (user == null) {
                    refuse("login", "203", "登录已失效，请重新登录");
                    return;
                }
                uid = user.get("uid").getAsString();
                rid = user.get("rid").getAsString();
                alias = user.has("alias") ? user.get("alias").getAsString() : uid;
                guest = false;
            } else {
                uid = str(content, "uid");
                alias = "游客" + uid;
            }
            if (BANNED.contains(ruid + ":" + uid)) {
                refuse("login", "101", "您已经被禁止进入本房间！");
                return;
            }
            if (uid.equals(ruid)) {
                priv = "5";
            }
            authKey = UUID.randomUUID().toString().replace("-", "");
            synchronized (ChatServer.class) {
                ROOMS.computeIfAbsent(ruid, key -> new ArrayList<>()).add(this);
                joined = true;
            }
            JsonObject inner = new JsonObject();
            inner.addProperty("priv", priv);
            inner.addProperty("authKey", authKey);
            JsonObject userInfo = new JsonObject();
            userInfo.addProperty("acenum", "0");
            userInfo.addProperty("utype", uid.equals(ruid) ? 5 : 0);
            synchronized (ChatServer.class) {
                if (COUNTERS.containsKey(ruid)) {
                    userInfo.addProperty("giftCountInfo", COUNTERS.get(ruid).toString());
                }
            }
            JsonObject userRoomInfo = new JsonObject();
            userRoomInfo.addProperty("prive", "0");
            userInfo.add("userRoomInfo", userRoomInfo);
            inner.add("userInfo", userInfo);
            LivePlayStub.userInfo(ruid, uid, userInfo);
            JsonObject wrapped = new JsonObject();
            wrapped.add("content", inner);
            JsonObject auth = new JsonObject();
            auth.add("404", wrapped);
            JsonObject init = message(408);
            init.add("content", auth);
            send(init);
            if (!guest) {
                JsonObject welcome = message(123);
                JsonObject body = new JsonObject();
                body.addProperty("alias", alias);
                body.addProperty("rid", rid);
                body.addProperty("rich", "2-" + uid);
                body.addProperty("priv", priv);
                body.addProperty("msg", "");
                body.addProperty("sf", "0");
                body.addProperty("prop", "");
                welcome.add("content", body);
                broadcast(ruid, welcome);
            }
            broadcastUserList(ruid);
        }

        private void publicChat(JsonObject content) {
            if (!joined || guest || BANNED.contains(ruid + ":" + uid)) {
                refuse("send_pubchat", "101", "您已经被禁止进入本房间！");
                return;
            }
            if (!authKey.equals(str(content, "authKey"))) {
                refuse("send_pubchat", "205", "请重新连接");
                return;
            }
            String text = str(content, "content").trim();
            if (text.isEmpty()) {
                refuse("send_pubchat", "106", "发言内容不能为空");
                return;
            }
            JsonObject message = message(101);
            message.addProperty("fid", uid);
            message.addProperty("frid", rid);
            message.addProperty("from", alias);
            message.addProperty("fpriv", priv);
            message.addProperty("cr", "2");
            message.addProperty("toid", str(content, "tuid"));
            message.addProperty("to", str(content, "tname"));
            message.addProperty("torid", str(content, "trid"));
            message.addProperty("content", text);
            broadcast(ruid, message);
        }

        private void sofa(JsonObject content) {
            if (!joined || guest) {
                refuse("sofa_buy", "203", "请先登录");
                return;
            }
            String seat = str(content, "seat");
            if (!seat.matches("[1-4]")) {
                refuse("sofa_buy", "106", "没有这个沙发");
                return;
            }
            JsonArray user = new JsonArray();
            user.add(uid);
            user.add(alias);
            synchronized (ChatServer.class) {
                seats(ruid).put(seat, user);
            }
            JsonObject message = message(109);
            message.add("content", sofaOf(seat, user));
            broadcast(ruid, message);
        }

        private void giftList() {
            List<JsonObject> ranked = new ArrayList<>();
            synchronized (ChatServer.class) {
                for (JsonObject giver : GIVERS.getOrDefault(ruid, new HashMap<>()).values()) {
                    ranked.add(giver.deepCopy());
                }
            }
            ranked.sort((a, b) -> Long.compare(b.get("num").getAsLong(), a.get("num").getAsLong()));
            JsonArray givers = new JsonArray();
            for (JsonObject giver : ranked) {
                giver.addProperty("num", giver.get("num").getAsString());
                givers.add(giver);
            }
            JsonObject list = new JsonObject();
            list.add("content", givers);
            JsonObject reply = new JsonObject();
            reply.addProperty("t", "gift_list");
            reply.addProperty("flag", "001");
            reply.add("content", list);
            JsonObject message = message(701);
            message.add("content", reply);
            send(message);
        }

        private void radio(String t, JsonObject content) {
            RadioChatServer.handle(t, content, ruid, uid, alias, priv, joined && !guest, new RadioChatServer.Link() {
                @Override
                public void send(JsonObject message) {
                    Connection.this.send(message);
                }

                @Override
                public void broadcast(JsonObject message) {
                    ChatServer.broadcast(ruid, message);
                }

                @Override
                public void sendTo(String tuid, JsonObject message) {
                    List<Connection> room;
                    synchronized (ChatServer.class) {
                        room = new ArrayList<>(ROOMS.getOrDefault(ruid, new ArrayList<>()));
                    }
                    for (Connection connection : room) {
                        if (tuid.equals(connection.uid)) {
                            connection.send(message);
                        }
                    }
                }
            });
        }

        /** typeID 1201: the user's stock of gifts (gift id to count); none is an empty list. */
        private void stock() {
            if (!joined || guest) {
                refuse("gift_getstock", "203", "请先登录");
                return;
            }
            JsonObject message = message(1201);
            JsonObject user = LiveStub.USERS.get(uid);
            JsonObject stock = user == null || !user.has("stock") ? new JsonObject() : user.getAsJsonObject("stock");
            if (stock.size() == 0) message.add("content", new JsonArray());
            else message.add("content", stock.deepCopy());
            send(message);
        }

        private void sendGift(JsonObject content) {
            if (!joined || guest) {
                refuse("send_gift", "203", "请先登录");
                return;
            }
            JsonObject gift = GIFTS.get(str(content, "item"));
            String num = str(content, "num");
            if (gift == null || !num.matches("[1-9][0-9]{0,4}")) {
                refuse("send_gift", "106", "没有这个礼物");
                return;
            }
            long cost = gift.get("price").getAsLong() * Integer.parseInt(num);
            String tid = str(content, "tid");
            JsonObject to = LiveStub.USERS.get(tid);
            JsonObject anchor = LiveRoomStub.room(tid, "");
            synchronized (ChatServer.class) {
                JsonObject sender = LiveStub.USERS.get(uid);
                long coins = Long.parseLong(sender.get("coin6").getAsString());
                if (coins < cost) {
                    refuse("send_gift", "105", "您的六币不足，请充值");
                    return;
                }
                sender.addProperty("coin6", String.valueOf(coins - cost));
                JsonObject giver = GIVERS.computeIfAbsent(ruid, key -> new HashMap<>()).computeIfAbsent(uid, key -> {
                    JsonObject created = new JsonObject();
                    created.addProperty("uid", uid);
                    created.addProperty("uname", alias);
                    created.addProperty("picUrl", LiveRoomStub.picOf(uid));
                    created.addProperty("num", 0L);
                    created.add("coin6rank", sender.get("coin6rank"));
                    return created;
                });
                giver.addProperty("num", giver.get("num").getAsLong() + cost);
            }
            JsonObject message = message(201);
            message.addProperty("fid", Integer.parseInt(uid));
            message.addProperty("frid", Integer.parseInt(rid));
            message.addProperty("from", alias);
            message.addProperty("coin6Rank", "0");
            message.addProperty("tid", Integer.parseInt(tid));
            message.addProperty("trid", Integer.parseInt(anchor != null ? anchor.get("rid").getAsString()
                    : to != null ? to.get("rid").getAsString() : "0"));
            message.addProperty("to", anchor != null ? anchor.get("username").getAsString()
                    : to != null ? to.get("alias").getAsString() : tid);
            JsonObject body = new JsonObject();
            body.addProperty("item", Integer.parseInt(str(content, "item")));
            body.addProperty("num", Integer.parseInt(num));
            body.addProperty("msg", "");
            message.add("content", body);
            broadcast(ruid, message);
            JsonObject counter;
            synchronized (ChatServer.class) {
                counter = COUNTERS.get(ruid);
                if (counter != null && counter.get("propId").getAsString().equals(str(content, "item"))) {
                    counter.addProperty("curNum", String.valueOf(counter.get("curNum").getAsInt() + Integer.parseInt(num)));
                    counter = counter.deepCopy();
                } else {
                    counter = null;
                }
            }
            if (counter != null) {
                JsonObject update = message(412);
                update.addProperty("content", counter.toString());
                broadcast(ruid, update);
            }
            if (cost >= 1000) {
                JsonObject runway = message(138);
                runway.addProperty("from", alias);
                runway.addProperty("to", message.get("to").getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("uid", tid);
                item.addProperty("frid", String.valueOf(message.get("trid").getAsInt()));
                item.addProperty("msg", num + "个" + gift.get("title").getAsString());
                runway.addProperty("content", item.toString());
                List<String> rooms;
                synchronized (ChatServer.class) {
                    rooms = new ArrayList<>(ROOMS.keySet());
                }
                for (String room : rooms) {
                    broadcast(room, runway);
                }
            }
        }

        private void leave() {
            boolean left;
            synchronized (ChatServer.class) {
                List<Connection> room = ruid == null ? null : ROOMS.get(ruid);
                left = room != null && room.remove(this);
            }
            try {
                socket.close();
            } catch (IOException e) {
                // closed already
            }
            if (left) {
                broadcastUserList(ruid);
            }
        }
    }
}
