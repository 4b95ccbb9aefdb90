/*
 * Chat message with sender and receiver fields, content, string lists, a grade map and plain text
 * attributes, all set and read through plain accessors on top of the inherited type and timestamp.
 * Lists and the map are stored by reference, so later changes by the caller show through the
 * getters. toString prints the fields of this class only.
 */
package cn.v6.sixrooms.v6library.bean;

import java.util.List;
import java.util.Map;

/**
 * @Description:公聊信息实体类
 */
public class PublicChatBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	private String fid;
	private String frid;

	private String from;
	private String to;

	private String toid;
	private String torid;
	/**
	 * Both lists stay null until set, so callers reading prop or priv must handle null.
	 */
	private List<String> prop;
	private List<String> priv;

	private String content;
	/**
	 * 用户等级
	 * */
	private String cr;

	/**
	 * 心情内容
	 * */

	private String userMood;

	/**
	 * fpriv and tpriv are single strings, unlike the priv list.
	 */
	private String  fpriv;

	private String  tpriv;

	public String getAdmgrade() {
		return admgrade;
	}

	public void setAdmgrade(String admgrade) {
		this.admgrade = admgrade;
	}

	/**
	 * admgrade is declared below its accessors; its position in the class has no effect on them.
	 */
	private String admgrade;

	public Map<String, String> getPropGrade() {
		return propGrade;
	}

	public void setPropGrade(Map<String, String> propGrade) {
		this.propGrade = propGrade;
	}

	/**
	 * Stored as given; a null map stays null and toString prints it as null.
	 */
	private Map<String, String> propGrade;

	public String getUserMood() {
		return userMood;
	}

	public void setUserMood(String userMood) {
		this.userMood = userMood;
	}

	public String getTpriv() {
		return tpriv;
	}
	public void setTpriv(String tpriv) {
		this.tpriv = tpriv;
	}
	public String getFpriv() {
		return fpriv;
	}
	public void setFpriv(String fpriv) {
		this.fpriv = fpriv;
	}

	public void setCr(String cr) {
		this.cr = cr;
	}

	public String getCr() {
		return cr;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getFrid() {
		return frid;
	}

	public void setFrid(String frid) {
		this.frid = frid;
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

	public String getToid() {
		return toid;
	}

	public void setToid(String toid) {
		this.toid = toid;
	}

	public String getTorid() {
		return torid;
	}

	public void setTorid(String torid) {
		this.torid = torid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<String> getProp() {
		return prop;
	}

	public void setProp(List<String> prop) {
		this.prop = prop;
	}

	public List<String> getPriv() {
		return priv;
	}

	public void setPriv(List<String> priv) {
		this.priv = priv;
	}


	@Override
	public String toString() {
		// Omits the inherited typeId and tm; string fields are single-quoted while cr, the lists
		// and the map are not, and null fields print as null.
		return "PublicChatBean{" +
				"fid='" + fid + '\'' +
				", frid='" + frid + '\'' +
				", from='" + from + '\'' +
				", to='" + to + '\'' +
				", toid='" + toid + '\'' +
				", torid='" + torid + '\'' +
				", prop=" + prop +
				", priv=" + priv +
				", content='" + content + '\'' +
				", cr=" + cr +
				", userMood='" + userMood + '\'' +
				", fpriv='" + fpriv + '\'' +
				", tpriv='" + tpriv + '\'' +
				", propGrade=" + propGrade +
				", admgrade='" + admgrade + '\'' +
				'}';
	}
}
