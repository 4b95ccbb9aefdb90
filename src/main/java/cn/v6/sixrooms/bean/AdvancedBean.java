/*
 * A read-only holder of the banner's target user (tuid), background image URL, text and link URL,
 * all as received strings.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * An upgrade banner (typeID 1726).
 */
public class AdvancedBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String tuid;
    private String bgurl;
    private String msg;
    private String linkurl;

    public String getTuid() {
        return tuid;
    }

    public String getBgurl() {
        return bgurl;
    }

    public String getMsg() {
        return msg;
    }

    public String getLinkurl() {
        return linkurl;
    }
}
