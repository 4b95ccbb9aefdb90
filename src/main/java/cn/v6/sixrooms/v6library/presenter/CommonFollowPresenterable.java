/*
 * Contract for the room follow presenter: query the follow state, toggle it, and cancel pending
 * requests on destroy.
 */
package cn.v6.sixrooms.v6library.presenter;

/**
 * 功能：房间内的关注presenterable
 */

public interface CommonFollowPresenterable {

    void getFollowStatus(String encpass, String cover);

    void followOrCancel(String encpass, String cover, String roomId, boolean isFollowed, String id);

    void onDestroy();
}
