/*
 * A comment's fields as the reply names them, filled by Gson; only the like count and is_like have
 * setters, so they are the fields code may change after a reply is read.
 */
package com.draralio.sdk.entity.comment;

import java.io.Serializable;

public class CommentEntity implements Serializable {
    private String comment_id;
    private String user_id;
    private String nickname;
    private String avatar;
    private String content;
    private String create_time;
    private int like_num;
    /**
     * Kept as the int the reply gave; its values are not interpreted here.
     */
    private int is_like;

    public String getComment_id() {
        return comment_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }
}
