package cn.v6.sixrooms.v6library.statistic;

/**
 * Event names used as plain strings; FOLLOW shares its value with StatisticCodeTable.FOLLOW.
 */
public interface StatiscEvent {
	// 进场
	String IN = "in";
	// 漂浮图片在线时长
	String LOOP = "loop";
	// 点击进场
	String SHOWLIST = "showlist";
	//点击次数
	String CLICK = "click";
	// 点击关注
	String FOLLOW = "follow";
	// 发送聊天信息
	String ROOMMSG = "roommsg";
	// 图片入缓存
	String LOAD = "load";
}
