/*
 * Site-wide gift message payload: a flat set of string fields for the message text, its link and
 * link type, resource and background addresses, position, per-platform frame sizes and display
 * duration. Every field is a String with a plain getter and setter and no conversion or checks.
 * Values that look numeric, such as showtm, pcsize or apsize, arrive as text, so the code that
 * reads them must do any parsing, defaulting or null handling.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * <p>Title:WholeNewsBean</p>
 * <p>Description:全站礼物消息实体类</p>
 */
public class WholeNewsBean extends MessageBean  {
	/**消息链接*/
    private String link;
    /**链接类型*/
    private String linktype;
    /**
     * These two alternate resource addresses sit alongside link, and nothing here chooses between
     * them, so the reader decides which to use.
     */
    private String h5url;
    private String swfurl;
    /**背景图*/
    private String bgurl;
    /**消息文本*/
    private String msg;
    /**位置*/
    private String pos;
    /**pc背景框尺寸*/
    private String pcsize;
    /**移动端框尺寸*/
    private String apsize;
    /**显示时长*/
    private String showtm;
    /**
     * This value is stored as received, and nothing in this class ties it to link or linktype.
     */
    private String linktuid;
    /**
     * Raw JSON text kept as a plain string and never parsed here, so callers must read any
     * structure inside it.
     */
    private String json;
    public String getLink() {
        return link;
    }
    public void setLink(String link) {
        this.link = link;
    }
    public String getLinktype() {
        return linktype;
    }
    public void setLinktype(String linktype) {
        this.linktype = linktype;
    }
    public String getH5url() {
        return h5url;
    }
    public void setH5url(String h5url) {
        this.h5url = h5url;
    }
    public String getSwfurl() {
        return swfurl;
    }
    public void setSwfurl(String swfurl) {
        this.swfurl = swfurl;
    }
    public String getBgurl() {
        return bgurl;
    }
    public void setBgurl(String bgurl) {
        this.bgurl = bgurl;
    }
    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public String getPos() {
        return pos;
    }
    public void setPos(String pos) {
        this.pos = pos;
    }
    public String getPcsize() {
        return pcsize;
    }
    public void setPcsize(String pcsize) {
        this.pcsize = pcsize;
    }
    public String getApsize() {
        return apsize;
    }
    public void setApsize(String apsize) {
        this.apsize = apsize;
    }
    public String getShowtm() {
        return showtm;
    }
    public void setShowtm(String showtm) {
        this.showtm = showtm;
    }
	public String getLinktuid() {
		return linktuid;
	}
	public void setLinktuid(String linktuid) {
		this.linktuid = linktuid;
	}
    public String getJson() {
        return json;
    }
    public void setJson(String json) {
        this.json = json;
    }
}
