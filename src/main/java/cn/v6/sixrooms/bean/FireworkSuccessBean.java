/*
 * Message payload for a successful firework event, carrying redid and msg as strings that match
 * the failure bean's fields of the same names.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

public class FireworkSuccessBean extends MessageBean{
    private String redid;
    private String msg;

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
