/* Stub server: the radio (voice) room's commands on the live chat socket (ChatServer passes them on). */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A radio room has {@link #SEATS} mics. Commands (content fields) and what they answer:
 * <ul>
 * <li>voice_getlist: typeID 905, the mics, to the asker.</li>
 * <li>voice_request: a signed-in user not on a mic waits for the anchor; the anchor (or an admin)
 * seats the user with voice_agree {tuid} (905 to the room) or refuses with voice_refuse {tuid}
 * (904 to that user); a waiting user may take the own request back (voice_refuse with the own
 * uid). Each change of the queue sends it to the room (typeID 805 [{uid, rid, alias}]). A request
 * with every mic taken is refused at once (904).</li>
 * <li>voice_close {tuid, seat}: the user, or the anchor for anyone, leaves the mic (905).</li>
 * <li>voice_change_sound {seat, state}: the mic's sound on "1" / off "0" (905).</li>
 * <li>voice_setlight {light}: the asker's mic light (905).</li>
 * <li>voice_volume {volume}: typeID 906 [{seat, volume}] to the room.</li>
 * <li>voice_getchannelkey: typeID 701 reply {channelKey, channel, uid, expire} for the asker's mic
 * channel (a guest gets uid "0").</li>
 * <li>room_setvoiceroom {title, playIntro}: the anchor's play settings, kept for the room info
 * (radioRoomInfoBean) and sent as typeID 907 to the room.</li>
 * <li>voice_clearrank: the anchor empties the charm rank, typeID 908 [] to the room.</li>
 * </ul>
 * Refusals of a command are {"flag": code, "t": command, "content": text}.
 */
public final class RadioChatServer {

    static final int SEATS = 8;

    /** What the chat connection that got the command offers. */
    interface Link {
        void send(JsonObject message);

        void broadcast(JsonObject message);

        void sendTo(String uid, JsonObject message);
    }

    private static final Map<String, Map<String, JsonObject>> MICS = new HashMap<>();
    private static final Map<String, List<String>> WAITING = new HashMap<>();
    private static final Map<String, String> ALIASES = new HashMap<>();
    /** ruid to the anchor's play settings {title, playIntro}, which the room info carries. */
    private static final Map<String, JsonObject> INTROS = new HashMap<>();

    private RadioChatServer() {
    }

    static boolean handles(String t) {
        return t.startsWith("voice_") || "room_setvoiceroom".equals(t);
    }

    static synchronized void reset() {
        MICS.clear();
        WAITING.clear();
        INTROS.clear();
    }

    /** The room's play settings as last set by its anchor, or null. */
    public static synchronized JsonObject intro(String ruid) {
        return INTROS.containsKey(ruid) ? INTROS.get(ruid).deepCopy() : null;
    }

    static synchronized void handle(String t, JsonObject content, String ruid, String uid, String alias, String priv,
                                    boolean signedIn, Link link) {
        Map<String, JsonObject> mics = MICS.computeIfAbsent(ruid, key -> new LinkedHashMap<>());
        boolean anchor = uid != null && (uid.equals(ruid) || "7".equals(priv) || "8".equals(priv) || "9".equals(priv) || "10".equals(priv));
        switch (t) {
            case "voice_getlist":
                link.send(micList(mics));
                break;
            case "voice_request":
                if (!signedIn) {
                    link.send(refusal(t, "203", "请先登录"));
                } else if (seatOf(mics, uid) != null) {
                    link.send(refusal(t, "106", "您已经在麦上"));
                } else if (freeSeat(mics) == null) {
                    link.send(text(904, "麦位已满"));
                } else {
                    List<String> waiting = WAITING.computeIfAbsent(ruid, key -> new ArrayList<>());
                    if (!waiting.contains(uid)) {
                        waiting.add(uid);
                    }
                    ALIASES.put(uid, alias);
                    link.broadcast(queue(waiting));
                }
                break;
            case "voice_agree":
            case "voice_refuse": {
                String tuid = str(content, "tuid");
                List<String> waiting = WAITING.computeIfAbsent(ruid, key -> new ArrayList<>());
                boolean ownRequest = "voice_refuse".equals(t) && tuid.equals(uid);
                if (!anchor && !ownRequest) {
                    link.send(refusal(t, "105", "没有权限"));
                } else if (!waiting.remove(tuid)) {
                    link.send(refusal(t, "106", "该用户没有申请上麦"));
                } else if ("voice_refuse".equals(t)) {
                    link.broadcast(queue(waiting));
                    if (!ownRequest) {
                        link.sendTo(tuid, text(904, "主播拒绝了您的上麦申请"));
                    }
                } else {
                    link.broadcast(queue(waiting));
                    String seat = freeSeat(mics);
                    if (seat == null) {
                        link.sendTo(tuid, text(904, "麦位已满"));
                    } else {
                        mics.put(seat, mic(ruid, seat, tuid, ALIASES.getOrDefault(tuid, tuid)));
                        link.broadcast(micList(mics));
                    }
                }
                break;
            }
            case "voice_close": {
                String tuid = str(content, "tuid");
                String seat = seatOf(mics, tuid);
                if (seat == null || !(tuid.equals(uid) || anchor)) {
                    link.send(refusal(t, "106", "不能关闭这个麦"));
                } else {
                    mics.remove(seat);
                    link.broadcast(micList(mics));
                }
                break;
            }
            case "voice_change_sound": {
                JsonObject mic = mics.get(str(content, "seat"));
                if (mic == null || !(uid.equals(mic.get("uid").getAsString()) || anchor)) {
                    link.send(refusal(t, "106", "不能改变这个麦"));
                } else {
                    mic.addProperty("sound", "1".equals(str(content, "state")) ? "1" : "0");
                    link.broadcast(micList(mics));
                }
                break;
            }
            case "voice_setlight": {
                String seat = seatOf(mics, uid);
                if (seat != null) {
                    mics.get(seat).addProperty("light", str(content, "light"));
                    link.broadcast(micList(mics));
                }
                break;
            }
            case "voice_volume": {
                String seat = seatOf(mics, uid);
                if (seat != null) {
                    JsonObject volume = new JsonObject();
                    volume.addProperty("seat", seat);
                    volume.addProperty("volume", str(content, "volume"));
                    JsonArray volumes = new JsonArray();
                    volumes.add(volume);
                    JsonObject message = message(906);
                    message.add("content", volumes);
                    link.broadcast(message);
                }
                break;
            }
            case "voice_getchannelkey": {
                String seat = signedIn ? seatOf(mics, uid) : null;
                JsonObject key = new JsonObject();
                key.addProperty("channelKey", Long.toHexString(Double.doubleToLongBits(Math.random())));
                key.addProperty("channel", seat == null ? "radio" + ruid : mics.get(seat).get("channel").getAsString());
                key.addProperty("uid", signedIn ? uid : "0");
                key.addProperty("expire", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
                JsonObject reply = new JsonObject();
                reply.addProperty("t", t);
                reply.addProperty("flag", "001");
                reply.add("content", key);
                JsonObject message = message(701);
                message.add("content", reply);
                link.send(message);
                break;
            }
            case "room_setvoiceroom":
            case "voice_clearrank":
                if (!anchor) {
                    link.send(refusal(t, "105", "没有权限"));
                } else if ("voice_clearrank".equals(t)) {
                    JsonObject message = message(908);
                    message.add("content", new JsonArray());
                    link.broadcast(message);
                } else {
                    JsonObject intro = new JsonObject();
                    intro.addProperty("title", str(content, "title"));
                    intro.addProperty("playIntro", str(content, "playIntro"));
                    INTROS.put(ruid, intro.deepCopy());
                    JsonObject message = message(907);
                    message.add("content", intro);
                    link.broadcast(message);
                }
                break;
            default:
                break;
        }
    }

    private static JsonObject mic(String ruid, String seat, String uid, String alias) {
        JsonObject mic = new JsonObject();
        mic.addProperty("seat", seat);
        mic.addProperty("uid", uid);
        mic.addProperty("alias", alias);
        mic.addProperty("picuser", LiveRoomStub.picOf(uid));
        mic.addProperty("channel", "radio" + ruid);
        mic.addProperty("sound", "1");
        mic.addProperty("volume", "0");
        mic.addProperty("light", "0");
        mic.addProperty("utype", "0");
        return mic;
    }

    private static String seatOf(Map<String, JsonObject> mics, String uid) {
        for (Map.Entry<String, JsonObject> entry : mics.entrySet()) {
            if (entry.getValue().get("uid").getAsString().equals(uid)) {
                return entry.getKey();
            }
        }
        return null;
    }

    private static String freeSeat(Map<String, JsonObject> mics) {
        for (int i = 1; i <= SEATS; i++) {
            if (!mics.containsKey(String.valueOf(i))) {
                return String.valueOf(i);
            }
        }
        return null;
    }

    private static JsonObject micList(Map<String, JsonObject> mics) {
        JsonArray list = new JsonArray();
        for (int i = 1; i <= SEATS; i++) {
            JsonObject mic = mics.get(String.valueOf(i));
            if (mic != null) {
                list.add(mic.deepCopy());
            }
        }
        JsonObject message = message(905);
        message.add("content", list);
        return message;
    }

    private static JsonObject queue(List<String> waiting) {
        JsonArray list = new JsonArray();
        for (String uid : waiting) {
            JsonObject user = new JsonObject();
            user.addProperty("uid", uid);
            user.addProperty("rid", uid);
            user.addProperty("alias", ALIASES.getOrDefault(uid, uid));
            list.add(user);
        }
        JsonObject message = message(805);
        message.add("content", list);
        return message;
    }

    private static JsonObject text(int typeId, String text) {
        JsonObject message = message(typeId);
        message.addProperty("content", text);
        return message;
    }

    private static JsonObject message(int typeId) {
        JsonObject message = new JsonObject();
        message.addProperty("typeID", typeId);
        message.addProperty("tm", System.currentTimeMillis() / 1000);
        return message;
    }

    private static JsonObject refusal(String t, String flag, String text) {
        JsonObject refusal = new JsonObject();
        refusal.addProperty("flag", flag);
        refusal.addProperty("t", t);
        refusal.addProperty("content", text);
        return refusal;
    }

    private static String str(JsonObject content, String key) {
        JsonElement value = content.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
