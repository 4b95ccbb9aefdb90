/*
 * A read-only holder of the user's alias, an ralias, a background (bg), the rank reached and a
 * room id, all as received strings.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * A user reaching the top wealth rank (typeID 430).
 */
public class BecomeGodBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String alias;
    private String ralias;
    private String bg;
    private String rank;
    private String rid;

    public String getAlias() {
        return alias;
    }

    public String getRalias() {
        return ralias;
    }

    public String getBg() {
        return bg;
    }

    public String getRank() {
        return rank;
    }

    public String getRid() {
        return rid;
    }
}
