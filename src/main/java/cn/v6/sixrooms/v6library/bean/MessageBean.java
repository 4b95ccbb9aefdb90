/*
 * Base chat message holding a type number and a timestamp in seconds; getTm renders the timestamp
 * as hour:minute text, while getLongTm and getRealTm return it raw.
 */
package cn.v6.sixrooms.v6library.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private int typeId;
	protected long tm;

	public int getTypeId() {
		return typeId;
	}
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
	public String getTm() {
		return getTime(tm);
	}
	public long getLongTm(){
		return tm;
	}
	public void setTm(long tm) {
		this.tm = tm;
	}
	/**
	 * Formats a timestamp given in seconds as "HH:mm".
	 */
	public String getTime(long l) {
		 SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		 // Seconds become milliseconds, so tm 90 gives 90000 ms, shown as 00:01 when the default
		 // time zone is UTC.
		 return format.format(new Date(l*1000));
	}
	
	public long getRealTm(){
		return tm;
	}
	@Override
	public String toString() {
		return "MessageBean [typeId=" + typeId + ", tm=" + tm + "]";
	}
}
