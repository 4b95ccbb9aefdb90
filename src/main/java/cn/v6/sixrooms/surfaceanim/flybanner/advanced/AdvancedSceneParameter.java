/*
 * Holds the data for one advanced banner: message text, background image URL, and target room id,
 * uid and link. AdvancedElement uses the message and background URL for drawing and the other
 * three to build its touch region.
 */
package cn.v6.sixrooms.surfaceanim.flybanner.advanced;

import cn.v6.sixrooms.surfaceanim.AnimScene.SceneParameter;

public class AdvancedSceneParameter extends SceneParameter{
    /**
     * toRoomId may be null or empty; AdvancedElement turns that into an empty string.
     */
    private String linkurl,toRoomUid,toRoomId;

    private CharSequence msg;

    private String bgUrl;

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public CharSequence getMsg() {
        return msg;
    }

    public void setMsg(CharSequence msg) {
        this.msg = msg;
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
