/*
 * Read-only room record; id holds the anchor's uid and rid the room number, two different values
 * that must not be swapped, while uoption nests the anchor's picture and live-type options.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * The room: its anchor's uid (id), the room number (rid), the anchor's name and wealth rank.
 */
public class RoominfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String rid;
    private String alias;
    private String wealthrank;
    private UoptionBean uoption;

    public String getId() {
        return id;
    }

    public String getRid() {
        return rid;
    }

    public String getAlias() {
        return alias;
    }

    public String getWealthrank() {
        return wealthrank;
    }

    public UoptionBean getUoption() {
        return uoption;
    }
}
