/*
 * One followed anchor from the follow list: ids, name, picture and wealth rank are read-only
 * Strings, and only isSpecial can be changed in place.
 */
package cn.v6.sixrooms.bean;

/**
 * One followed anchor (user-favorite.php): isLive and isSpecial are "1" or "0".
 */
public class FollowUserBean {
    private String uid;
    private String rid;
    private String username;
    private String pic;
    private String wealthrank;
    /**
     * isLive and isSpecial are Strings rather than booleans, so test them with "1".equals(...); a
     * null value then reads as not live and not special.
     */
    private String isLive;
    private String isSpecial;

    public String getUid() {
        return uid;
    }

    public String getRid() {
        return rid;
    }

    public String getUsername() {
        return username;
    }

    public String getPic() {
        return pic;
    }

    public String getWealthrank() {
        return wealthrank;
    }

    public String getIsLive() {
        return isLive;
    }

    public String getIsSpecial() {
        return isSpecial;
    }

    /**
     * A caller can set this to "1" or "0" on an existing row to change its special mark without
     * rebuilding the bean.
     */
    public void setIsSpecial(String isSpecial) {
        this.isSpecial = isSpecial;
    }
}
