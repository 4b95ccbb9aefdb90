/*
 * Plain record for one guard entry, with identity fields, live and subscribe flags, grade, wealth
 * rank, a prop with its valid time, and template and video fields. It has no base class and is not
 * Serializable, unlike the message beans nearby. Its fields match ManageBean name for name, except
 * that prop, etm and grade there are priv, expire and admgrade.
 */
package cn.v6.sixrooms.bean;

public class GuardBean {
	private String uid;
	private String rid;
	private String username;
	private String picuser;
	/**
	 * is_live and is_subscribe are ints, so an unset entry reads 0 for both, as do grade and
	 * wealthrank.
	 */
	private int is_live;
	private String prop;
	/**
	 * etm stays a string, so any expiry check must parse it first.
	 */
	private String etm;//for 道具的有效时间
	private int grade;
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

	public String getProp() {
		return prop;
	}

	public void setProp(String prop) {
		this.prop = prop;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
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

	public String getEtm() {
		return etm;
	}

	public void setEtm(String etm) {
		this.etm = etm;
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
