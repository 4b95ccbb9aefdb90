/*
 * Tracks whether the logged-in user is subscribed to launch notifications for a room, and pushes
 * that state to every registered view. It reads and changes the subscription through a
 * NotificationEngine. Replies from both engine callbacks go through loadData, which stores the
 * flag in subscribed and refreshes all views. Failures are sent to each view's onError instead.
 * Views must register to get updates, and onDestroy clears them and drops the shared instance.
 */
package cn.v6.sixrooms.presenter;

import cn.v6.sixrooms.engine.NotificationEngine;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.EventInfo;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;
import cn.v6.sixrooms.view.interfaces.LaunchNotificationViewable;

import java.util.ArrayList;
import java.util.List;

public class LaunchNotificationPresenter {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built presenter to
     * other threads.
     */
    private static volatile LaunchNotificationPresenter instance;
    private NotificationEngine engine;
    List<LaunchNotificationViewable> viewables = new ArrayList<>();

    /**
     * Cached subscription flag; views and callers read this copy rather than asking the server.
     */
    boolean subscribed;
    /** The state last asked for by changeNotificationStatus. */
    private boolean requested;

    public static LaunchNotificationPresenter getInstance() {
        if (instance == null) {
            synchronized (LaunchNotificationPresenter.class) {
                if (instance == null) {
                    instance = new LaunchNotificationPresenter();
                }
            }

        }
        return instance;
    }

    private LaunchNotificationPresenter() {
        engine = new NotificationEngine();
        engine.setNotificationStatusCallBack(new NotificationEngine.StatusCallBack() {
            @Override
            public void success(int status) {
                // A status of 1 means subscribed; any other value is stored as not subscribed.
                loadData(status == 1);
            }

            @Override
            public void error(int status) {
                notifyError(new EventInfo(HandleErrorUtils.getErrorMessage(status)));
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                notifyError(new EventInfo(msg));
            }
        });

        engine.setNotificationOpenOrCancel(new NotificationEngine.OpenOrCancel() {
            @Override
            public void success() {
                // The success reply carries no state, so the flag takes the value saved by the
                // latest changeNotificationStatus call.
                loadData(requested);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                notifyError(new EventInfo(msg));
            }

            @Override
            public void error(int status) {
                notifyError(new EventInfo(HandleErrorUtils.getErrorMessage(status)));
            }
        });
    }

    private void notifyError(EventInfo eventInfo) {
        for (LaunchNotificationViewable viewable : viewables) {
            viewable.onError(eventInfo);
        }
    }

    private void loadData(boolean aBoolean) {
        subscribed = aBoolean;
        refreshNotificationUI();
    }

    /**
     * Returns the flag held at call time, not this request's answer; the engine's reply updates it
     * later through the status callback.
     */
    public boolean getNotificationStatus(String roomid) {
        engine.getNotificationStatus(SaveUserInfoUtils.getEncpass(ContextHolder.getContext()),UserInfoUtils.getLoginUID(), roomid);
        return subscribed;
    }

    public boolean currentIsSubscription() {
        return subscribed;
    }

    public void changeNotificationStatus(boolean currentStatus, String roomId) {
        requested = currentStatus;
        // The requested state goes to the engine as 1 for subscribe and 0 for cancel.
        engine.openOrCancelNotification(SaveUserInfoUtils.getEncpass(ContextHolder.getContext()),UserInfoUtils.getLoginUID(),
                roomId, currentStatus ? 1 : 0);
    }

    public void register(LaunchNotificationViewable viewable) {
        // The contains check stops a view from being added twice and so getting each update twice.
        if (!viewables.contains(viewable)) {
            viewables.add(viewable);
        }
    }

    public void unregister(LaunchNotificationViewable viewable) {
        viewables.remove(viewable);
    }

    public void resetData(){
        // Clears only the cached flag; registered views are not told of the change.
        subscribed = false;
    }

    public void onDestroy() {
        viewables.clear();
        // Clearing the reference makes the next getInstance build a new presenter with a new
        // engine and empty view list.
        instance = null;
    }

    // Pushes the current subscription state to every registered view
    private void refreshNotificationUI() {
        for (LaunchNotificationViewable viewable : viewables) {
            viewable.refreshNotificationUI(subscribed);
        }
    }
}
