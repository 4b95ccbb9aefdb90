/*
 * Row actions that a comment adapter reports, each with the comment and its adapter position:
 * like, reply, open all replies, delete.
 */
package com.draralio.sdk.ui.comment;

import com.draralio.sdk.entity.comment.VideoCommentEntity;

/**
 * Taps on a comment row.
 */
public interface CommentListener {
    void onLike(VideoCommentEntity entity, int position);

    void onReply(VideoCommentEntity entity, int position);

    void onAllReply(VideoCommentEntity entity, int position);

    void onDel(VideoCommentEntity entity, int position);
}
