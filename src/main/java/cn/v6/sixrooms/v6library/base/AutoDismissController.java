/*
 * Base for controllers that respond to app-wide events from the moment they are built: the
 * constructor attaches one observer for DialogDismissEvent and BaseRoomFinishEvent. A dismiss
 * event calls the subclass clearAll. A room-finish event detaches the observer from both classes,
 * after which clearAll is no longer triggered by events.
 */
package cn.v6.sixrooms.v6library.base;

import cn.v6.sixrooms.v6library.event.BaseRoomFinishEvent;
import cn.v6.sixrooms.v6library.event.DialogDismissEvent;
import cn.v6.sixrooms.v6library.event.EventManager;
import cn.v6.sixrooms.v6library.event.EventObserver;
import cn.v6.sixrooms.v6library.utils.LogUtils;

public abstract class AutoDismissController {
    private static final String TAG = AutoDismissController.class.getSimpleName();
    private EventObserver observer;

    public AutoDismissController() {
        registerEventReceiver();
    }

    private void registerEventReceiver() {
        observer = new EventObserver() {
            @Override
            public void onEventChange(Object event, String eventType) {
                if (event instanceof DialogDismissEvent) {
                    LogUtils.d(TAG, "DialogDismissEvent");
                    clearAll();
                } else if (event instanceof BaseRoomFinishEvent) {
                    LogUtils.d(TAG, "BaseRoomFinishEvent");
                    // Nothing here attaches the observer again, so after this the controller
                    // ignores later dismiss events for the rest of its life.
                    unregisterEventReceiver();
                }
            }
        };
        EventManager.getDefault().attach(observer, DialogDismissEvent.class);
        EventManager.getDefault().attach(observer, BaseRoomFinishEvent.class);
    }

    private void unregisterEventReceiver() {
        EventManager.getDefault().detach(observer, DialogDismissEvent.class);
        EventManager.getDefault().detach(observer, BaseRoomFinishEvent.class);
    }

    public abstract void clearAll();
}
