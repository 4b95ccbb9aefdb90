/*
 * Describes one runway item: the uid and frid it refers to, an integer style, a duration in sec,
 * an h5url, and prebuilt styled text for display. The class is Serializable with a fixed
 * serialVersionUID. The styled text is transient, so a serialized copy comes back without it.
 */
package cn.v6.sixrooms.bean;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

/**
 * <p>Description:跑道实体类<p>
 */
public class RunwayBean implements Serializable{
    private static final long serialVersionUID = 7689339617686088205L;

	private String uid;         // uid
	private String frid;        // 房间号
	private int style;        // 跑道样式
	private int sec;            // 播放时长
	private String h5url;       // h5地址
    /**
     * Java serialization skips transient fields, so this is null after deserialization. Callers
     * must check for null or rebuild it.
     */
    private transient SpannableStringBuilder spanBuilder;

    public SpannableStringBuilder getSpanBuilder() {
        return spanBuilder;
    }

    public void setSpanBuilder(SpannableStringBuilder spanBuilder) {
        this.spanBuilder = spanBuilder;
    }

    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFrid() {
        return frid;
    }

    public void setFrid(String frid) {
        this.frid = frid;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getSec() {
        return sec;
    }

    public void setSec(int sec) {
        this.sec = sec;
    }
}
