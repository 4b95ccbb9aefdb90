/*
 * Immutable wrapper for one error description; desc is fixed at construction and may be null.
 */
package cn.v6.sixrooms.v6library.bean;

/**
 * What went wrong with a request, as a description to show.
 */
public class EventInfo {
    private final String desc;

    public EventInfo(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
