/*
 * Message payload for a failed firework event, with a state code, a redid and a message text, all
 * stored as strings.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

public class FireworkFailBean extends MessageBean {
    /**
     * state exists only on this failure bean, while FireworkSuccessBean carries only redid and
     * msg.
     */
    private String state;
    private String redid;
    private String msg;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRedid() {
        return redid;
    }

    public void setRedid(String redid) {
        this.redid = redid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
