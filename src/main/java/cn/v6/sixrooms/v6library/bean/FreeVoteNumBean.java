/*
 * Socket message that carries the free vote count as the string num, set and read like the other
 * MessageBean fields.
 */
package cn.v6.sixrooms.v6library.bean;

/**
 * The reply to a free vote command (typeID 701).
 */
public class FreeVoteNumBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String num;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
