/*
 * Plain record for one management entry, with identity fields, live and subscribe flags, a
 * privilege string with its expiry, an admin grade, wealth rank, and template and video fields. It
 * has no base class, and apart from priv, expire and admgrade its fields match GuardBean name for
 * name.
 */
package cn.v6.sixrooms.bean;

public class ManageBean {
	private String uid;
	private String rid;
	private String username;
	private String picuser;
	/**
	 * As in GuardBean, the int fields read 0 when unset, and callers cannot tell that apart from a
	 * real 0.
	 */
	private int is_live;
	private String priv;
	/**
	 * priv and expire are free text, so any privilege or expiry test must parse them or compare
	 * them by content.
	 */
	private String expire;
	private int admgrade;
	private String tplType;
	private int is_subscribe;
	private int wealthrank;
	private String videotype;
	private String flvtitle;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPicuser() {
		return picuser;
	}

	public void setPicuser(String picuser) {
		this.picuser = picuser;
	}

	public int getIs_live() {
		return is_live;
	}

	public void setIs_live(int is_live) {
		this.is_live = is_live;
	}

	public String getPriv() {
		return priv;
	}

	public void setPriv(String priv) {
		this.priv = priv;
	}

	public int getAdmgrade() {
		return admgrade;
	}

	public void setAdmgrade(int admgrade) {
		this.admgrade = admgrade;
	}

	public String getTplType() {
		return tplType;
	}

	public void setTplType(String tplType) {
		this.tplType = tplType;
	}

	public int getIs_subscribe() {
		return is_subscribe;
	}

	public void setIs_subscribe(int is_subscribe) {
		this.is_subscribe = is_subscribe;
	}

	public int getWealthrank() {
		return wealthrank;
	}

	public void setWealthrank(int wealthrank) {
		this.wealthrank = wealthrank;
	}

	public String getExpire() {
		return expire;
	}

	public void setExpire(String expire) {
		this.expire = expire;
	}

	public String getVideotype() {
		return videotype;
	}

	public void setVideotype(String videotype) {
		this.videotype = videotype;
	}

	public String getFlvtitle() {
		return flvtitle;
	}

	public void setFlvtitle(String flvtitle) {
		this.flvtitle = flvtitle;
	}
}
