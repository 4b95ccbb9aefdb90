/*
 * Keeps four uid/alias pairs (room, temp, target, change) on one object, each pair written
 * together by its setter and read back through separate getters. Only the temp and change pairs
 * have methods that reset them to null; room and target can only be overwritten. Nothing is
 * checked or shared between instances.
 */
package cn.v6.sixrooms.utils;

// 保存房间用户、临时用户、目标用户和变更用户的 uid 与别名
public class GiftBoxUserManager {

    /**
     * All eight fields start as null, so a getter returns null until its pair's setter has run.
     */
    private String roomUid;
    private String roomAlias;
    private String tempUid;
    private String tempAlias;
    private String targetUid;
    private String targetAlias;
    private String changeUid;
    private String changeAlias;

    /**
     * The private constructor leaves newInstance as the only way in, and each call builds a new,
     * independent holder.
     */
    private GiftBoxUserManager() {
    }

    public static GiftBoxUserManager newInstance() {
        return new GiftBoxUserManager();
    }

    /**
     * Both values are stored exactly as passed, with no null or empty check, replacing the earlier
     * pair.
     */
    public void setRoomUserInfo(String roomUid, String roomAlias) {
        this.roomUid = roomUid;
        this.roomAlias = roomAlias;
    }

    public void setTempUserInfo(String tempUid, String tempAlias) {
        this.tempUid = tempUid;
        this.tempAlias = tempAlias;
    }

    public void setTargetUserInfo(String targetUid, String targetAlias) {
        this.targetUid = targetUid;
        this.targetAlias = targetAlias;
    }

    public void setChangeUserInfo(String changeUid, String changeAlias) {
        this.changeUid = changeUid;
        this.changeAlias = changeAlias;
    }

    /**
     * 清空临时用户信息
     */
    public void setEmptyTempUserInfo() {
        this.tempUid = null;
        this.tempAlias = null;
    }

    /**
     * Once this runs, getChangeUid and getChangeAlias return null.
     */
    public void setEmptyChangeUserInfo() {
        this.changeUid = null;
        this.changeAlias = null;
    }

    public String getRoomUid() {
        return roomUid;
    }

    public String getRoomAlias() {
        return roomAlias;
    }

    public String getTempUid() {
        return tempUid;
    }

    public String getTempAlias() {
        return tempAlias;
    }

    public String getTargetUid() {
        return targetUid;
    }

    public String getTargetAlias() {
        return targetAlias;
    }

    public String getChangeUid() {
        return changeUid;
    }

    public String getChangeAlias() {
        return changeAlias;
    }

    @Override
    public String toString() {
        // A null field still prints inside the quotes, for example roomUid='null'.
        return "GiftBoxUserManager{" +
                "roomUid='" + roomUid + '\'' +
                ", roomAlias='" + roomAlias + '\'' +
                ", tempUid='" + tempUid + '\'' +
                ", tempAlias='" + tempAlias + '\'' +
                ", targetUid='" + targetUid + '\'' +
                ", targetAlias='" + targetAlias + '\'' +
                ", changeUid='" + changeUid + '\'' +
                ", changeAlias='" + changeAlias + '\'' +
                '}';
    }
}
