package cn.v6.sixrooms.interfaces;

import cn.v6.sixrooms.bean.RadioChannelKey;
import cn.v6.sixrooms.bean.RadioMICListBean;

import java.util.List;

/**
 * Following the comments below, pause releases the video resources and resume rebuilds them.
 * startPublish takes the caller's mic entry together with the full mic list.
 */
public interface RadioControlerInterface {
	/**
	 * 设置声音
	 */
	void setSoundEnabled(boolean enable);

	/**
	 * 关闭直播间
	 *
	 */
	void destroy();

	/**
	 * 播放暂停的时候销毁播放视频资源
	 *
	 */
	void pause();

	/**
	 * 销毁后，恢复播放视频资源
	 *
	 */
	void resume();

	/**
	 * 播放RTMP视频
	 *
	 * @param rtmpurl
	 */
	void changeRtmp(String rtmpurl);


	/**
	 * 设置是否启用sixroompplayer
	 *
	 * @param enable
	 */
	void setSixroomPlayerEnable(boolean enable);

	/**
	 * 开始推流
	 *
	 * @param micBean   麦序信息
	 * @param micList   麦序列表
	 */
	public void startPublish(RadioMICListBean.RadioMICContentBean micBean, List<RadioMICListBean.RadioMICContentBean> micList);

	/**
	 * 停止推流
	 */
	public void stopPublish();

	/**
	 * 设置动态用户信息
	 */
	void setChannelKey(final RadioChannelKey key);


}
