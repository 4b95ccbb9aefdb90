/*
 * Socket form of a sent gift with sender (fid, frid), receiver (tid, trid), item, count, texts and
 * coin6Rank, all settable. It has the same delivery fields as Gift but none of the list fields.
 */
package cn.v6.sixrooms.v6library.bean;

/**
 * A gift message as the socket sends it (typeID 201).
 */
public class GiftBean extends MessageBean {
    /**
     * Fixed so that serialized messages still read back while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The ids are ints and read as 0 when absent, which isSystem depends on.
     */
    private int fid;
    private int frid;
    private int tid;
    private int trid;
    private int item;
    private int num;
    private String from;
    private String to;
    private String msg;
    /**
     * coin6Rank is kept as a string, exactly as received.
     */
    private String coin6Rank;

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getFrid() {
        return frid;
    }

    public void setFrid(int frid) {
        this.frid = frid;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getTrid() {
        return trid;
    }

    public void setTrid(int trid) {
        this.trid = trid;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCoin6Rank() {
        return coin6Rank;
    }

    public void setCoin6Rank(String coin6Rank) {
        this.coin6Rank = coin6Rank;
    }

    /** A gift from the system has no sender. */
    public boolean isSystem() {
        // Both sender ids must be 0. For example, fid 0 with frid 5 is not a system gift.
        return fid == 0 && frid == 0;
    }
}
