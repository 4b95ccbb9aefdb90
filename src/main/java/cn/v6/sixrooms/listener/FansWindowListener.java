/*
 * Receives the FansWindowBean returned after a fans window is sent successfully.
 */
package cn.v6.sixrooms.listener;

import cn.v6.sixrooms.bean.FansWindowBean;

public interface FansWindowListener {

	void onSendFansWindowSuccess(FansWindowBean info);

}
