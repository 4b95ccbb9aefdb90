/*
 * A Serializable record of one lottery started in a room, with a nested Prize. Identity rests on
 * id alone: equals and hashCode both use only it, so two copies of the same lottery match in sets
 * and maps even when their other fields differ. Flags and counts such as isEnd, isOnly and
 * playNums are Strings and must be parsed before use.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * A lottery started in the room (typeID 1522).
 */
public class LotteryGameBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String uid;
    private String ualias;
    private String type;
    private String typename;
    private String gtype;
    private String isEnd;
    private String isOnly;
    private String ltm;
    private String playNums;
    /**
     * userList is a single String, not a List, so any splitting into users is left to the caller.
     */
    private String userList;
    private Prize prize;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getUalias() {
        return ualias;
    }

    public String getType() {
        return type;
    }

    public String getTypename() {
        return typename;
    }

    public String getGtype() {
        return gtype;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public String getIsOnly() {
        return isOnly;
    }

    public String getLtm() {
        return ltm;
    }

    public String getPlayNums() {
        return playNums;
    }

    public String getUserList() {
        return userList;
    }

    public Prize getPrize() {
        return prize;
    }

    /**
     * Prize must be Serializable too, because serializing the outer bean also writes the prize it
     * references.
     */
    public static class Prize implements Serializable {
        private String itemId;
        private String nums;
        private String title;

        public String getItemId() {
            return itemId;
        }

        public String getNums() {
            return nums;
        }

        public String getTitle() {
            return title;
        }
    }

    /** One lottery is another when their ids match. */
    @Override
    public boolean equals(Object o) {
        // Worked example: beans with id "12" are equal even if their isEnd values differ. A bean
        // whose id is null matches no other bean.
        return o instanceof LotteryGameBean && id != null && id.equals(((LotteryGameBean) o).id);
    }

    @Override
    public int hashCode() {
        // This uses the same id as equals, so equal beans share a hash code; a null id hashes to
        // 0.
        return id == null ? 0 : id.hashCode();
    }
}
