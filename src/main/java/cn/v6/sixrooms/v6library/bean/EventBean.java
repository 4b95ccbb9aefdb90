/*
 * Banner fields have getters only and are filled by parsing. clickable is the only state that can
 * change; it starts true, and only setClickable changes it.
 */
package cn.v6.sixrooms.v6library.bean;

/**
 * A hall banner: its picture and what a tap opens (type "1" a room of uid, else url).
 */
public class EventBean {
    private String bannerimg;
    private String type;
    private String uid;
    private String url;
    /** False while a tap's game is being opened, so a second tap only waits. */
    private boolean clickable = true;

    public String getBannerimg() {
        return bannerimg;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public boolean isClickable() {
        return clickable;
    }

    /**
     * Nothing in this class sets it back to true, so whoever clears it must restore it.
     */
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
