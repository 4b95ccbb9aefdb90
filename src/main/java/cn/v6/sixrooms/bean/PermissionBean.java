/*
 * A MessageBean subtype for a permission change. It carries the permission type and an int value,
 * and both can be set.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * A room permission changes: public chat or ranking (typeID 114).
 */
public class PermissionBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String type;
    /**
     * The value is an int and has a setter but no getter, so it defaults to 0 until setValue is
     * called.
     */
    private int value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
