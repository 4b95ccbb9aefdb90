package cn.v6.sixrooms.v6library.interfaces;

/**
 * Shows the follow state of an anchor as CommonFollowPresenter learns or changes it.
 */
public interface CommonFollowViewable {

    void initFollow(String uid, boolean isFollowed);

    void updateFollow(String uid, boolean isFollowed);

    void updateFollowSystemError(String uid, Throwable e);

    void updateFollowServerError(String uid, String code, String msg);
}
