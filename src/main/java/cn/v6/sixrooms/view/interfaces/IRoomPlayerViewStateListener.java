package cn.v6.sixrooms.view.interfaces;

/**
 * Description：正在加载、正在播放、停止播放
 */
public interface IRoomPlayerViewStateListener {

    /**
     * 正在加载
     */
    void onPlayerviewLoading();

    /**
     * 正在播放
     */
    void onPlayerviewPlaying();

    /**
     * 停止播放
     */
    void onPlayerviewFinished();
}
