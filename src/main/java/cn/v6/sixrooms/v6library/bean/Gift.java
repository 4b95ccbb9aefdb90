package cn.v6.sixrooms.v6library.bean;

import java.io.Serializable;

/**
 * A gift of the gift list (id, title, price, pictures, sound and animation files), and, once sent, who
 * sent how many to whom (typeID 201).
 */
public class Gift extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String id;
    private String title;
    private String price;
    private String type;
    private String anigift;
    private String anigiftmd5;
    private String mobilenewpath;
    private String mobilenewpathmd5;
    private Pic spic;
    private Pic mpic;
    private int fid;
    private int frid;
    private int tid;
    private int trid;
    private int item;
    private int num;
    private String from;
    private String to;
    private String msg;
    private String coin6Rank;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    public String getAnigift() {
        return anigift;
    }

    public String getAnigiftmd5() {
        return anigiftmd5;
    }

    public String getMobilenewpath() {
        return mobilenewpath;
    }

    public String getMobilenewpathmd5() {
        return mobilenewpathmd5;
    }

    public Pic getSpic() {
        return spic;
    }

    public Pic getMpic() {
        return mpic;
    }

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

    /** The folder of the gift's downloaded resources (its special scene's pictures). */
    public String getLocalResPath() {
        return cn.v6.sixrooms.v6library.utils.bitmap.SaveFileUtils.getGiftResPath() + java.io.File.separator + id;
    }

    public static class Pic implements Serializable {
        private String img;
        private String img3x;

        public String getImg() {
            return img;
        }

        public String getImg3x() {
            return img3x;
        }
    }
}
