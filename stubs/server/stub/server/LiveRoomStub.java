/* Stub server: the live module's room scripts (room info, title bar, ranks, gifts, games, radio); scripts registered in LiveStub.SCRIPTS. */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The room (issue 13): its info at entry (coop-mobile-inroom.php, from the seed rooms, the users now
 * in its chat room and the seed in live/room.json), the stream server, follow, fans ranks, popular
 * rank, headline, user cards, ace cards, event status and captcha, recommendations after the show.
 * Replies go through LiveStub.ok / LiveStub.reply ({"flag":..,"content":..}).
 */
final class LiveRoomStub {

    static final JsonObject ROOM_SEED = Seed.load("live/room.json").getAsJsonObject();
    private static final String MOBILE = "/coop/mobile/";

    private LiveRoomStub() {
    }

    static void register(StubServer server) {
        LiveStub.SCRIPTS.put("coop-mobile-inroom.php", LiveRoomStub::inroom);
        // follow is shared with the mine pages (LiveMineStub may answer it first)
        LiveStub.SCRIPTS.putIfAbsent("coop-mobile-follow_add.php", (request, user) -> follow(request, user, true));
        LiveStub.SCRIPTS.putIfAbsent("coop-mobile-follow_del.php", (request, user) -> follow(request, user, false));
        LiveStub.SCRIPTS.putIfAbsent("coop-mobile-follow_is.php", (request, user) ->
                LiveStub.ok(user != null && follows(user).contains(request.param("tuid", "")) ? "1" : "0"));
        LiveStub.SCRIPTS.put("coop-mobile-headline.php", (request, user) -> headline());
        LiveStub.SCRIPTS.put("room-getAnchorPopularRank.php", (request, user) -> popularRank(request.param("uid", "")));
        LiveStub.SCRIPTS.put("getRecLiveAfterStopLive.php", (request, user) -> recommendations(request.param("uid", "")));
        LiveStub.SCRIPTS.put("coop-mobile-getUserCard.php", (request, user) -> userCard(request.param("tuid", "")));
        LiveStub.SCRIPTS.put("event-jhbxs-sendTicket.php", (request, user) ->
                user == null ? LiveStub.reply("203", "请先登录") : LiveStub.reply("108", "王牌卡不足"));
        LiveStub.SCRIPTS.put("room-getRoomNotice.php", (request, user) -> LiveStub.ok(ROOM_SEED.get("notice")));
        LiveStub.SCRIPTS.put("coop-mobile-getEventStatus.php", (request, user) -> {
            JsonObject status = new JsonObject();
            status.add("voteMsg", ROOM_SEED.get("eventVoteMsg"));
            return LiveStub.ok(status);
        });
        // the event vote's captcha: the geetest dialog is a stand-in that never passes
        LiveStub.SCRIPTS.put("coop-mobile-initCaptcha.php", (request, user) -> {
            JsonObject captcha = new JsonObject();
            captcha.addProperty("gt", "stub-gt");
            captcha.addProperty("challenge", "stub-challenge");
            return LiveStub.ok(captcha);
        });
        LiveStub.SCRIPTS.put("coop-mobile-verifyCaptcha.php", (request, user) -> LiveStub.reply("107", "验证失败"));
        server.route(LiveStub.HOST, MOBILE + "room-fans.php", request -> fans(request.param("id", ""), false));
        server.route(LiveStub.HOST, MOBILE + "room-allFans.php", request -> fans(request.param("uid", ""), true));
        // the stream servers of a stream (?s=<flvtitle>): the player's rtmp host
        server.route("rtmp.live.example", "/address", request ->
                "<rtmp><watchip>127.0.0.1:1935</watchip><uploadip>127.0.0.1:1935</uploadip></rtmp>");
    }

    /** A seed room by anchor uid or room number, null when none. */
    static JsonObject room(String ruid, String rid) {
        for (JsonElement seed : LiveStub.seedRooms()) {
            JsonObject room = seed.getAsJsonObject();
            if (room.get("uid").getAsString().equals(ruid) || room.get("rid").getAsString().equals(rid)) {
                return room;
            }
        }
        return null;
    }

