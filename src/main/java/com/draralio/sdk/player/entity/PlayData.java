/*
 * Serializable value holder for one video, which the player passes to callbacks such as
 * UserCallback and RelateListener.
 */
package com.draralio.sdk.player.entity;

import java.io.Serializable;

/**
 * A video as the player knows it; VIDEO_PLAY answers its url.
 */
public class PlayData implements Serializable {
    private String videoId;
    private String title;
    private String still;
    private String url;

    /**
     * The id is the only value fixed at construction; title and still are filled in afterwards
     * through their setters.
     */
    public PlayData(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStill() {
        return still;
    }

    public void setStill(String still) {
        this.still = still;
    }

    public String getUrl() {
        return url;
    }
}
