/*
 * Holds one chat-mic message as plain string fields plus a nested AceCardBean, on top of the
 * common fields of MessageBean. Getters return the stored reference and setters overwrite it
 * without checks, so every field is null until set. toString prints all twelve of its own fields
 * in declaration order.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

public class ChatMicBean extends MessageBean {

	private String flvtitle;
	private String secflvtitle;
	private String alias;
	private String uid;
	private String site;
	private String sound;
	private String prid;
	private String lasttm;
	private String lmode;
	private String picuser;
	/**
	 * isvideo is a String rather than a boolean, so its meaning depends on how callers compare its
	 * text.
	 */
	private String isvideo;
	/**
	 * acecard is the only non-string field, and it stays null unless a setter or a parser supplies
	 * it.
	 */
	private AceCardBean acecard;

	public String getFlvtitle() {
		return flvtitle;
	}

	public void setFlvtitle(String flvtitle) {
		this.flvtitle = flvtitle;
	}

	public String getSecflvtitle() {
		return secflvtitle;
	}

	public void setSecflvtitle(String secflvtitle) {
		this.secflvtitle = secflvtitle;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getSound() {
		return sound;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public String getPrid() {
		return prid;
	}

	public void setPrid(String prid) {
		this.prid = prid;
	}

	public String getLasttm() {
		return lasttm;
	}

	public void setLasttm(String lasttm) {
		this.lasttm = lasttm;
	}

	public String getLmode() {
		return lmode;
	}

	public void setLmode(String lmode) {
		this.lmode = lmode;
	}


	public String getPicuser() {
		return picuser;
	}

	public void setPicuser(String picuser) {
		this.picuser = picuser;
	}

	public String getIsvideo() {
		return isvideo;
	}

	public void setIsvideo(String isvideo) {
		this.isvideo = isvideo;
	}

	public AceCardBean getAcecard() {
		return acecard;
	}

	public void setAcecard(AceCardBean acecard) {
		this.acecard = acecard;
	}

	@Override
	public String toString() {
		// String fields are wrapped in single quotes while acecard is not, and a null field prints
		// as the word null. The nested card's own toString decides how acecard appears.
		return "ChatMicBean{" +
				"flvtitle='" + flvtitle + '\'' +
				", secflvtitle='" + secflvtitle + '\'' +
				", alias='" + alias + '\'' +
				", uid='" + uid + '\'' +
				", site='" + site + '\'' +
				", sound='" + sound + '\'' +
				", prid='" + prid + '\'' +
				", lasttm='" + lasttm + '\'' +
				", lmode='" + lmode + '\'' +
				", picuser='" + picuser + '\'' +
				", isvideo='" + isvideo + '\'' +
				", acecard=" + acecard +
				'}';
	}
}
