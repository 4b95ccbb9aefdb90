/*
 * Holds the spectator count and five user lists. Each getter and setter returns or stores the list
 * object itself, so changing a list taken from here changes this message too.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;
import java.util.ArrayList;

/**
 * The room's spectators: the count and the lists of all users, managers, guards and live users (typeID 407).
 */
public class WrapUserInfo extends MessageBean {
    private static final long serialVersionUID = 1L;
    /**
     * num is the count as a string and is not derived from the list sizes, so it can differ from
     * allList.size().
     */
    private String num;
    private ArrayList<UserInfoBean> allList;
    /**
     * admList and allAdmList are separate lists; setting one never touches the other.
     */
    private ArrayList<UserInfoBean> admList;
    /**
     * safeList is its own list and is filled only through setSafeList.
     */
    private ArrayList<UserInfoBean> safeList;
    private ArrayList<UserInfoBean> allAdmList;
    /**
     * livList is set on its own as well; setters accept null, and the getter then returns null.
     */
    private ArrayList<UserInfoBean> livList;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public ArrayList<UserInfoBean> getAllList() {
        return allList;
    }

    public void setAllList(ArrayList<UserInfoBean> allList) {
        this.allList = allList;
    }

    public ArrayList<UserInfoBean> getAdmList() {
        return admList;
    }

    public void setAdmList(ArrayList<UserInfoBean> admList) {
        this.admList = admList;
    }

    public ArrayList<UserInfoBean> getSafeList() {
        return safeList;
    }

    public void setSafeList(ArrayList<UserInfoBean> safeList) {
        this.safeList = safeList;
    }

    public ArrayList<UserInfoBean> getAllAdmList() {
        return allAdmList;
    }

    public void setAllAdmList(ArrayList<UserInfoBean> allAdmList) {
        this.allAdmList = allAdmList;
    }

    public ArrayList<UserInfoBean> getLivList() {
        return livList;
    }

    public void setLivList(ArrayList<UserInfoBean> livList) {
        this.livList = livList;
    }
}
