/*
 * Holds the data of one room entry (welcome) message as a plain bean that extends MessageBean and
 * adds its own fields, each read and written through a matching getter and setter. Nothing checks
 * or converts a value on the way in or out, so whatever the caller or parser stores is returned
 * unchanged. toString joins every field declared here into one line for logging.
 */
package cn.v6.sixrooms.v6library.bean;

/**
 * 入场消息（欢迎用户进入直播间）的 javabean
 */
public class WelcomeBean extends MessageBean {
	/**
	 * 别名
	 */
	private String alias;
	/**
	 * 房间号
	 */
	private String rid;
	/**
	 * 座驾id
	 */
	private int driver;
	/**
	 * 用户组
	 */
	private String priv;
	/**
	 * 座驾图标
	 */
	private String pngcar;
	/**
	 * 主播房间号
	 */
	private String rn;
	/**
	 * 主播头像地址
	 */
	private String sf;
	/**
	 * 富豪等级
	 */
	private String rich;

	/**
	 * The user id is kept as a String, like rid and rn, so ids are never parsed as numbers here.
	 */
	private String uid;

	/**
	 * 驻唱标志	2：显示驻唱，0不显示
	 */
	private int cardType;

	/**
	 * 守护user type；
	 * 1：守护，2：主播
	 */
	private int guardType;

	/**
	 * 对新贵族的入场消息提醒
	 */
	private String enterMsg;

	public String getAlias() {
		return alias;
	}

	/**
	 * msg and prop are declared below their accessors; Java field order does not affect this.
	 */
	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	private String msg;
	private String prop;
	public String getProp() {
		return prop;
	}

	public void setProp(String prop) {
		this.prop = prop;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public int getDriver() {
		return driver;
	}

	public void setDriver(int driver) {
		this.driver = driver;
	}

	public String getPriv() {
		return priv;
	}

	public void setPriv(String priv) {
		this.priv = priv;
	}

	public String getPngcar() {
		return pngcar;
	}

	public void setPngcar(String pngcar) {
		this.pngcar = pngcar;
	}

	public String getRn() {
		return rn;
	}

	public void setRn(String rn) {
		this.rn = rn;
	}

	public String getSf() {
		return sf;
	}

	public void setSf(String sf) {
		this.sf = sf;
	}

	public String getRich() {
		return rich;
	}

	public void setRich(String rich) {
		this.rich = rich;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getCardType() {
		return cardType;
	}

	public void setCardType(int cardType) {
		this.cardType = cardType;
	}

	public int getGuardType() {
		return guardType;
	}

	public void setGuardType(int guardType) {
		this.guardType = guardType;
	}

	public String getEnterMsg() {
		return enterMsg;
	}

	public void setEnterMsg(String enterMsg) {
		this.enterMsg = enterMsg;
	}

	/**
	 * Fixed at 1L, so a serialized form keeps the same version id no matter how the fields change.
	 */
	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		// Strings print inside single quotes, and a null one prints as 'null'; the int fields
		// print bare, so an unset value shows as 0.
		return "WelcomeBean{" +
				"msg='" + msg + '\'' +
				", prop='" + prop + '\'' +
				", alias='" + alias + '\'' +
				", rid='" + rid + '\'' +
				", driver=" + driver +
				", priv='" + priv + '\'' +
				", pngcar='" + pngcar + '\'' +
				", rn='" + rn + '\'' +
				", sf='" + sf + '\'' +
				", rich='" + rich + '\'' +
				", uid='" + uid + '\'' +
				", cardType=" + cardType +
				", guardType=" + guardType +
				", enterMsg='" + enterMsg + '\'' +
				'}';
	}

	/**
	 * Static, so it can be read without an instance; it always returns 1.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
