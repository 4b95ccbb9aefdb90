package com.draralio.sdk.entity.comment;

/**
 * The row that stands in a comment list that has no comment.
 */
public class NoCommentEntity {
}
