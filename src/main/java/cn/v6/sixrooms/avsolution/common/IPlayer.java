/*
 * Declares one contract for two jobs: recording audio to a path at a given quality, with status
 * and elapsed-time queries, and playing an address with named string parameters, then releasing
 * the player.
 */
package cn.v6.sixrooms.avsolution.common;

public interface IPlayer {
    /**
     * 创建录音实例
     */
    long recCreate(String quality, String path);

    /**
     * 开始录音
     */
    void recStart();

    /**
     * 停止录音
     */
    void recStop();

    /**
     * 销毁录音实例
     * @param ifDelete 是否删除文件
     */
    void recDestory(boolean ifDelete);

    /**
     * 获取是否可以录音
     */
    boolean getRecInitStatu();

    /**
     * 获取录音时间
     */
    long getReTime();

    /**
     * 开始播放
     */
    void play(String address);

    /**
     * 设置播放器参数
     */
    void setPlayerParameter(String name, String value);

    /**
     * 释放播放器资源
     */
    void release();
}
