package cn.v6.sixrooms.presenter.runnable;

/** 
 * 点击SocketMenu后请求接口
 * 
 */
public interface SocketMemuRequestable {

    /**
     * 请求成为管理员
     */
    void requestAddManager(String toUid);

    /**
     * 请求取消管理员
     */
    void requestRevokeManager(String toUid);

    /**
     * 请求成为超管
     */
    void requestAddAdmin(String toUid);

    /**
     * 请求取消超管
     * @param toUid
     */
    void requestRevokeAdmin(String toUid);
    /**
     * 踢出房间
     * @param time 踢出时常
     */
    void requestKickRoom(String toUid, long time);
    /**
     * 禁言
     * @param toUid
     */
    void requestStopMsg(String toUid);
    /**
	 * 解禁
	 * 
	 * @param toUid
	 */
    void requestRecoverMsg(String toUid);
}
