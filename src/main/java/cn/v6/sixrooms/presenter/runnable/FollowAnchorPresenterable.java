package cn.v6.sixrooms.presenter.runnable;

import cn.v6.sixrooms.v6library.interfaces.CommonFollowViewable;

/**
 * <p>关注未知人 presenter接口</p>
 * 
 */
public interface FollowAnchorPresenterable {
    /**
     * 获取关注状态
     * @param roomId
     * @param uid
     * @param toUid
     */
    void getFollowStatus(String roomId, String uid, String toUid);

    /**
     * 关注或者取消关注
     * @param roomId
     * @param uid
     * @param toUid
     */
    void followOrCancel(String roomId, String uid, String toUid);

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
     * unregister, which removes one registered FollowView at a time.
     */
    void onDestroy();
}
