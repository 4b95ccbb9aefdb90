/*
 * Immutable value for one list impression, compared by uid, recid and module together so a set can
 * drop repeated showings.
 */
package cn.v6.sixrooms.v6library.statistic.bean;

import android.text.TextUtils;

/**
 * An anchor shown in a list, reported once per showing.
 */
public class ShowAnchorBean {

    private final String uid;
    private final String recid;
    private final String module;

    public ShowAnchorBean(String uid, String recid, String module) {
        this.uid = uid;
        this.recid = recid;
        this.module = module;
    }

    public String getUid() {
        return uid;
    }

    public String getRecid() {
        return recid;
    }

    public String getModule() {
        return module;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ShowAnchorBean)) {
            return false;
        }
        ShowAnchorBean other = (ShowAnchorBean) o;
        // TextUtils.equals is null-safe, so two beans whose fields are all null are equal.
        return TextUtils.equals(uid, other.uid) && TextUtils.equals(recid, other.recid)
                && TextUtils.equals(module, other.module);
    }

    @Override
    public int hashCode() {
        // Hashes uid only. Equal beans always share a uid, so this stays consistent with equals,
        // while beans differing only in recid or module share a bucket.
        return uid == null ? 0 : uid.hashCode();
    }

    @Override
    public String toString() {
        // Gives the uid alone, which is null when uid is null.
        return uid;
    }
}
