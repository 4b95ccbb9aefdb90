/*
 * Each method names toUid, so one view can track follow state for several users. Server errors
 * carry the flag and content; system errors carry the Throwable.
 */
package cn.v6.sixrooms.v6library.interfaces;

/**
 * A view that CommonFollowPresenter tells about follows: the state found, a follow added or
 * cancelled, and errors.
 */
public interface CommonFollowViewable {

    void initFollow(String toUid, boolean isFollow);

    void updateFollow(String toUid, boolean isFollow);

    void updateFollowServerError(String toUid, String flag, String content);

    void updateFollowSystemError(String toUid, Throwable e);
}
