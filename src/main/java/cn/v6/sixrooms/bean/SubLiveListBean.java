/*
 * One requested song: id and title, the song and its original singer, who requested it, when, and
 * its status code. All fields are read-only.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * A song of the room's song list.
 */
public class SubLiveListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String title;
    /** Song name, original singer, requesting user's alias, request time (ms) and status (0 queued, 1 accepted, 2 rejected). */
    private String mscName;
    private String mscFirst;
    private String salias;
    /**
     * A long of milliseconds, so it can be compared directly with System.currentTimeMillis().
     */
    private long songTime;
    /**
     * An int, so a status never set reads as 0.
     */
    private int status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMscName() {
        return mscName;
    }

    public String getMscFirst() {
        return mscFirst;
    }

    public String getSalias() {
        return salias;
    }

    public long getSongTime() {
        return songTime;
    }

    public int getStatus() {
        return status;
    }
}
