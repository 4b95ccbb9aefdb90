/*
 * A mutable holder filled field by field before a login request. Nothing is checked, so unset
 * fields stay null and the shumei flag starts false. isShumei tells a reader which captcha fields
 * were filled.
 */
package cn.v6.sixrooms.login.beans;

import cn.v6.sixrooms.v6library.utils.MD5Utils;

/**
 * What one passport login sends: the user's name and password, the pre-login's pck and code, and
 * the captcha's answer (Geetest's three values, or Shumei's rid and device id).
 */
public class PassportLoginAndRegisterParams {
	private String username;
	private String password;
	private String pck;
	private String code;
	private String challenge;
	private String validate;
	private String seccode;
	private String rid;
	private String deviceId;
	/**
	 * Can only be switched on, since setShumei takes no argument; one instance never goes back to
	 * the other captcha's fields.
	 */
	private boolean shumei;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/** The password as typed, or as the passport takes it (its MD5) when md5 is true. */
	public String getPassword(boolean md5) {
		// The hash is worked out on every call and never stored, so the field always keeps the
		// typed password.
		return md5 ? MD5Utils.getMD5Str(password) : password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPck() {
		return pck;
	}

	public void setPck(String pck) {
		this.pck = pck;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getChallenge() {
		return challenge;
	}

	public void setChallenge(String challenge) {
		this.challenge = challenge;
	}

	public String getValidate() {
		return validate;
	}

	public void setValidate(String validate) {
		this.validate = validate;
	}

	public String getSeccode() {
		return seccode;
	}

	public void setSeccode(String seccode) {
		this.seccode = seccode;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public boolean isShumei() {
		return shumei;
	}

	public void setShumei() {
		this.shumei = true;
	}
}
