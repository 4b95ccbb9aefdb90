/*
 * A spectator record with settable string fields and two ints derived from them. userIdentity and
 * guardLevel are not kept in sync with priv and flag: they hold 0 until analyze and
 * analyzeGuardLevel run, and after priv or flag changes those methods must be called again or the
 * old value stays.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * A user of the room as the spectator list (typeID 407) and the user cards give it.
 */
public class UserInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String uid;
    private String urid;
    private String uname;
    private String priv;
    private String userpic;
    private String flag;
    private String wealthLevel;
    /**
     * Has no setter; only analyze writes it.
     */
    private int userIdentity;
    /**
     * Has no setter; only analyzeGuardLevel writes it.
     */
    private int guardLevel;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUrid() {
        return urid;
    }

    public void setUrid(String urid) {
        this.urid = urid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getPriv() {
        return priv;
    }

    public void setPriv(String priv) {
        this.priv = priv;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getWealthLevel() {
        return wealthLevel;
    }

    public void setWealthLevel(String wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public int getUserIdentity() {
        return userIdentity;
    }

    public int getGuardLevel() {
        return guardLevel;
    }

    /** The user's identity in the room is the number in priv (0 when none). */
    public void analyze() {
        try {
            // Integer.parseInt throws NumberFormatException for a null, empty or non-numeric priv,
            // for example "abc", "" or " 3", and all of these fall back to 0, while "3" gives 3.
            userIdentity = Integer.parseInt(priv);
        } catch (NumberFormatException e) {
            userIdentity = 0;
        }
    }

    /** A guard's level is the number in flag (0 when none). */
    public void analyzeGuardLevel() {
        try {
            // Same rule for flag: "2" gives level 2, while null, "x" or a value past the int range
            // such as "99999999999" throws and gives 0.
            guardLevel = Integer.parseInt(flag);
        } catch (NumberFormatException e) {
            guardLevel = 0;
        }
    }
}
