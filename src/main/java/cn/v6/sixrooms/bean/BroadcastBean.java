package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * A broadcast to all rooms (typeID 138): who (from) gave whom (to) what (msg), and the runway it
 * runs on: the room it points at (uid, frid; frid "0" a game), its style, seconds and page.
 */
public class BroadcastBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String from;
    private String to;
    private String msg;
    private String uid;
    private String frid;
    private int style;
    private int sec;
    private String h5url;

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** The runway item of this broadcast: "from送to msg", the names highlighted. */
    public RunwayBean toRunwayBean() {
        RunwayBean runwayBean = new RunwayBean();
        runwayBean.setUid(uid);
        runwayBean.setFrid(frid);
        runwayBean.setStyle(style);
        runwayBean.setSec(sec);
        runwayBean.setH5url(h5url);
        android.text.SpannableStringBuilder text = new android.text.SpannableStringBuilder();
        text.append(from).setSpan(new android.text.style.ForegroundColorSpan(0xFFFFF700), 0, from.length(),
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append("送").append(to);
        text.setSpan(new android.text.style.ForegroundColorSpan(0xFFFFF700), from.length() + 1, text.length(),
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(msg == null ? "" : msg);
        runwayBean.setSpanBuilder(text);
        return runwayBean;
    }
}
