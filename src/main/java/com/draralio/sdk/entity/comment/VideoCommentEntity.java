/*
 * Extends a comment with its video id, reply count and a nested list of replies of the same type.
 */
package com.draralio.sdk.entity.comment;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment on a video, with its replies. The video id is not in the reply: the list that loads
 * the comment sets it.
 */
public class VideoCommentEntity extends CommentEntity {
    private String videoId;
    private int reply_num;
    /**
     * Starts empty rather than null; reply_num is separate from this list's size and is never
     * checked against it.
     */
    private List<VideoCommentEntity> reply = new ArrayList<>();

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public List<VideoCommentEntity> getReply() {
        return reply;
    }
}
