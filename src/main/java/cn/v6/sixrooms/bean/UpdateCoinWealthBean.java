/*
 * Message that carries a user's wealth value, coin6 balance and a gid, all kept as strings exactly
 * as received. It can be built empty and filled through the setters, or filled at once through the
 * three-argument constructor.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * @ClassName UpdateCoinWealthBean
 * @Description 更新 6币和用户财富值
 */
public class UpdateCoinWealthBean extends MessageBean   {
	/**
	 * These values are held as text, so callers must parse them and handle null or non-numeric
	 * input.
	 */
	private String wealth;
	private String coin6;
	private String gid;
	
	public UpdateCoinWealthBean() {}
	
	/**
	 * The arguments come in the order wealth, coin6, gid. All three are strings, so swapping two
	 * of them still compiles.
	 */
	public UpdateCoinWealthBean(String wealth, String coin6, String gid) {
		super();
		this.wealth = wealth;
		this.coin6 = coin6;
		this.gid = gid;
	}

	public String getWealth() {
		return wealth;
	}
	
	public void setWealth(String wealth) {
		this.wealth = wealth;
	}
	
	public String getCoin6() {
		return coin6;
	}
	
	public void setCoin6(String coin6) {
		this.coin6 = coin6;
	}
	
	public String getGid() {
		return gid;
	}
	
	public void setGid(String gid) {
		this.gid = gid;
	}
	
	@Override
	public String toString() {
		return "UpdateGiftNumBean [wealth=" + wealth + ", coin6=" + coin6 + ", gid=" + gid + "]";
	}

	
}
