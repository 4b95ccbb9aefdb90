/*
 * Receives the TransferResponseBean of a successful transfer.
 */
package cn.v6.sixrooms.listener;

import cn.v6.sixrooms.bean.TransferResponseBean;

public interface RoomTransferListener {
	public void onTransferSucceed(TransferResponseBean bean);
}
