/*
 * Plain holder for a notification banner's scene data: the picuser, rid and uid strings and the
 * other party's alias. Each setter stores its argument as given, and each getter returns it
 * unchanged. Nothing is validated, so any field may be null.
 */
package cn.v6.sixrooms.surfaceanim.flybanner.notification;

import cn.v6.sixrooms.surfaceanim.AnimScene;

public class NotificationSceneParameter extends AnimScene.SceneParameter {

    private String picuser;

    private String rid;
    private String uid;
    /**
     * 对方的别名
     */
    private String userAliasName;

    public String getPicuser() {
        return picuser;
    }

    public String getRid() {
        return rid;
    }

    public String getUid() {
        return uid;
    }

    public String getUserAliasName() {
        return userAliasName;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserAliasName(String userAliasName) {
        this.userAliasName = userAliasName;
    }
}
