/*
 * Holds one tab of the radio category menu; the class never assigns its own fields, so they are
 * read only through the getters.
 */
package cn.v6.sixrooms.bean;

/**
 * A radio category tab; its type is the request (padapi) that lists it, active marks the shown one.
 */
public class RadioMenuBean {
    private String title;
    private String type;
    private int active;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getActive() {
        return active;
    }
}
