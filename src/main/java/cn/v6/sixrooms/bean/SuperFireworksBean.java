/*
 * Fireworks banner message. The room fields, the lighter's name and bg have only getters, while
 * itemtitle and subtitle also have setters, so those two texts can be replaced after the object is
 * built.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * Super fireworks are lit (typeIDs 431, 432): who (uname) lit what (itemtitle, subtitle) in which
 * room (localname, localrid, localuid), and the banner's background (bg).
 */
public class SuperFireworksBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String localname;
    private String localrid;
    private String localuid;
    private String uname;
    /**
     * bg is held as a plain string; the class does not check its form.
     */
    private String bg;
    private String itemtitle;
    private String subtitle;

    /**
     * Overwrites the title; getItemtitle returns the new value from then on.
     */
    public void setItemtitle(String itemtitle) {
        this.itemtitle = itemtitle;
    }

    /**
     * Same as setItemtitle, for the subtitle line.
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getLocalname() {
        return localname;
    }

    public String getLocalrid() {
        return localrid;
    }

    public String getLocaluid() {
        return localuid;
    }

    public String getUname() {
        return uname;
    }

    public String getBg() {
        return bg;
    }

    public String getItemtitle() {
        return itemtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
