/* Stub server: the video SDK's API (com.draralio.sdk.net.Path), from the seed data in seed/video. */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Replies are {"retcode":"200","retmsg":"ok","data":...}; a refused call has another retcode.
 * The feeds page by load type (0 starts over, 1 goes on) and the caller's install id (udid);
 * comment lists page by pg and sz. Comments, replies and likes are kept in memory.
 */
final class VideoSdkStub {
    private static final String API = "api.draralio.example";
    private static final String STATIC = "static.draralio.example";
    private static final int FEED_PAGE = 6;
    private static final int RELATED = 6;

    private final String mBase;
    private final JsonArray mChannels = Seed.load("video/channels.json").getAsJsonArray();
    private final List<JsonObject> mVideos = objects(Seed.load("video/videos.json").getAsJsonArray());
    private final List<JsonObject> mLittle = objects(Seed.load("video/little.json").getAsJsonArray());
    private final Map<String, List<JsonObject>> mComments = new HashMap<>();
    private final Set<String> mLikes = new HashSet<>();
    private final Map<String, Integer> mCursors = new HashMap<>();
    private int mNextCommentId = 1000;

    private VideoSdkStub(String base) {
        mBase = base;
        for (Map.Entry<String, JsonElement> entry : Seed.load("video/comments.json").getAsJsonObject().entrySet()) {
            mComments.put(entry.getKey(), objects(entry.getValue().getAsJsonArray()));
        }
    }

    static void register(StubServer server) {
        VideoSdkStub stub = new VideoSdkStub(server.baseUrl());
        server.route(STATIC, "/video/getchannel", r -> ok(stub.mChannels));
        server.route(STATIC, "/video/relation", stub::relation);
        server.route(STATIC, "*", stub::file);
        server.route(API, "/video/feed", r -> stub.page("feed|" + r.param("channel_id"), stub.channel(r.param("channel_id")), r, FEED_PAGE));
        server.route(API, "/video/ugcfeed", r -> stub.page("ugc", stub.mLittle, r, r.intParam("sz", FEED_PAGE)));
        server.route(API, "/video/detail", r -> stub.video(r.param("id"), false));
        server.route(API, "/video/play", r -> stub.video(r.param("id"), true));
        server.route(API, "/comment/commentlist", stub::commentList);
        server.route(API, "/comment/replylist", stub::replyList);
        server.route(API, "/comment/addcomment", stub::addComment);
        server.route(API, "/comment/like", stub::like);
        server.route(API, "/comment/delcomment", stub::delComment);
    }

    private synchronized Object relation(Request r) {
        JsonObject video = find(r.param("id"));
        if (video == null) return fail("404", "no such video");
        JsonArray list = new JsonArray();
        List<JsonObject> pool = video.has("channel_id") ? channel(video.get("channel_id").getAsString()) : mLittle;
        for (JsonObject other : pool) {
            if (list.size() < RELATED && other != video) list.add(media(other));
        }
        return ok(list);
    }

    /** Covers and avatars are one small picture; media files are not served. */
    private Object file(Request r) {
        if (r.path.startsWith("/img/")) return new Request.Reply(200, "image/png", Seed.bytes("video/cover.png"));
        return new Request.Reply(404, "text/plain", "no such file".getBytes());
    }

