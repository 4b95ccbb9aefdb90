/*
 * Pairs a gift ID with a total, both held as strings, and is Serializable with a fixed version ID.
 */
package cn.v6.sixrooms.v6library.bean;

import java.io.Serializable;

/**
 * @Description:礼物和数量
 * 
 */
public class RepertoryBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String giftID;

	private String gifTotal;
	
	public RepertoryBean(){};
	/**
	 * Sets both fields at once; the no-argument constructor leaves them null. The total stays
	 * text, so callers parse it for arithmetic.
	 */
	public RepertoryBean(String giftID,String gifTotal){
		this.giftID = giftID;
		this.gifTotal = gifTotal;
	};

	public String getGiftID() {
		return giftID;
	}

	public void setGiftID(String giftID) {
		this.giftID = giftID;
	}

	public String getGifTotal() {
		return gifTotal;
	}

	public void setGifTotal(String gifTotal) {
		this.gifTotal = gifTotal;
	}

	@Override
	public String toString() {
		return "RepertoryBean [giftID=" + giftID + ", gifTotal=" + gifTotal
				+ "]";
	}
}
