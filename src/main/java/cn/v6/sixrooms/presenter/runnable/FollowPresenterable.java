package cn.v6.sixrooms.presenter.runnable;

import cn.v6.sixrooms.v6library.interfaces.CommonFollowViewable;

/**
 * <p>关注未知人 presenter接口</p>
 * 
 * 
 */
public interface FollowPresenterable {
    /**
     * 获取关注状态
     * @param followRoomId 被关注人房间id
     * @param uid
     * @param followUid 被关注人uid
     */
    void getFollowStatus(String followRoomId, String uid, String followUid);

    /**
     * 关注或者取消关注
     * @param followRoomId
     * @param uid
     * @param beFollowUid
     */
    void followOrCancel(String followRoomId, String uid, String beFollowUid);

    /**
     * 获取关注更改状态
     * @return isFollowOrCancel true 更改关注状态
     */
    boolean getIsChange();
    /**
     * 获取本地关注状态
     * @return isFans true 关注
     */
    boolean getLoacaFollowStatus();
    /**
     * 注册FollowView
     * @param view
     */
    void register(CommonFollowViewable view);
    /**
     * 移除FollowView
     * @param view
     */
    void unregister(CommonFollowViewable view);

    /**
     * Teardown hook for the presenter. It takes no view argument, so it is separate from
     * unregister, which detaches a single FollowView.
     */
    void onDestroy();
}
