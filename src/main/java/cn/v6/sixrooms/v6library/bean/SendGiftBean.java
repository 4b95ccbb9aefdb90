/*
 * Mutable, serializable request for sending a gift: receiver tid, giftId, num and stockTag, each
 * set by the caller before sending.
 */
package cn.v6.sixrooms.v6library.bean;

import java.io.Serializable;

/**
 * A gift to send: to whom (tid), which (giftId), how many, and whether from the stock.
 */
public class SendGiftBean implements Serializable {
    /**
     * Fixed so that serialized requests still read back while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;
    private String tid;
    private String giftId;
    /**
     * num is an Integer, so it is null until set, and unboxing a null num into an int throws a
     * NullPointerException.
     */
    private Integer num;
    /**
     * stockTag is an int and is 0 until setStockTag is called.
     */
    private int stockTag;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public int getStockTag() {
        return stockTag;
    }

    public void setStockTag(int stockTag) {
        this.stockTag = stockTag;
    }
}
