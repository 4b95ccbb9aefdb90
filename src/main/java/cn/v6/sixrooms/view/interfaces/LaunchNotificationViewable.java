/*
 * View side of the go-live subscription: it redraws with the subscribed state or reports a
 * failure.
 */
package cn.v6.sixrooms.view.interfaces;

import cn.v6.sixrooms.v6library.bean.EventInfo;

/**
 * Shows whether the user is told when a room goes live.
 */
public interface LaunchNotificationViewable {
    void refreshNotificationUI(boolean subscribed);

    void onError(EventInfo eventInfo);
}
