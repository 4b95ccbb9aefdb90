/*
 * Receives the free vote count wrapped in a FreeVoteNumBean.
 */
package cn.v6.sixrooms.listener;

import cn.v6.sixrooms.v6library.bean.FreeVoteNumBean;

public interface FreeVoteNumListener {
	void onFreeVoteNum(FreeVoteNumBean info);
}
