/*
 * Plain holder for the host app's logged-in user; V6Coop.syncLoginStatus copies all five fields
 * into its login request body, and the server's reply decides whether the user is accepted.
 */
package cn.v6.coop;

/**
 * The host app's logged-in user as handed to syncLoginStatus; flag = MD5(coopUid + time + loginKey).
 */
public class CoopBean {
    private String coopUid;
    private String coopNick;
    private String time;
    private String token;
    /**
     * Sent unchanged as the flag field; the reply's own flag, not this one, tells success from
     * failure.
     */
    private String flag;

    public String getCoopUid() {
        return coopUid;
    }

    public void setCoopUid(String coopUid) {
        this.coopUid = coopUid;
    }

    public String getCoopNick() {
        return coopNick;
    }

    public void setCoopNick(String coopNick) {
        this.coopNick = coopNick;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
