/*
 * Callback contract that receives string settings to show or hide two rankings.
 */
package cn.v6.sixrooms.socket.chat;

public interface RankSettingPermissionListener {
	
	/**
	 * 显示或隐藏贡献榜
	 */
	void onSetContributionPermission(String showContribution);

	/**
	 * 显示或隐藏明星榜
	 */
	void onSetRankingPermission(String showRanking);
	
}
