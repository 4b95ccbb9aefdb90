package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * A song of the room's song list.
 */
public class SubLiveListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
