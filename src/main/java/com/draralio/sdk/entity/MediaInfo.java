/*
 * One video as list and detail replies give it: id, title, image, like count, provider and
 * creation time, in fields named as the reply's keys so Gson can fill them.
 */
package com.draralio.sdk.entity;

import java.io.Serializable;

public class MediaInfo implements Serializable {
    private String video_id;
    private String title;
    private String image;
    /**
     * Has no setter, so it keeps the count the reply gave.
     */
    private int like_num;
    private Provider provider;
    /**
     * Kept as the text the reply gave, not parsed.
     */
    private String create_time;

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getLike_num() {
        return like_num;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
