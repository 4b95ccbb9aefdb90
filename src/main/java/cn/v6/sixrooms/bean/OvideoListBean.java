/*
 * Holds one list of call-user entries; the setter replaces the whole list and the getter returns
 * it as stored.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

/**
 * <p>描述：多人语音直播间婚房多人视频在麦人员bean</p>
 */
public class OvideoListBean {

    private List<CallUserListBean> userlist;

    public List<CallUserListBean> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<CallUserListBean> userlist) {
        this.userlist = userlist;
    }
}
