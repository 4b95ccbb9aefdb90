/* Stub server: the live room's private chat, lotteries, pig-vs-duck PK, checkpoint quiz and game list (chat commands and scripts). */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Issue 15, from the seed in live/play.json. Chat commands (ChatServer hands on those it does not
 * know); a command's outcome goes back as typeID 701 {t, flag, content}:
 * <ul>
 * <li>room_privatemsg {content, tuid, authKey}: typeID 107 to the sender's and the addressed user's
 * connections in the room only. Refused when the user is not in the room or takes no private
 * messages ({@link #setPrivateChatOpen}).</li>
 * <li>lottery_begin {type, item, nums, require}: a lottery of the room, typeID 1522 to the room;
 * lottery_involve {id}: the user takes part; lottery_get: typeID 1526 with the room's lotteries for
 * the asking user. When its time is up ({@link #drawLotteries} at once) winners are drawn among
 * the users taking part: typeID 1522 with isEnd "1" and userList ",uid,uid".</li>
 * <li>pigpk_invite {tuid, finger, mode}: the invitation (701 t pigpk_invite) goes to the invited
 * user; pigpk_agree {tuid, agree, finger}: 1 starts the game (typeID 1514 to the room), 2 tells the
 * inviter; pigpk_close or {@link #endPk}: typeID 15144; pigpk_init: the running game.</li>
 * <li>song_showlivelist: typeID 151 (type song_showlivelist) with the anchor's songs from the seed;
 * song_request {title}: the song joins the room's requests, typeID 151 (type song_showcalledlist)
 * with them all to the room.</li>
 * </ul>
 * {@link #announceGame}: a game on the room's runway (typeID 138).
 * The checkpoint quiz of a room: {@link #openQuiz} (typeID 1810), {@link #askQuestion} (1805, 1802),
 * {@link #revealAnswer} (1807; a wrong answer costs a revive card while the user has one, else the
 * user is out), {@link #finishQuiz} (1807, status 5); the event-musicgame-* scripts answer from it.
 */
public final class LivePlayStub {

    private static final JsonObject SEED = Seed.load("live/play.json").getAsJsonObject();
    private static final JsonObject QUIZ_SEED = SEED.getAsJsonObject("quiz");
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "live-play-timer");
        thread.setDaemon(true);
        return thread;
    });
    private static final Random RANDOM = new Random();

    private static final Set<String> PRIVATE_CLOSED = new HashSet<>();
    private static final Map<String, List<Lottery>> LOTTERIES = new HashMap<>();
    private static int lotteryIds;
    /** ruid:invited uid to the invitation {uid, alias, rid, mode, finger}. */
    private static final Map<String, JsonObject> INVITES = new HashMap<>();
    private static final Map<String, JsonObject> PK_GAMES = new HashMap<>();
    private static final Map<String, Quiz> QUIZZES = new HashMap<>();
    /** Revive cards each user holds. */
    private static final Map<String, Integer> CARDS = new HashMap<>();
    /** ruid to the songs requested in the room, oldest first. */
    private static final Map<String, JsonArray> SONG_QUEUES = new HashMap<>();

    private LivePlayStub() {
    }

    private static final class Lottery {
        String id;
        String uid;
        String alias;
        String type;
        String typename;
        String gtype;
        JsonObject prize;
        int nums;
        long endsAt;
        final List<String> players = new ArrayList<>();
        String winners;
    }

    private static final class Quiz {
        String status = "1";
        int index = -1;
        final Map<String, String> answers = new HashMap<>();
        final Map<String, Integer> right = new HashMap<>();
        final Map<String, Integer> used = new HashMap<>();
        final Set<String> revived = new HashSet<>();
        final Set<String> out = new HashSet<>();
    }

    static void register(StubServer server) {
        LiveStub.SCRIPTS.put("coop-mobile-getGameListForRoom.php", (request, user) -> {
            JsonObject list = new JsonObject();
            list.add("content", SEED.get("games"));
            return LiveStub.ok(list);
        });
        LiveStub.SCRIPTS.put("event-musicgame-question.php", (request, user) -> question(request.param("rid", ""), user));
        LiveStub.SCRIPTS.put("event-musicgame-submitAnswer.php", LivePlayStub::submitAnswer);
        LiveStub.SCRIPTS.put("event-musicgame-myCard.php", (request, user) -> {
            if (user == null) return LiveStub.reply("203", "请先登录");
            JsonObject card = new JsonObject();
            card.addProperty("num", String.valueOf(cards(uid(user))));
            card.addProperty("use_cards", "1");
            return LiveStub.ok(card);
        });
    }

    /** A user found by room number (or uid): {uid, alias, rid}; a lottery's target room, a PK partner. */
    static Object userByRoom(String rid) {
        for (JsonObject user : LiveStub.USERS.values()) {
            if (rid.equals(user.get("rid").getAsString()) || rid.equals(user.get("uid").getAsString())) {
                return LiveStub.ok(person(user.get("uid").getAsString(), user.get("alias").getAsString(), user.get("rid").getAsString()));
            }
        }
        JsonObject room = LiveRoomStub.room(rid, rid);
        if (room == null) return LiveStub.reply("104", "用户不存在");
        return LiveStub.ok(person(room.get("uid").getAsString(), room.get("username").getAsString(), room.get("rid").getAsString()));
    }

    /** The room's games at login (typeID 408 userInfo): lottery, PK, quiz, private chat setting. */
    static synchronized void userInfo(String ruid, String uid, JsonObject userInfo) {
        if (contains(SEED.getAsJsonArray("lotteryRooms"), ruid)) userInfo.addProperty("roomChouJiang", 1);
        if (contains(SEED.getAsJsonArray("pkRooms"), ruid)) userInfo.addProperty("eventDefend", 1);
        Quiz quiz = QUIZZES.get(ruid);
        if (quiz != null) {
            userInfo.addProperty("musicGame", "{\"eventRoom\":\"1\",\"eventOpen\":\"1\"}");
        }
        userInfo.getAsJsonObject("userRoomInfo").addProperty("prive", PRIVATE_CLOSED.contains(uid) ? "1" : "0");
    }

    /** The rank game page floating in the room, if it has one (room info's eventOvertimeFloat). */
    static JsonElement rankGame(String ruid) {
        JsonElement url = SEED.getAsJsonObject("rankGameUrl").get(ruid);
        if (url == null) return null;
        JsonObject floating = new JsonObject();
        floating.add("floaturl", url);
        return floating;
    }

    static JsonElement lotteryGameInfo() {
        return SEED.get("lotteryGameInfo");
    }

    /** Whether user uid takes private messages (the setting the user's 408 init carries). */
    public static synchronized void setPrivateChatOpen(String uid, boolean open) {
        if (open) PRIVATE_CLOSED.remove(uid);
        else PRIVATE_CLOSED.add(uid);
    }

    /** Forgets lotteries, games, quizzes, cards and settings. */
    public static synchronized void reset() {
        PRIVATE_CLOSED.clear();
        LOTTERIES.clear();
        INVITES.clear();
        PK_GAMES.clear();
        QUIZZES.clear();
        CARDS.clear();
        SONG_QUEUES.clear();
    }

    static synchronized void handle(ChatServer.Connection c, String t, JsonObject content) {
        if (t.startsWith("lottery_") || t.startsWith("pigpk_") || "room_privatemsg".equals(t) || "song_request".equals(t)) {
            if (!c.joined || c.guest) {
                reply(c, t, "203", "请先登录");
                return;
            }
        }
        switch (t) {
            case "room_privatemsg":
                privateChat(c, content);
                break;
            case "lottery_begin":
                beginLottery(c, content);
                break;
            case "lottery_involve":
                involve(c, str(content, "id"));
                break;
            case "lottery_get":
                JsonArray list = new JsonArray();
                for (Lottery lottery : LOTTERIES.getOrDefault(c.ruid, Collections.emptyList())) {
                    list.add(json(lottery, c.uid));
                }
                JsonObject lotteries = ChatServer.message(1526);
                lotteries.add("content", list);
                c.send(lotteries);
                break;
            case "pigpk_init":
                if (PK_GAMES.containsKey(c.ruid)) c.send(pkMessage(PK_GAMES.get(c.ruid)));
                break;
            case "pigpk_invite":
                invite(c, content);
                break;
            case "pigpk_agree":
                agree(c, content);
                break;
            case "song_showlivelist":
                JsonObject songs = SEED.getAsJsonObject("songs");
                c.send(songList(t, songs.has(c.ruid) ? songs.getAsJsonArray(c.ruid) : new JsonArray()));
                break;
            case "song_request":
                requestSong(c, str(content, "title"));
                break;
            case "pigpk_close":
                JsonObject game = PK_GAMES.get(c.ruid);
                if (game != null && (c.uid.equals(str(game, "uid")) || c.uid.equals(str(game, "tuid")))) endPk(c.ruid);
                break;
            default:
                break;
        }
    }

    private static void privateChat(ChatServer.Connection c, JsonObject content) {
        if (!c.authKey.equals(str(content, "authKey"))) {
            c.refuse("room_privatemsg", "205", "请重新连接");
            return;
        }
        String text = str(content, "content").trim();
        String tuid = str(content, "tuid");
        ChatServer.Connection to = user(c.ruid, tuid);
        if (text.isEmpty()) {
            reply(c, "room_privatemsg", "106", "发言内容不能为空");
        } else if (to == null) {
            reply(c, "room_privatemsg", "104", "对方不在房间");
        } else if (PRIVATE_CLOSED.contains(tuid)) {
            reply(c, "room_privatemsg", "105", "对方设置了不接收私聊");
        } else {
            JsonObject message = ChatServer.message(107);
            message.addProperty("fid", c.uid);
            message.addProperty("frid", c.rid);
            message.addProperty("from", c.alias);
            message.addProperty("fpicuser", LiveRoomStub.picOf(c.uid));
            message.addProperty("to", tuid);
            message.addProperty("tname", to.alias);
            message.addProperty("trid", to.rid);
            message.addProperty("tpicuser", LiveRoomStub.picOf(tuid));
            message.addProperty("cr", "2");
            message.addProperty("content", text);
            for (ChatServer.Connection connection : ChatServer.connectionsOf(c.ruid)) {
                if (!connection.guest && (connection.uid.equals(c.uid) || connection.uid.equals(tuid))) {
                    connection.send(message);
                }
            }
        }
    }

    private static void beginLottery(ChatServer.Connection c, JsonObject content) {
        JsonObject info = SEED.getAsJsonObject("lotteryGameInfo");
        JsonObject item = find(info.getAsJsonArray("item"), str(content, "item"));
        JsonObject type = find(info.getAsJsonArray("type"), str(content, "require"));
        if (!contains(SEED.getAsJsonArray("lotteryRooms"), c.ruid)) {
            reply(c, "lottery_begin", "105", "本房间没有抽奖活动");
        } else if (item == null || type == null || !contains(info.getAsJsonArray("nums"), str(content, "nums"))) {
            reply(c, "lottery_begin", "106", "抽奖设置不正确");
        } else {
            final Lottery lottery = new Lottery();
            lottery.id = String.valueOf(++lotteryIds);
            lottery.uid = c.uid;
            lottery.alias = c.alias;
            lottery.type = str(type, "id");
            lottery.typename = str(type, "name");
            lottery.gtype = str(content, "type");
            lottery.nums = Integer.parseInt(str(content, "nums"));
            lottery.prize = new JsonObject();
            lottery.prize.add("itemId", item.get("id"));
            lottery.prize.addProperty("nums", str(content, "nums"));
            lottery.prize.add("title", item.get("name"));
            int seconds = SEED.get("lotterySeconds").getAsInt();
            lottery.endsAt = System.currentTimeMillis() + seconds * 1000L;
            final String ruid = c.ruid;
            LOTTERIES.computeIfAbsent(ruid, key -> new ArrayList<>()).add(lottery);
            JsonObject message = ChatServer.message(1522);
            message.add("content", json(lottery, ""));
            ChatServer.broadcast(ruid, message);
            TIMER.schedule(() -> draw(ruid, lottery), seconds, TimeUnit.SECONDS);
        }
    }

    private static void involve(ChatServer.Connection c, String id) {
        Lottery lottery = null;
        for (Lottery running : LOTTERIES.getOrDefault(c.ruid, Collections.emptyList())) {
            if (running.id.equals(id)) lottery = running;
        }
        if (lottery == null) {
            reply(c, "lottery_involve", "104", "抽奖已经结束");
        } else if (lottery.players.contains(c.uid)) {
            reply(c, "lottery_involve", "105", "您已经参与过了");
        } else {
            lottery.players.add(c.uid);
            reply(c, "lottery_involve", "001", id);
        }
    }

    /** Draws every running lottery of the anchor ruid's room now. */
    public static synchronized void drawLotteries(String ruid) {
        for (Lottery lottery : new ArrayList<>(LOTTERIES.getOrDefault(ruid, Collections.emptyList()))) {
            draw(ruid, lottery);
        }
    }

    private static synchronized void draw(String ruid, Lottery lottery) {
        List<Lottery> running = LOTTERIES.get(ruid);
        if (running == null || !running.remove(lottery)) return;
        List<String> players = new ArrayList<>(lottery.players);
        Collections.shuffle(players, RANDOM);
        StringBuilder winners = new StringBuilder();
        for (String uid : players.subList(0, Math.min(lottery.nums, players.size()))) {
            winners.append(',').append(uid);
        }
        lottery.winners = winners.toString();
        JsonObject message = ChatServer.message(1522);
        message.add("content", json(lottery, ""));
        ChatServer.broadcast(ruid, message);
    }

    private static JsonObject json(Lottery lottery, String forUid) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", lottery.id);
        bean.addProperty("uid", lottery.uid);
        bean.addProperty("ualias", lottery.alias);
        bean.addProperty("type", lottery.type);
        bean.addProperty("typename", lottery.typename);
        bean.addProperty("gtype", lottery.gtype);
        bean.addProperty("isEnd", lottery.winners == null ? "0" : "1");
        bean.addProperty("isOnly", lottery.players.contains(forUid) ? "1" : "0");
        bean.addProperty("ltm", String.valueOf(Math.max(0, (lottery.endsAt - System.currentTimeMillis()) / 1000)));
        bean.addProperty("playNums", String.valueOf(lottery.players.size()));
        bean.addProperty("userList", lottery.winners == null ? "" : lottery.winners);
        bean.add("prize", lottery.prize);
        return bean;
    }

    private static void invite(ChatServer.Connection c, JsonObject content) {
        String tuid = str(content, "tuid");
        List<ChatServer.Connection> invited = connectionsOf(c.ruid, tuid);
        if (!contains(SEED.getAsJsonArray("pkRooms"), c.ruid)) {
            reply(c, "pigpk_invite", "105", "本房间没有PK游戏");
        } else if (tuid.equals(c.uid)) {
            reply(c, "pigpk_invite", "106", "不能邀请自己");
        } else if (invited.isEmpty()) {
            reply(c, "pigpk_invite", "104", "对方不在房间");
        } else if (PK_GAMES.containsKey(c.ruid)) {
            reply(c, "pigpk_invite", "107", "PK游戏正在进行");
        } else {
            JsonObject invitation = person(c.uid, c.alias, c.rid);
            invitation.addProperty("mode", str(content, "mode"));
            invitation.addProperty("finger", str(content, "finger"));
            INVITES.put(c.ruid + ":" + tuid, invitation);
            for (ChatServer.Connection connection : invited) {
                reply(connection, "pigpk_invite", "001", invitation);
            }
        }
    }

    private static void agree(ChatServer.Connection c, JsonObject content) {
        JsonObject invitation = INVITES.get(c.ruid + ":" + c.uid);
        if (invitation == null || !str(invitation, "uid").equals(str(content, "tuid"))) {
            reply(c, "pigpk_agree", "104", "邀请已经失效");
            return;
        }
        INVITES.remove(c.ruid + ":" + c.uid);
        List<ChatServer.Connection> inviters = connectionsOf(c.ruid, str(invitation, "uid"));
        if (!"1".equals(str(content, "agree"))) {
            for (ChatServer.Connection inviter : inviters) {
                reply(inviter, "pigpk_agree", "108", c.alias + "拒绝了你的PK邀请");
            }
            return;
        }
        int finger = finger(str(invitation, "finger"));
        int tfinger = finger(str(content, "finger"));
        JsonObject game = new JsonObject();
        game.add("uid", invitation.get("uid"));
        game.add("alias", invitation.get("alias"));
        game.addProperty("tuid", c.uid);
        game.addProperty("talias", c.alias);
        game.add("mode", invitation.get("mode"));
        game.addProperty("finger", finger);
        game.addProperty("tfinger", tfinger);
        // rock (1) beats scissors (2), scissors beat paper (3), paper beats rock
        game.addProperty("winner", finger == tfinger ? "" : (tfinger - finger + 3) % 3 == 1 ? str(game, "uid") : c.uid);
        PK_GAMES.put(c.ruid, game);
        ChatServer.broadcast(c.ruid, pkMessage(game));
        final String ruid = c.ruid;
        TIMER.schedule(() -> {
            synchronized (LivePlayStub.class) {
                if (PK_GAMES.get(ruid) == game) endPk(ruid);
            }
        }, 60, TimeUnit.SECONDS);
    }

    private static int finger(String chosen) {
        int finger = chosen.isEmpty() ? 0 : Integer.parseInt(chosen);
        return finger >= 1 && finger <= 3 ? finger : 1 + RANDOM.nextInt(3);
    }

    private static JsonObject pkMessage(JsonObject game) {
        JsonObject message = ChatServer.message(1514);
        message.add("content", game);
        return message;
    }

    /** The PK game of the anchor ruid's room ends: typeID 15144. */
    public static synchronized void endPk(String ruid) {
        PK_GAMES.remove(ruid);
        ChatServer.broadcast(ruid, ChatServer.message(15144));
    }

    /** A game of the game list is announced on the anchor ruid's room's runway (typeID 138, frid "0"). */
    public static void announceGame(String ruid, String gameUid, String text) {
        JsonObject runway = new JsonObject();
        runway.addProperty("uid", gameUid);
        runway.addProperty("frid", "0");
        runway.addProperty("msg", text);
        runway.addProperty("style", 0);
        runway.addProperty("sec", 0);
        JsonObject message = ChatServer.message(138);
        message.addProperty("from", "游戏中心");
        message.addProperty("to", "");
        message.add("content", runway);
        ChatServer.broadcast(ruid, message);
    }

    /** A quiz opens in the anchor ruid's room (users entering are told at login): typeID 1810. */
    public static synchronized void openQuiz(String ruid) {
        QUIZZES.put(ruid, new Quiz());
        quizMessage(ruid, 1810, new com.google.gson.JsonPrimitive(String.valueOf(QUIZ_SEED.getAsJsonArray("questions").size())));
    }

    /** The next question: typeID 1805, then its time (1802, type 2). */
    public static synchronized void askQuestion(String ruid) {
        Quiz quiz = QUIZZES.get(ruid);
        quiz.index++;
        quiz.status = "3";
        quiz.answers.clear();
        quiz.revived.clear();
        quizMessage(ruid, 1805, new JsonObject());
        JsonObject time = new JsonObject();
        time.addProperty("type", "2");
        time.add("time", QUIZ_SEED.get("seconds"));
        time.add("total", QUIZ_SEED.get("seconds"));
        quizMessage(ruid, 1802, time);
    }

    /** Whether user uid answered the current question of the anchor ruid's quiz. */
    public static synchronized boolean answered(String ruid, String uid) {
        return QUIZZES.get(ruid).answers.containsKey(uid);
    }

    /** The answer is shown: each user still in is judged (typeID 1807). */
    public static synchronized void revealAnswer(String ruid) {
        Quiz quiz = QUIZZES.get(ruid);
        quiz.status = "4";
        String answer = str(currentQuestion(quiz), "answer");
        Set<String> players = new HashSet<>(quiz.answers.keySet());
        players.addAll(quiz.right.keySet());
        for (String uid : players) {
            if (quiz.out.contains(uid)) continue;
            if (answer.equals(quiz.answers.get(uid))) {
                quiz.right.merge(uid, 1, Integer::sum);
            } else if (cards(uid) > 0 && quiz.used.getOrDefault(uid, 0) < QUIZ_SEED.get("cardsMax").getAsInt()) {
                CARDS.put(uid, cards(uid) - 1);
                quiz.used.merge(uid, 1, Integer::sum);
                quiz.revived.add(uid);
            } else {
                quiz.out.add(uid);
            }
        }
        quizMessage(ruid, 1807, new JsonObject());
    }

    /** The quiz ends: the final result (typeID 1807, status 5). */
    public static synchronized void finishQuiz(String ruid) {
        QUIZZES.get(ruid).status = "5";
        quizMessage(ruid, 1807, new JsonObject());
    }

    private static void quizMessage(String ruid, int typeId, JsonElement content) {
        JsonObject message = ChatServer.message(typeId);
        message.add("content", content);
        ChatServer.broadcast(ruid, message);
    }

    private static JsonObject currentQuestion(Quiz quiz) {
        return QUIZ_SEED.getAsJsonArray("questions").get(Math.max(quiz.index, 0)).getAsJsonObject();
    }

    private static synchronized Object question(String ruid, JsonObject user) {
        Quiz quiz = QUIZZES.get(ruid);
        if (quiz == null) return LiveStub.reply("104", "当前没有答题活动");
        String uid = user == null ? "" : uid(user);
        JsonObject detail = new JsonObject();
        detail.addProperty("status", quiz.status);
        detail.add("banner", QUIZ_SEED.get("banner"));
        detail.addProperty("total", String.valueOf(QUIZ_SEED.getAsJsonArray("questions").size()));
        detail.add("sec", QUIZ_SEED.get("seconds"));
        detail.addProperty("allow", user == null || quiz.out.contains(uid) && !"4".equals(quiz.status) ? "0" : "1");
        detail.addProperty("right", String.valueOf(quiz.right.getOrDefault(uid, 0)));
        detail.addProperty("end", "0");
        detail.addProperty("reward", "0");
        detail.addProperty("coin", "0");
        if (quiz.index >= 0) {
            JsonObject question = currentQuestion(quiz);
            detail.addProperty("qid", String.valueOf(quiz.index + 1));
            detail.add("title", question.get("title"));
            detail.add("options", question.get("options"));
            detail.addProperty("user_answer", quiz.answers.getOrDefault(uid, ""));
            if (!"3".equals(quiz.status)) {
                detail.add("answer", question.get("answer"));
                detail.addProperty("judge", judge(quiz, uid));
                detail.addProperty("no", quiz.out.contains(uid) ? "0" : "1");
            }
        }
        fillCards(detail, quiz, uid);
        return LiveStub.ok(detail);
    }

    private static Object submitAnswer(Request request, JsonObject user) {
        if (user == null) return LiveStub.reply("203", "请先登录");
        synchronized (LivePlayStub.class) {
            Quiz quiz = QUIZZES.get(request.param("rid", ""));
            String uid = uid(user);
            if (quiz == null) return LiveStub.reply("104", "当前没有答题活动");
            if (!"3".equals(quiz.status) || !String.valueOf(quiz.index + 1).equals(request.param("qid", ""))) {
                return LiveStub.reply("105", "答题时间已过");
            }
            if (quiz.out.contains(uid)) return LiveStub.reply("106", "您已经出局了");
            if (quiz.answers.containsKey(uid)) return LiveStub.reply("107", "您已经答过这道题了");
            quiz.answers.put(uid, request.param("answer", ""));
            JsonObject answer = new JsonObject();
            answer.addProperty("user_answer", request.param("answer", ""));
            answer.addProperty("info", "答案已提交");
            fillCards(answer, quiz, uid);
            return LiveStub.ok(answer);
        }
    }

    private static String judge(Quiz quiz, String uid) {
        return quiz.index >= 0 && str(currentQuestion(quiz), "answer").equals(quiz.answers.get(uid)) ? "1" : "0";
    }

    private static void fillCards(JsonObject bean, Quiz quiz, String uid) {
        bean.addProperty("card_total", String.valueOf(cards(uid)));
        bean.addProperty("card_use", "1");
        bean.addProperty("card_used", quiz.revived.contains(uid) ? "1" : "0");
        bean.addProperty("card_usenum", String.valueOf(quiz.used.getOrDefault(uid, 0)));
        bean.addProperty("card_usemax", QUIZ_SEED.get("cardsMax").getAsString());
    }

    private static int cards(String uid) {
        return CARDS.computeIfAbsent(uid, key -> QUIZ_SEED.get("cards").getAsInt());
    }

    /** typeID 151: a song list of the room, its type naming which (the anchor's menu, the requests). */
    private static JsonObject songList(String type, JsonArray songs) {
        JsonObject list = new JsonObject();
        list.addProperty("type", type);
        list.add("liveList", songs);
        JsonObject message = ChatServer.message(151);
        message.add("content", list);
        return message;
    }

    /** A song asked of the anchor joins the room's requests, which the whole room is told of. */
    private static void requestSong(ChatServer.Connection c, String title) {
        if (title.isEmpty()) {
            reply(c, "song_request", "106", "请输入歌名");
            return;
        }
        JsonObject song = new JsonObject();
        JsonObject songs = SEED.getAsJsonObject("songs");
        JsonObject known = songs.has(c.ruid) ? findSong(songs.getAsJsonArray(c.ruid), title) : null;
        song.addProperty("mscName", title);
        song.addProperty("mscFirst", known == null ? "" : str(known, "mscFirst"));
        song.addProperty("salias", c.alias);
        song.addProperty("songTime", System.currentTimeMillis());
        song.addProperty("status", 0);
        JsonArray queue = SONG_QUEUES.computeIfAbsent(c.ruid, key -> new JsonArray());
        song.addProperty("id", String.valueOf(queue.size() + 1));
        queue.add(song);
        ChatServer.broadcast(c.ruid, songList("song_showcalledlist", queue));
    }

    private static JsonObject findSong(JsonArray songs, String title) {
        for (JsonElement element : songs) {
            if (title.equals(str(element.getAsJsonObject(), "mscName"))) return element.getAsJsonObject();
        }
        return null;
    }

    private static void reply(ChatServer.Connection c, String t, String flag, Object content) {
        JsonObject reply = new JsonObject();
        reply.addProperty("t", t);
        reply.addProperty("flag", flag);
        if (content instanceof JsonElement) reply.add("content", (JsonElement) content);
        else reply.addProperty("content", String.valueOf(content));
        JsonObject message = ChatServer.message(701);
        message.add("content", reply);
        c.send(message);
    }

    private static List<ChatServer.Connection> connectionsOf(String ruid, String uid) {
        List<ChatServer.Connection> connections = new ArrayList<>();
        for (ChatServer.Connection connection : ChatServer.connectionsOf(ruid)) {
            if (!connection.guest && connection.uid.equals(uid)) connections.add(connection);
        }
        return connections;
    }

    private static ChatServer.Connection user(String ruid, String uid) {
        List<ChatServer.Connection> connections = connectionsOf(ruid, uid);
        return connections.isEmpty() ? null : connections.get(0);
    }

    private static JsonObject person(String uid, String alias, String rid) {
        JsonObject person = new JsonObject();
        person.addProperty("uid", uid);
        person.addProperty("alias", alias);
        person.addProperty("rid", rid);
        return person;
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement element : list) {
            if (str(element.getAsJsonObject(), "id").equals(id)) return element.getAsJsonObject();
        }
        return null;
    }

    private static boolean contains(JsonArray list, String value) {
        for (JsonElement element : list) {
            if (element.getAsString().equals(value)) return true;
        }
        return false;
    }

    private static String uid(JsonObject user) {
        return user.get("uid").getAsString();
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
