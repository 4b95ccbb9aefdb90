/*
 * Plain data holder that extends the scene parameter with the two user names, the background
 * picture URL, and the target room's id and uid.
 */
package cn.v6.sixrooms.surfaceanim.flybanner.superfireworks;

import cn.v6.sixrooms.surfaceanim.AnimScene;

/**
 * A super fireworks banner: who set it off for whom, its background, and the room a tap opens.
 */
public class SuperFireworksSceneParameter extends AnimScene.SceneParameter {

    private String fromUser;
    private String toUser;
    /**
     * URL of the background picture; the setter stores it as given, empty or null included.
     */
    private String bgUrl;
    /**
     * Id and uid of the room that a tap on the banner opens; nothing here checks that both are set
     * together.
     */
    private String toRoomId;
    private String toRoomUid;

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public String getToRoomId() {
        return toRoomId;
    }

    public void setToRoomId(String toRoomId) {
        this.toRoomId = toRoomId;
    }

    public String getToRoomUid() {
        return toRoomUid;
    }

    public void setToRoomUid(String toRoomUid) {
        this.toRoomUid = toRoomUid;
    }
}
