/*
 * One row of a fans list, with every value as a String. The same shape serves two kinds of row:
 * fan rows use money, and guard rows use propid and etm. Which fields are set therefore depends on
 * the list being read.
 */
package cn.v6.sixrooms.bean;

/**
 * One row of the user's fans lists (user-fans.php): a fan with the coins given (fans, day), or a
 * guard with the guard prop and its end time in seconds (angel).
 */
public class MineFansBean {
    private String uid;
    private String uname;
    private String alias;
    /**
     * picuser and userpic are two separate picture fields, so a caller has to pick whichever one
     * the list fills.
     */
    private String picuser;
    private String userpic;
    private String coin6rank;
    /**
     * money is a String; to sum or compare coins, parse it first.
     */
    private String money;
    private String propid;
    /**
     * etm is in seconds, so multiply it by 1000 before comparing with System.currentTimeMillis();
     * for example, "1700000000" becomes 1700000000000 ms.
     */
    private String etm;

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getAlias() {
        return alias;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getUserpic() {
        return userpic;
    }

    public String getCoin6rank() {
        return coin6rank;
    }

    public String getMoney() {
        return money;
    }

    public String getPropid() {
        return propid;
    }

    public String getEtm() {
        return etm;
    }
}
