/*
 * Keeps the three parts of a become-god message and rebuilds the banner text through setMsg
 * whenever any part is set. Because of that, the setters can be called in any order.
 */
package cn.v6.sixrooms.surfaceanim.flybanner.becomegod;

import cn.v6.sixrooms.surfaceanim.flybanner.advanced.AdvancedSceneParameter;

/**
 * A user became a god of an anchor: the banner's text is made of the names and the rank.
 */
public class BecomeGodSceneParameter extends AdvancedSceneParameter {

    private String fromUser;
    private String toUser;
    private GodType godType;

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
        updateMsg();
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
        updateMsg();
    }

    public void setGodType(GodType godType) {
        this.godType = godType;
        updateMsg();
    }

    /**
     * Each setter calls this, so the last one called leaves the full text; a null rank contributes
     * an empty string.
     */
    private void updateMsg() {
        setMsg(fromUser + "成为" + toUser + "的" + (godType == null ? "" : godType.title));
    }
}
