/*
 * Keeps one shared presenter that asks a NotificationEngine for a room's notification subscription
 * state, holds it in the subscribed flag and passes it on to the views registered with it. The
 * engine gets two listeners built around this presenter, and refreshViewables sends subscribed to
 * each view in the order it registered.
 */
package cn.v6.sixrooms.room.presenter;

import cn.v6.coop.V6Coop;
import cn.v6.sixrooms.engine.NotificationEngine;
import cn.v6.sixrooms.presenter.FollowPresenter;
import cn.v6.sixrooms.room.interfaces.LaunchNotificationViewable;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class LaunchNotificationPresenter {
    private static volatile LaunchNotificationPresenter instance;
    private NotificationEngine notificationEngine;
    List<LaunchNotificationViewable> viewables;
    boolean subscribed;

    /**
     * Both engine listeners are handed this instance, so their results reach this presenter's
     * subscribed flag and view list.
     */
    private LaunchNotificationPresenter() {
        viewables = new ArrayList<>();
        notificationEngine = new NotificationEngine();
        notificationEngine.setNotificationStatusCallBack(new NotificationStatusListener(this));
        notificationEngine.setNotificationOpenOrCancel(new NotificationOpenListener(this));
    }

    public static LaunchNotificationPresenter getInstance() {
        if (instance == null) {
            synchronized (FollowPresenter.class) {
                // Checked again under the lock so two threads racing past the first check still
                // build only one presenter.
                if (instance == null) {
                    instance = new LaunchNotificationPresenter();
                }
            }
        }
        return instance;
    }

    public boolean getNotificationStatus(String rid) {
        // Sends the stored encrypted password, the logged-in user ID and the room ID to the
        // engine.
        notificationEngine.getNotificationStatus(SaveUserInfoUtils.getEncpass(V6Coop.getInstance().getContext()), UserInfoUtils.getLoginUID(), rid);
        // Returns the flag as it stands once the engine call returns.
        return subscribed;
    }

    public boolean currentIsSubscription() {
        return subscribed;
    }

    public void register(LaunchNotificationViewable viewable) {
        // Skips a view that is already registered, so it is refreshed once per update.
        if (!viewables.contains(viewable))
            viewables.add(viewable);
    }

    public void unregister(LaunchNotificationViewable viewable) {
        viewables.remove(viewable);
    }

    public void resetData() {
        subscribed = false;
    }

    public void onDestroy() {
        viewables.clear();
        // Clearing the singleton means the next getInstance builds a new presenter with a new
        // engine and an empty view list.
        instance = null;
    }

    // Pushes the current subscription state to every registered view
    static void refreshViewables(LaunchNotificationPresenter presenter) {
        for (LaunchNotificationViewable viewable : presenter.viewables) {
            viewable.refreshNotificationUI(presenter.subscribed);
        }
    }
}
