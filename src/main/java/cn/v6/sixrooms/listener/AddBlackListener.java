/*
 * Receives the ErrorBean reported when adding to the blacklist succeeds.
 */
package cn.v6.sixrooms.listener;

import cn.v6.sixrooms.v6library.bean.ErrorBean;

public interface AddBlackListener {
	void onAddBlackSuccess(ErrorBean errorBean);
}
