/*
 * Serializable value object carrying a room's identifiers and display fields, read and written
 * only through getters and setters. Identity rests on uid alone: equals and hashCode ignore every
 * other field. The uid and rid getters turn a null or empty value into an empty string and store
 * it back, so later reads and toString show '' instead of null.
 */
package cn.v6.sixrooms.v6library.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class SimpleRoomBean implements Serializable {

    /**
     * Java serialization compares this value on read, so changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = -5211_859235_470032857L;

    private String uid;
    private String rid;
    private String flvtitle;
    private String pospic;
    private String videotype;
    private String secflvtitle;
    private String recid;
    private String tplType;
    private String islinkmac;

    public String getRecid() {
        return recid;
    }

    public SimpleRoomBean() {
    }

    public SimpleRoomBean(String uid, String rid) {
        this.uid = uid;
        this.rid = rid;
    }

    public void setRecid(String recid) {
        this.recid = recid;
    }

    public String getUid() {
        // The normalized value is written back to the field, so getUid never returns null.
        if (TextUtils.isEmpty(uid)) {
            uid = "";
        }
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRid() {
        // Same write-back normalization as getUid, so getRid never returns null.
        if (TextUtils.isEmpty(rid)) {
            rid = "";
        }
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getFlvtitle() {
        return flvtitle;
    }

    public void setFlvtitle(String flvtitle) {
        this.flvtitle = flvtitle;
    }

    public String getPospic() {
        return pospic;
    }

    public void setPospic(String pospic) {
        this.pospic = pospic;
    }

    public String getVideotype() {
        return videotype;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }

    public String getSecflvtitle() {
        return secflvtitle;
    }

    public void setSecflvtitle(String secflvtitle) {
        this.secflvtitle = secflvtitle;
    }

    public String getTplType() {
        return tplType;
    }

    public void setTplType(String tplType) {
        this.tplType = tplType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        SimpleRoomBean that = (SimpleRoomBean) o;

        // Distinct beans are equal only when this uid is non-empty and matches the other's uid;
        // two beans with null or empty uid are unequal, even though their hash codes match.
        if (!TextUtils.isEmpty(uid) && uid.equals(that.uid))
            return true;

        return false;
    }

    @Override
    public int hashCode() {
        // Reads the raw field rather than getUid, so a null uid hashes to 0, the same as an empty
        // one.
        return uid != null ? uid.hashCode() : 0;
    }

    public String getIslinkmac() {
        return islinkmac;
    }

    public void setIslinkmac(String islinkmac) {
        this.islinkmac = islinkmac;
    }

    @Override
    public String toString() {
        return "SimpleRoomBean{" +
                "uid='" + uid + '\'' +
                ", rid='" + rid + '\'' +
                ", flvtitle='" + flvtitle + '\'' +
                ", pospic='" + pospic + '\'' +
                ", videotype='" + videotype + '\'' +
                ", secflvtitle='" + secflvtitle + '\'' +
                ", recid='" + recid + '\'' +
                ", tplType='" + tplType + '\'' +
                ", islinkmac='" + islinkmac + '\'' +
                '}';
    }
}
