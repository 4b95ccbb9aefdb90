/*
 * Configuration for an official room. It gives the ticket's display name and prop name, two URL
 * strings and two display switches, all as strings, and it has no behaviour beyond field access.
 */
package cn.v6.sixrooms.bean;

/**
 * <p>Description：官方房信息</p>
 * <p>介绍：官方房显示的时候，需要展示“秀票”，主播后台配置的是其中的"昵称"</p>
 */

public class OfficialRoomConfBean {
	private String ticketName;
	private String ticketPropName;
	/**
	 * ticketIconUrl and ticketPropUrl are stored exactly as given, and nothing here checks that
	 * they are well formed.
	 */
	private String ticketIconUrl;
	private String ticketPropUrl;
	/**
	 * showTicketIcon and showTicketRecived are string switches, so callers decide which text
	 * counts as on. An unset switch is null.
	 */
	private String showTicketIcon;
	private String showTicketRecived;

	public String getShowTicketRecived() {
		return showTicketRecived;
	}

	public void setShowTicketRecived(String showTicketRecived) {
		this.showTicketRecived = showTicketRecived;
	}

	public String getTicketName() {
		return ticketName;
	}

	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}

	public String getTicketPropName() {
		return ticketPropName;
	}

	public void setTicketPropName(String ticketPropName) {
		this.ticketPropName = ticketPropName;
	}

	public String getTicketIconUrl() {
		return ticketIconUrl;
	}

	public void setTicketIconUrl(String ticketIconUrl) {
		this.ticketIconUrl = ticketIconUrl;
	}

	public String getTicketPropUrl() {
		return ticketPropUrl;
	}

	public void setTicketPropUrl(String ticketPropUrl) {
		this.ticketPropUrl = ticketPropUrl;
	}

	public String getShowTicketIcon() {
		return showTicketIcon;
	}

	public void setShowTicketIcon(String showTicketIcon) {
		this.showTicketIcon = showTicketIcon;
	}
}
