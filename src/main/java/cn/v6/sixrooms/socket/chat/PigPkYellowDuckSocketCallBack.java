/*
 * Callbacks for a pairing game: a successful invite, each state change carrying a bean, and an
 * argument-free end signal.
 */
package cn.v6.sixrooms.socket.chat;

import cn.v6.sixrooms.bean.PigPkDuckBean;
import cn.v6.sixrooms.bean.PigPkDuckInviteSuccessBean;

public interface PigPkYellowDuckSocketCallBack {

	void onPigPkDuckInvite(PigPkDuckInviteSuccessBean pigPkDuckBean);

	void onPigPkYellowDuckChange(PigPkDuckBean pigPkDuckBean);

	void onPigPkYellowDuckEnd();

}
