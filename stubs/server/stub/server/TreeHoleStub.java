/* Stub server: the host app's tree hole API (trees, holes, comments) and the night-mode cards. */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TreeHoleStub {

    private static final String PATH = "/api/night/TreeHole/";

    /** The night-mode cards and trees, expressions (seed/treehole/treehole.json). */
    public static final JsonObject STATE = new JsonObject();
    /** Every hole: the ForestEntity fields plus t_id and owner (the author's user id, 0 for seeded ones). */
    public static final List<JsonObject> HOLES = new CopyOnWriteArrayList<>();
    /** Comments: h_id, e_id, user_nickname, create_time. */
    private static final List<JsonObject> COMMENTS = new CopyOnWriteArrayList<>();
    /** The holes each user (by id) has opened. */
    private static final Map<Integer, Set<Integer>> VIEWED = new ConcurrentHashMap<>();
    private static int sNextHoleId = 1;

    private TreeHoleStub() {
    }

    static void register(StubServer server) {
        JsonObject seed = NewsStub.withServer(Seed.load("treehole/treehole.json"), server.baseUrl()).getAsJsonObject();
        seed.entrySet().forEach(e -> STATE.add(e.getKey(), e.getValue()));
        for (JsonElement e : seed.getAsJsonArray("holes")) {
            JsonObject hole = e.getAsJsonObject();
            addHole(hole.get("t_id").getAsInt(), 0, hole.get("title").getAsString(), hole.get("content").getAsString(),
                    hole.get("user_nickname").getAsString(), hole.get("create_time").getAsString()).add("view_num", hole.get("view_num"));
        }
        seed.getAsJsonArray("comments").forEach(e -> COMMENTS.add(e.getAsJsonObject()));
        for (JsonObject hole : HOLES) hole.addProperty("comment_num", commentsOf(hole.get("id").getAsInt()).size());
        NewsStub.ADS.put("4", seed.getAsJsonObject("cardAd"));

        server.route("", "/Index/modelStatus.html", r -> NewsStub.ok(STATE.get("cards")));
        server.route("", PATH + "getHoleType.html", r -> trees());
        server.route("", PATH + "getHole.html", TreeHoleStub::holes);
        server.route("", PATH + "getMyHole.html", TreeHoleStub::myHoles);
        server.route("", PATH + "postHole.html", TreeHoleStub::post);
        server.route("", PATH + "delMyHole.html", TreeHoleStub::delete);
        server.route("", PATH + "getHoleDetail.html", TreeHoleStub::detail);
        server.route("", PATH + "getHoleExpression.html", r -> NewsStub.ok(STATE.get("expressions")));
        server.route("", PATH + "postHoleComment.html", TreeHoleStub::comment);
    }

    /** A new hole, newest of all. */
    public static synchronized JsonObject addHole(int treeId, int owner, String title, String content, String nickname, String time) {
        JsonObject hole = new JsonObject();
        hole.addProperty("id", sNextHoleId++);
        hole.addProperty("t_id", treeId);
        hole.addProperty("owner", owner);
        hole.addProperty("title", title);
        hole.addProperty("content", content);
        hole.addProperty("create_time", time);
        hole.addProperty("comment_num", 0);
        hole.addProperty("view_num", 0);
        hole.addProperty("user_nickname", nickname);
        HOLES.add(hole);
        return hole;
    }

    /** The trees, each with all_num: how often its holes were viewed. */
    private static String trees() {
        JsonArray trees = new JsonArray();
        for (JsonElement e : STATE.getAsJsonArray("trees")) {
            JsonObject tree = e.getAsJsonObject().deepCopy();
            int views = 0;
            for (JsonObject hole : HOLES) {
                if (hole.get("t_id").equals(tree.get("id"))) views += hole.get("view_num").getAsInt();
            }
            tree.addProperty("all_num", views);
            trees.add(tree);
        }
        return NewsStub.ok(trees);
    }

    /** A page of a tree's holes (all trees without t_id): order 1 newest first, 2 most viewed first. */
    private static String holes(Request r) {
        String tree = r.param("t_id");
        List<JsonObject> of = new ArrayList<>();
        for (JsonObject hole : HOLES) {
            if (tree == null || hole.get("t_id").getAsString().equals(tree)) of.add(hole);
        }
        Comparator<JsonObject> newest = Comparator.comparingInt(h -> -h.get("id").getAsInt());
        of.sort(r.intParam("order", 1) == 2 ? Comparator.<JsonObject>comparingInt(h -> -h.get("view_num").getAsInt()).thenComparing(newest) : newest);
        return NewsStub.ok(page(r, of));
    }

    /** Type 1: the user's own holes; type 2: the holes the user opened; with the counts of both. */
    private static String myHoles(Request r) {
        JsonObject user = HostUsers.byToken(r.param("token"));
        if (user == null) return NewsStub.fail(10001, "登录已过期，请重新登录");
        List<JsonObject> own = new ArrayList<>();
        List<JsonObject> viewed = new ArrayList<>();
        Set<Integer> opened = VIEWED.getOrDefault(user.get("id").getAsInt(), new HashSet<>());
        for (JsonObject hole : HOLES) {
            if (hole.get("owner").equals(user.get("id"))) own.add(0, hole);
            if (opened.contains(hole.get("id").getAsInt())) viewed.add(0, hole);
        }
        JsonObject reply = page(r, r.intParam("type", 1) == 2 ? viewed : own);
        reply.addProperty("secret_num", own.size());
        reply.addProperty("viewed_num", viewed.size());
        return NewsStub.ok(reply);
    }

    /** A new hole of the user; type 1 is anonymous (no nickname shown). */
    private static String post(Request r) {
        JsonObject user = HostUsers.byToken(r.param("token"));
        if (user == null) return NewsStub.fail(10001, "登录已过期，请重新登录");
        String title = r.param("title", "").trim();
        String content = r.param("content", "").trim();
        if (title.isEmpty() || content.isEmpty()) return NewsStub.fail(0, "标题和内容不能为空");
        int tree = r.intParam("t_id", 0);
        boolean known = false;
        for (JsonElement e : STATE.getAsJsonArray("trees")) known |= e.getAsJsonObject().get("id").getAsInt() == tree;
        if (!known) return NewsStub.fail(0, "树林不存在");
        String nickname = r.intParam("type", 1) == 1 ? "" : user.get("user_nickname").getAsString();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        return NewsStub.ok(addHole(tree, user.get("id").getAsInt(), title, content, nickname, time).get("id"));
    }

    /** Deletes one of the user's own holes. */
    private static String delete(Request r) {
        JsonObject user = HostUsers.byToken(r.param("token"));
        if (user == null) return NewsStub.fail(10001, "登录已过期，请重新登录");
        JsonObject hole = hole(r.intParam("id", 0));
        if (hole == null || !hole.get("owner").equals(user.get("id"))) return NewsStub.fail(0, "只能删除自己的树洞");
        HOLES.remove(hole);
        return NewsStub.ok("删除成功");
    }

    /** A hole and a page of its comments (newest first); opening it counts a view, and for a user, marks it viewed. */
    private static String detail(Request r) {
        JsonObject hole = hole(r.intParam("id", 0));
        if (hole == null) return NewsStub.fail(0, "树洞不存在");
        synchronized (hole) {
            hole.addProperty("view_num", hole.get("view_num").getAsInt() + 1);
        }
        JsonObject user = HostUsers.byToken(r.param("token"));
        if (user != null) VIEWED.computeIfAbsent(user.get("id").getAsInt(), id -> ConcurrentHashMap.newKeySet()).add(hole.get("id").getAsInt());
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject comment : commentsOf(hole.get("id").getAsInt())) {
            JsonObject shown = new JsonObject();
            shown.add("user_nickname", comment.get("user_nickname"));
            shown.add("create_time", comment.get("create_time"));
            shown.add("expression", expression(comment.get("e_id").getAsInt()));
            comments.add(0, shown);
        }
        JsonObject reply = new JsonObject();
        reply.add("info", hole);
        reply.add("comment", page(r, comments).get("data"));
        return NewsStub.ok(reply);
    }

    /** The user comments a hole with an expression. */
    private static String comment(Request r) {
        JsonObject user = HostUsers.byToken(r.param("token"));
        if (user == null) return NewsStub.fail(10001, "登录已过期，请重新登录");
        JsonObject hole = hole(r.intParam("h_id", 0));
        if (hole == null) return NewsStub.fail(0, "树洞不存在");
        if (expression(r.intParam("e_id", 0)) == null) return NewsStub.fail(0, "表情不存在");
        JsonObject comment = new JsonObject();
        comment.addProperty("h_id", hole.get("id").getAsInt());
        comment.addProperty("e_id", r.intParam("e_id", 0));
        comment.add("user_nickname", user.get("user_nickname"));
        comment.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        COMMENTS.add(comment);
        synchronized (hole) {
            hole.addProperty("comment_num", hole.get("comment_num").getAsInt() + 1);
        }
        return NewsStub.ok("评论成功");
    }

    /** {data: one page}: page from 1 (0 counts as 1), limit its size. */
    private static JsonObject page(Request r, List<JsonObject> items) {
        int limit = Math.max(r.intParam("limit", 10), 1);
        int from = (Math.max(r.intParam("page", 1), 1) - 1) * limit;
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(from + limit, items.size()); i++) data.add(items.get(i));
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    private static JsonObject hole(int id) {
        for (JsonObject hole : HOLES) {
            if (hole.get("id").getAsInt() == id) return hole;
        }
        return null;
    }

    private static List<JsonObject> commentsOf(int holeId) {
        List<JsonObject> of = new ArrayList<>();
        for (JsonObject comment : COMMENTS) {
            if (comment.get("h_id").getAsInt() == holeId) of.add(comment);
        }
        return of;
    }

    private static JsonElement expression(int id) {
        for (JsonElement e : STATE.getAsJsonArray("expressions")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e;
        }
        return null;
    }
}
