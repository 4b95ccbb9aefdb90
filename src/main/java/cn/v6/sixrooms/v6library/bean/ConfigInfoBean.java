/*
 * Serializable holder of configuration values: ten string fields and a list of LiveMenuBean menu
 * entries, each read and written through a plain getter and setter with no checks or conversion.
 */
package cn.v6.sixrooms.v6library.bean;

import java.io.Serializable;
import java.util.List;

public class ConfigInfoBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds while the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Every setting is kept as a raw string, so callers interpret the value themselves, and any
     * field never set stays null.
     */
    private String gps;
    private String livesize;
    private String banzou;
    private String h5flag;
    private String game;
    private String gameuser;
    private String linkmic;
    private String linkusermic;
    private String coupon;
    private String minivideo;
    private List<LiveMenuBean> menu;

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getLivesize() {
        return livesize;
    }

    public void setLivesize(String livesize) {
        this.livesize = livesize;
    }

    public String getBanzou() {
        return banzou;
    }

    public void setBanzou(String banzou) {
        this.banzou = banzou;
    }

    public String getH5flag() {
        return h5flag;
    }

    public void setH5flag(String h5flag) {
        this.h5flag = h5flag;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getGameuser() {
        return gameuser;
    }

    public void setGameuser(String gameuser) {
        this.gameuser = gameuser;
    }

    public String getLinkmic() {
        return linkmic;
    }

    public void setLinkmic(String linkmic) {
        this.linkmic = linkmic;
    }

    public String getLinkusermic() {
        return linkusermic;
    }

    public void setLinkusermic(String linkusermic) {
        this.linkusermic = linkusermic;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getMinivideo() {
        return minivideo;
    }

    public void setMinivideo(String minivideo) {
        this.minivideo = minivideo;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it are seen by
     * this bean; it is null until setMenu is called.
     */
    public List<LiveMenuBean> getMenu() {
        return menu;
    }

    /**
     * Keeps the caller's list reference as given, without copying it.
     */
    public void setMenu(List<LiveMenuBean> menu) {
        this.menu = menu;
    }
}
