/*
 * Tab from the config menu with title, type, mtype, def and pic, most of them settable by the
 * client. zero starts false, so every tab counts as non-empty until it is marked.
 */
package cn.v6.sixrooms.v6library.bean;

import java.io.Serializable;

/**
 * A hall tab from the config menu; zero marks a tab whose list is empty.
 */
public class LiveMenuBean implements Serializable {
    private String title;
    private String type;
    /**
     * mtype can be set but has no getter in this class.
     */
    private String mtype;
    private String def;
    private String pic;
    private boolean zero;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getDef() {
        return def;
    }

    public void setDef(String def) {
        this.def = def;
    }

    public String getPic() {
        return pic;
    }

    public boolean isZero() {
        return zero;
    }

    /**
     * Marks or clears the empty state; nothing in this class resets it.
     */
    public void setZero(boolean zero) {
        this.zero = zero;
    }
}
