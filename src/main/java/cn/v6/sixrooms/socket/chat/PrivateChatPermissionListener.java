/*
 * Two-outcome result callback: success carries nothing, failure carries an error bean.
 */
package cn.v6.sixrooms.socket.chat;

import cn.v6.sixrooms.v6library.bean.ErrorBean;

public interface PrivateChatPermissionListener {

	void onPrivateChatPermissionSuccess();

	void onPrivateChatPermissionError(ErrorBean content);

}
