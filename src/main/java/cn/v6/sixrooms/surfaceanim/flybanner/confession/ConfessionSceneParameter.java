/*
 * Holds the data for one confession banner: background URL, sender, recipient, message and two
 * ids. The name and message setters clip long input to its first 6 or 12 characters and append S.
 * A null value is stored unchanged.
 */
package cn.v6.sixrooms.surfaceanim.flybanner.confession;

import cn.v6.sixrooms.surfaceanim.AnimScene;

public class ConfessionSceneParameter extends AnimScene.SceneParameter {
    private String bgUrl;
    private String toUser;
    private String fromUser;
    private String text;
    private String uid;
    private String rid;

    private static final String S = "...";

    public String getBgUrl() {
        return bgUrl;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getRid() {
        return rid;
    }

    public String getText() {
        return text;
    }

    public String getToUser() {
        return toUser;
    }

    public String getUid() {
        return uid;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public void setFromUser(String fromUser) {
        // For example, "abcdefgh" (8 characters) becomes "abcdef" followed by S, while a name of
        // exactly 6 characters is kept as is.
        if (fromUser != null && fromUser.length()>6){
            this.fromUser = fromUser.substring(0,6)+S;
        }else{
            this.fromUser = fromUser;
        }
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setText(String text) {
        // The message gets twice the name limit: 13 or more characters are cut to 12, followed by
        // S.
        if (text != null && text.length() > 12){
            this.text = text.substring(0,12)+S;
        }else {
            this.text = text;
        }
    }

    public void setToUser(String toUser) {
        if (toUser != null && toUser.length()>6){
            this.toUser = toUser.substring(0,6)+S;
        }else {
            this.toUser = toUser;
        }
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
