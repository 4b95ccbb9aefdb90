package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * A broadcast to all rooms (typeID 138), shown on the runway: its text (msg) from a user (from),
 * and where a tap leads (uid and frid of a room, frid "0" for a game of uid, or an h5url).
 */
public class BroadcastBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String from;
    private String to;
    private String msg;
    private String uid;
    private String frid;
    private String h5url;
    private int style;
    private int sec;

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** The runway's item for it. */
    public RunwayBean toRunwayBean() {
        RunwayBean runwayBean = new RunwayBean();
        runwayBean.setSpanBuilder(new android.text.SpannableStringBuilder(from + "：" + msg));
        runwayBean.setUid(uid);
        runwayBean.setFrid(frid);
        runwayBean.setH5url(h5url);
        runwayBean.setStyle(style);
        runwayBean.setSec(sec);
        return runwayBean;
    }
}