    static String picOf(String uid) {
        return "http://img.live.example/user" + uid + ".jpg";
    }

    private static Object inroom(Request request, JsonObject user) {
        JsonObject room = room(request.param("ruid", ""), request.param("rid", ""));
        if (room == null) {
            return LiveStub.reply("104", "房间不存在");
        }
        String ruid = room.get("uid").getAsString();
        boolean live = room.get("live").getAsBoolean();
        JsonObject info = new JsonObject();

        JsonObject roominfo = new JsonObject();
        roominfo.addProperty("id", ruid);
        roominfo.add("rid", room.get("rid"));
        roominfo.add("alias", room.get("username"));
        roominfo.addProperty("wealthrank", "5");
        JsonObject uoption = new JsonObject();
        uoption.addProperty("picuser", picOf(ruid));
        uoption.addProperty("livetype", "0");
        uoption.addProperty("usertype", "1");
        roominfo.add("uoption", uoption);
        info.add("roominfoBean", roominfo);

        JsonObject liveinfo = new JsonObject();
        liveinfo.addProperty("flvtitle", live ? "v" + ruid + "-stream" : "");
        liveinfo.addProperty("allgetnum", room.get("count").getAsString());
        info.add("liveinfoBean", liveinfo);

        info.add("wrapUserInfo", ChatServer.userList(ruid));

        JsonObject param = new JsonObject();
        param.add("sofa", ChatServer.sofas(ruid));
        param.addProperty("setranking", 0);
        param.add("radioRoomInfoBean", RadioChatServer.intro(ruid));
        info.add("roomParamInfoBean", param);

        // the chat's history at entry: the room's notices (typeID 102)
        JsonArray history = new JsonArray();
        JsonElement seeded = ROOM_SEED.getAsJsonObject("history").get(ruid);
        if (seeded != null) {
            for (JsonElement message : seeded.getAsJsonArray()) {
                history.add(message.getAsJsonObject().deepCopy());
            }
        }
        info.add("publicRoommsgBeans", history);
        info.add("privateRoommsgBeans", new JsonArray());
        info.add("eventFloats", ROOM_SEED.get("events"));
        // a radio room's screen is the radio one (tplType 3)
        info.addProperty("tplType", "radio".equals(room.get("type").getAsString()) ? "3" : "0");
        info.addProperty("officialRoomType", "0");
        info.addProperty("iframeUrl", "");
        info.add("lotteryGameInfo", LivePlayStub.lotteryGameInfo());
        info.add("eventOvertimeFloat", LivePlayStub.rankGame(ruid));
        return LiveStub.ok(info);
    }

    static java.util.Set<String> follows(JsonObject user) {
        java.util.Set<String> uids = new java.util.LinkedHashSet<>();
        for (JsonElement uid : user.getAsJsonArray("follows")) uids.add(uid.getAsString());
        return uids;
    }

    private static Object follow(Request request, JsonObject user, boolean add) {
        if (user == null) {
            return LiveStub.reply("203", "请先登录");
        }
        // the cancel request names the anchor "r"
        String tuid = request.param("tuid", request.param("r", ""));
        if (room(tuid, "") == null) {
            return LiveStub.reply("104", "用户不存在");
        }
        java.util.Set<String> uids = follows(user);
        if (add) uids.add(tuid);
        else uids.remove(tuid);
        JsonArray list = new JsonArray();
        for (String uid : uids) list.add(uid);
        user.add("follows", list);
        return LiveStub.ok(add ? "关注成功" : "已取消关注");
    }

    private static Object headline() {
        JsonObject seed = ROOM_SEED.getAsJsonObject("headline");
        JsonArray top8 = new JsonArray();
        JsonArray uids = seed.getAsJsonArray("top8");
        for (int i = 0; i < uids.size(); i++) {
            JsonObject room = room(uids.get(i).getAsString(), "");
            JsonObject item = new JsonObject();
            item.add("uid", room.get("uid"));
            item.add("alias", room.get("username"));
            item.addProperty("pic", picOf(room.get("uid").getAsString()));
            item.add("num", seed.getAsJsonArray("num").get(i));
            top8.add(item);
        }
        JsonObject content = new JsonObject();
        content.add("countdown", seed.get("countdown"));
        content.add("top8", top8);
        return LiveStub.ok(content);
    }

