/*
 * A MessageBean subtype that reports a room's live state and the switch type, both as Strings read
 * through getters.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * The room's live state changes (typeID 105).
 */
public class LiveStateBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String liveState;
    private String switchtype;

    public String getLiveState() {
        return liveState;
    }

    public String getSwitchtype() {
        return switchtype;
    }
}
