/*
 * Single callback that hands an IndexrectopInitBean to the listener.
 */
package cn.v6.sixrooms.listener;

import cn.v6.sixrooms.bean.IndexrectopInitBean;

public interface IndexrectopListener {
	public void onIndexrectop(final IndexrectopInitBean indexrectopBean);
}
