/*
 * Serializable, read-only entry of the headline rank with uid, alias, pic and num strings filled
 * by parsing.
 */
package cn.v6.sixrooms.v6library.bean;

import java.io.Serializable;

/**
 * A user on the headline rank: what they gave (num).
 */
public class OnHeadlineBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String uid;
    private String alias;
    private String pic;
    /**
     * num is a string; compared as text, "9" sorts after "10", so parse it before comparing
     * amounts.
     */
    private String num;

    public String getUid() {
        return uid;
    }

    public String getAlias() {
        return alias;
    }

    public String getPic() {
        return pic;
    }

    public String getNum() {
        return num;
    }
}
