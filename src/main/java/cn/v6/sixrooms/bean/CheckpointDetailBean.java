/*
 * Holds one checkpoint quiz round as String fields plus one options object, all read through
 * getters. Only the two card counters have setters, so every other value stays as it was received.
 * Because the bean is Serializable, the CheckpointOptionsBean it references must be Serializable
 * too, or writing the bean through Java serialization throws NotSerializableException.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A checkpoint quiz's state: the question and its options, the user's answer and cards, the prize.
 */
public class CheckpointDetailBean implements Serializable {
    /**
     * Pinning the UID stops Java serialization from computing one from the class shape, so adding
     * a field does not by itself make older serialized copies unreadable.
     */
    private static final long serialVersionUID = 1L;
    private String allow;
    private String answer;
    private String banner;
    /**
     * Counts such as card_total, card_usemax and total are Strings, so they must be parsed before
     * any arithmetic, and a null or non-numeric value has to be handled by the caller.
     */
    private String card_total;
    private String card_use;
    private String card_used;
    private String card_usemax;
    private String card_usenum;
    private String cards_h5url;
    private String coin;
    private String coin_avg;
    private String cover;
    private String end;
    private String info;
    private String judge;
    private String no;
    private String qid;
    private String reward;
    private String right;
    private String sec;
    private String status;
    private String title;
    private String total;
    private String user_answer;
    /**
     * This is the only field that is not a String: the question's options are held as one
     * CheckpointOptionsBean.
     */
    private CheckpointOptionsBean options;

    public String getAllow() {
        return allow;
    }

    public String getAnswer() {
        return answer;
    }

    public String getBanner() {
        return banner;
    }

    public String getCard_total() {
        return card_total;
    }

    /**
     * card_total and card_usenum are the only fields a caller can change, so they can be updated
     * on an existing bean.
     */
    public void setCard_total(String card_total) {
        this.card_total = card_total;
    }

    public String getCard_use() {
        return card_use;
    }

    public String getCard_used() {
        return card_used;
    }

    public String getCard_usemax() {
        return card_usemax;
    }

    public String getCard_usenum() {
        return card_usenum;
    }

    public void setCard_usenum(String card_usenum) {
        this.card_usenum = card_usenum;
    }

    public String getCards_h5url() {
        return cards_h5url;
    }

    public String getCoin() {
        return coin;
    }

    public String getCoin_avg() {
        return coin_avg;
    }

    public String getCover() {
        return cover;
    }

    public String getEnd() {
        return end;
    }

    public String getInfo() {
        return info;
    }

    public String getJudge() {
        return judge;
    }

    public String getNo() {
        return no;
    }

    public String getQid() {
        return qid;
    }

    public String getReward() {
        return reward;
    }

    public String getRight() {
        return right;
    }

    public String getSec() {
        return sec;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal() {
        return total;
    }

    public String getUser_answer() {
        return user_answer;
    }

    public CheckpointOptionsBean getOptions() {
        return options;
    }
}
