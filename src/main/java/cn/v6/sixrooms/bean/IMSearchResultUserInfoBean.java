/*
 * One user row of a search result. The profile fields are read-only, while the key and the layout
 * flags (ridResult, firstItem, thirdItem, lastItem) are set by the caller after the bean is built.
 * Those flags mark the row's place in the result list.
 */
package cn.v6.sixrooms.bean;

/**
 * A user found by search; the flags place it in the result list.
 */
public class IMSearchResultUserInfoBean {
    private String uid;
    private String rid;
    private String alias;
    private String picuser;
    /**
     * The ranks are ints, so an unset rank reads as 0.
     */
    private int coin6rank;
    private int wealthrank;
    /**
     * isLive is an int, unlike the String flags of FollowUserBean, and it is returned by isLive()
     * as an int.
     */
    private int isLive;
    private String key;
    /**
     * ridResult is exposed through isRid and setRid rather than under its own name.
     */
    private boolean ridResult;
    private boolean firstItem;
    private boolean thirdItem;
    private boolean lastItem;

    public String getUid() {
        return uid;
    }

    public String getRid() {
        return rid;
    }

    public String getAlias() {
        return alias;
    }

    public String getPicuser() {
        return picuser;
    }

    public int getCoin6rank() {
        return coin6rank;
    }

    public int getWealthrank() {
        return wealthrank;
    }

    public String getKey() {
        return key;
    }

    /**
     * key is the only profile-side field a caller can set; it is stored exactly as passed.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public boolean isFirstItem() {
        return firstItem;
    }

    public void setFirstItem(boolean firstItem) {
        this.firstItem = firstItem;
    }

    public boolean isThirdItem() {
        return thirdItem;
    }

    public void setThirdItem(boolean thirdItem) {
        this.thirdItem = thirdItem;
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }

    /**
     * Despite the is- prefix this returns the int value, so compare it with a number instead of
     * treating it as a boolean.
     */
    public int isLive() {
        return isLive;
    }

    /** True for a result found by room number. */
    public boolean isRid() {
        return ridResult;
    }

    public void setRid(boolean rid) {
        this.ridResult = rid;
    }
}