    private static Object popularRank(String uid) {
        JsonElement rank = ROOM_SEED.getAsJsonObject("popularRank").get(uid);
        if (rank == null) {
            return LiveStub.reply("105", "暂无排名");
        }
        return LiveStub.ok(rank);
    }

    /** Live rooms other than the given one (by uid or room number), the common ones only. */
    private static Object recommendations(String uidOrRid) {
        JsonArray live = new JsonArray();
        for (JsonElement seed : LiveStub.seedRooms()) {
            JsonObject room = seed.getAsJsonObject();
            if (!room.get("live").getAsBoolean() || "radio".equals(room.get("type").getAsString())
                    || room.get("uid").getAsString().equals(uidOrRid) || room.get("rid").getAsString().equals(uidOrRid)) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String field : new String[]{"uid", "rid", "username", "count"}) item.add(field, room.get(field));
            item.addProperty("pospic", "http://img.live.example/room" + room.get("uid").getAsString() + ".jpg");
            live.add(item);
            if (live.size() == 6) break;
        }
        JsonObject content = new JsonObject();
        content.add("live", live);
        return LiveStub.ok(content);
    }

    private static Object userCard(String tuid) {
        JsonObject card = new JsonObject();
        card.addProperty("uid", tuid);
        JsonObject room = room(tuid, "");
        JsonObject user = LiveStub.USERS.get(tuid);
        JsonObject fan = fan(tuid);
        if (room != null) {
            card.add("urid", room.get("rid"));
            card.add("uname", room.get("username"));
        } else if (user != null) {
            card.add("urid", user.get("rid"));
            card.add("uname", user.get("alias"));
        } else if (fan != null) {
            card.add("urid", fan.get("rid"));
            card.add("uname", fan.get("uname"));
        } else {
            return LiveStub.reply("104", "用户不存在");
        }
        card.addProperty("userpic", picOf(tuid));
        return LiveStub.ok(card);
    }

    private static JsonObject fan(String uid) {
        for (JsonElement fan : ROOM_SEED.getAsJsonArray("fans")) {
            if (fan.getAsJsonObject().get("uid").getAsString().equals(uid)) return fan.getAsJsonObject();
        }
        return null;
    }

    /** The fans of a room: the current list (fansList, redFansList) or the ranks over time. */
    private static Object fans(String ruid, boolean all) {
        if (room(ruid, "") == null) {
            return LiveStub.reply("104", "房间不存在");
        }
        JsonArray fans = new JsonArray();
        for (JsonElement seed : ROOM_SEED.getAsJsonArray("fans")) {
            JsonObject fan = seed.getAsJsonObject().deepCopy();
            fan.addProperty("picuser", picOf(fan.get("uid").getAsString()));
            fans.add(fan);
        }
        JsonObject content = new JsonObject();
        if (all) {
            content.add("sevenSortList", fans);
            content.add("threeSortList", fans);
            content.add("supperSortList", fans);
        } else {
            content.add("fansList", fans);
            content.add("redFansList", new JsonArray());
        }
        content.addProperty("setranking", 0);
        return LiveStub.ok(content);
    }

    /** The seed's sofas of a room: seat number to [uid, name]. */
    static Map<String, JsonArray> seedSofas(String ruid) {
        Map<String, JsonArray> seats = new HashMap<>();
        JsonElement seed = ROOM_SEED.getAsJsonObject("sofa").get(ruid);
        if (seed != null) {
            for (Map.Entry<String, JsonElement> seat : seed.getAsJsonObject().entrySet()) {
                seats.put(seat.getKey(), seat.getValue().getAsJsonArray());
            }
        }
        return seats;
    }
}