    private synchronized Object page(String list, List<JsonObject> videos, Request r, int size) {
        String key = r.param("udid", "") + "|" + list;
        int from = "0".equals(r.param("load_type", "0")) ? 0 : mCursors.getOrDefault(key, 0);
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + size, videos.size()); i++) page.add(media(videos.get(i)));
        mCursors.put(key, from + page.size());
        return ok(page);
    }

    private synchronized Object video(String id, boolean play) {
        JsonObject video = find(id);
        if (video == null) return fail("404", "no such video");
        if (!play) return ok(media(video));
        JsonObject data = new JsonObject();
        data.addProperty("videoId", id);
        data.addProperty("url", mBase + video.get("url").getAsString());
        return ok(data);
    }

    private synchronized Object commentList(Request r) {
        return ok(page(comments(r.param("video_id")), r));
    }

    private synchronized Object replyList(Request r) {
        JsonObject comment = findComment(r.param("video_id"), r.param("comment_id"), null);
        if (comment == null) return fail("404", "no such comment");
        return ok(page(objects(replies(comment)), r));
    }

    private JsonArray page(List<JsonObject> comments, Request r) {
        int size = r.intParam("sz", 10);
        int from = r.intParam("pg", 0) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + size, comments.size()); i++) {
            page.add(comment(comments.get(i), r.param("user_id", "")));
        }
        return page;
    }

    private synchronized Object addComment(Request r) {
        String userId = r.param("user_id", "");
        String content = r.param("content", "").trim();
        if (userId.isEmpty()) return fail("401", "login first");
        if (content.isEmpty()) return fail("400", "empty comment");
        JsonObject comment = new JsonObject();
        comment.addProperty("comment_id", "c" + mNextCommentId++);
        comment.addProperty("user_id", userId);
        comment.addProperty("nickname", r.param("nickname", userId));
        comment.addProperty("avatar", r.param("avatar", ""));
        comment.addProperty("content", content);
        comment.addProperty("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        comment.addProperty("like_num", 0);
        String replyId = r.param("reply_id");
        if (replyId == null || replyId.isEmpty()) {
            comments(r.param("video_id")).add(0, comment);
        } else {
            JsonObject[] parent = new JsonObject[1];
            JsonObject target = findComment(r.param("video_id"), replyId, parent);
            if (target == null) return fail("404", "no such comment");
            replies(parent[0] != null ? parent[0] : target).add(comment);
        }
        return ok(comment(comment, userId));
    }

    private synchronized Object like(Request r) {
        String userId = r.param("user_id", "");
        JsonObject comment = findComment(r.param("video_id"), r.param("comment_id"), null);
        if (userId.isEmpty()) return fail("401", "login first");
        if (comment == null) return fail("404", "no such comment");
        if (!mLikes.add(comment.get("comment_id").getAsString() + "|" + userId)) return fail("409", "already liked");
        comment.addProperty("like_num", comment.get("like_num").getAsInt() + 1);
        return ok(null);
    }

    private synchronized Object delComment(Request r) {
        JsonObject[] parent = new JsonObject[1];
        JsonObject comment = findComment(r.param("video_id"), r.param("comment_id"), parent);
        if (comment == null) return fail("404", "no such comment");
        if (!comment.get("user_id").getAsString().equals(r.param("user_id"))) return fail("403", "not your comment");
        if (parent[0] == null) comments(r.param("video_id")).remove(comment);
        else replies(parent[0]).remove(comment);
        return ok(null);
    }

    private List<JsonObject> channel(String channelId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject video : mVideos) {
            if (video.get("channel_id").getAsString().equals(channelId)) list.add(video);
        }
        return list;
    }

    private JsonObject find(String id) {
        for (List<JsonObject> videos : java.util.Arrays.asList(mVideos, mLittle)) {
            for (JsonObject video : videos) {
                if (video.get("video_id").getAsString().equals(id)) return video;
            }
        }
        return null;
    }

    private List<JsonObject> comments(String videoId) {
        return mComments.computeIfAbsent(String.valueOf(videoId), k -> new ArrayList<>());
    }

    private static JsonArray replies(JsonObject comment) {
        if (!comment.has("reply")) comment.add("reply", new JsonArray());
        return comment.getAsJsonArray("reply");
    }

    /** A comment or a reply by id; parent[0] is set to the comment a reply is under. */
    private JsonObject findComment(String videoId, String commentId, JsonObject[] parent) {
        for (JsonObject comment : comments(videoId)) {
            if (comment.get("comment_id").getAsString().equals(commentId)) return comment;
            for (JsonElement reply : replies(comment)) {
                if (reply.getAsJsonObject().get("comment_id").getAsString().equals(commentId)) {
                    if (parent != null) parent[0] = comment;
                    return reply.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A video as the SDK gets it: picture and media paths on this server. */
    private JsonObject media(JsonObject video) {
        JsonObject copy = video.deepCopy();
        copy.addProperty("image", mBase + video.get("image").getAsString());
        copy.remove("url");
        return copy;
    }

    /** A comment as user userId sees it: its reply count and whether the user liked it. */
    private JsonObject comment(JsonObject stored, String userId) {
        JsonObject copy = stored.deepCopy();
        copy.remove("reply");
        copy.addProperty("reply_num", stored.has("reply") ? stored.getAsJsonArray("reply").size() : 0);
        copy.addProperty("is_like", mLikes.contains(stored.get("comment_id").getAsString() + "|" + userId) ? 1 : 0);
        String avatar = stored.get("avatar").getAsString();
        if (avatar.startsWith("/")) copy.addProperty("avatar", mBase + avatar);
        return copy;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array) list.add(element.getAsJsonObject());
        return list;
    }

    private static String ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("retcode", "200");
        reply.addProperty("retmsg", "ok");
        reply.add("data", data);
        return reply.toString();
    }

    private static String fail(String retcode, String retmsg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("retcode", retcode);
        reply.addProperty("retmsg", retmsg);
        return reply.toString();
    }
}
