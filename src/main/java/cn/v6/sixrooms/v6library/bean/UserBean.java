package cn.v6.sixrooms.v6library.bean;

import java.io.Serializable;

/**
 * The logged-in user of the live module.
 */
public class UserBean implements Serializable {
    private String id;
    private String rid;
    private String alias;
    private String picuser;
    private String coin6;
    private int coin6rank;
    private int wealthrank;
    private String tplType;

    public String getId() {
        return id;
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

    /** The wealth rank, as the chat socket sends it (typeID 201001). */
    public void setWealth(String wealth) {
        try {
            wealthrank = Integer.parseInt(wealth);
        } catch (NumberFormatException e) {
            wealthrank = 0;
        }
    }

    public void setCoin6(String coin6) {
        this.coin6 = coin6;
    }

    public String getCoin6() {
        return coin6;
    }

    public int getCoin6rank() {
        return coin6rank;
    }

    public int getWealthrank() {
        return wealthrank;
    }

    public String getTplType() {
        return tplType;
    }
}
