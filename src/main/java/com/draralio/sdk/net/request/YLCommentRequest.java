/*
 * One shared instance builds the comment calls: list, reply list, add, like and delete each set
 * their own parameters, and send adds the SDK user's fields before Request adds the common ones
 * and Net sends the call. Lists and add parse into comment types; like and delete take a caller's
 * map and an NSubscriber2, which gets the whole reply.
 */
package com.draralio.sdk.net.request;

import com.draralio.sdk.entity.comment.VideoCommentEntity;
import com.draralio.sdk.net.NSubscriber;
import com.draralio.sdk.net.NSubscriber2;
import com.draralio.sdk.net.Path;
import com.draralio.sdk.net.Urls;
import com.draralio.sdk.user.YLUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Comment calls. Each one carries the logged-in SDK user (id, nickname, avatar), so the server
 * knows who likes, writes and deletes.
 */
public class YLCommentRequest extends Request {
    private static final YLCommentRequest sInstance = new YLCommentRequest();

    public static YLCommentRequest instance() {
        return sInstance;
    }

    public void commentList(String videoId, int page, int size, NSubscriber<List<VideoCommentEntity>> subscriber) {
        Map<String, String> params = new HashMap<>();
        params.put("video_id", videoId);
        // Page and size go as decimal text under pg and sz.
        params.put("pg", String.valueOf(page));
        params.put("sz", String.valueOf(size));
        send(Path.COMMENT_COMMENT_LIST, params, subscriber);
    }

    public void replyList(String videoId, String commentId, int page, int size, NSubscriber<List<VideoCommentEntity>> subscriber) {
        Map<String, String> params = new HashMap<>();
        params.put("video_id", videoId);
        params.put("comment_id", commentId);
        params.put("pg", String.valueOf(page));
        params.put("sz", String.valueOf(size));
        send(Path.COMMENT_REPLY_LIST, params, subscriber);
    }

    /**
     * replyId null writes a comment on the video, else a reply to that comment.
     */
    public void addComment(String videoId, String replyId, String content, NSubscriber<VideoCommentEntity> subscriber) {
        Map<String, String> params = new HashMap<>();
        params.put("video_id", videoId);
        // Request drops a null replyId, so a top-level comment sends no reply_id at all.
        params.put("reply_id", replyId);
        params.put("content", content);
        send(Path.COMMENT_ADD_COMMENT, params, subscriber);
    }

    public void likeComment(Map params, NSubscriber2 subscriber) {
        // send writes into the caller's map, so it must accept put, and it keeps the user fields
        // afterwards.
        send(Path.COMMENT_LIKE_COMMENT, params, subscriber);
    }

    public void delComment(Map params, NSubscriber2 subscriber) {
        send(Path.COMMENT_DEL_COMMENT, params, subscriber);
    }

    private void send(Path path, Map<String, String> params, NSubscriber subscriber) {
        YLUser user = YLUser.getInstance();
        // User fields overwrite caller keys of the same name; a null one is dropped later.
        params.put("user_id", user.getUserId());
        params.put("nickname", user.getNickName());
        params.put("avatar", user.getUserHead());
        request(Urls.getCommonUrl(path), params, subscriber);
    }
}
