/*
 * Funnels activity-level notifications through the shared EventManager. Observers attach for
 * ActivityEvent or CurrentActivityEvent. Each trigger method posts a new event together with a
 * type string such as "app_exit" or "activity_room", and receivers compare that string to tell the
 * requests apart. Only closeRoom and sendCurrentActivityEvent attach a payload; the other triggers
 * send an empty ActivityEvent.
 */
package cn.v6.sixrooms.v6library;

import android.app.Activity;

import cn.v6.sixrooms.v6library.bean.SimpleRoomBean;
import cn.v6.sixrooms.v6library.event.ActivityEvent;
import cn.v6.sixrooms.v6library.event.CurrentActivityEvent;
import cn.v6.sixrooms.v6library.event.EventManager;
import cn.v6.sixrooms.v6library.event.EventObserver;

public class ActivityEventManager {
    /**
     * Created when the class loads and never reset in this class, so getInstance always returns
     * this one instance.
     */
    private static ActivityEventManager sActivityManager = new ActivityEventManager();

    public static ActivityEventManager getInstance() {
        synchronized (ActivityEventManager.class) {
            if (sActivityManager == null) {
                sActivityManager = new ActivityEventManager();
            }
        }
        return sActivityManager;
    }

    private ActivityEventManager() {
    }

    /**
     * Registration names only the event class, so the observer gets every ActivityEvent trigger
     * and must filter by the type string; unRegisterEvent must pass the same observer.
     */
    public void registerEvent(Activity activity, EventObserver eventObserver) {
        EventManager.getDefault().attach(eventObserver, ActivityEvent.class);
    }

    public void unRegisterEvent(Activity activity, EventObserver eventObserver) {
        EventManager.getDefault().detach(eventObserver, ActivityEvent.class);
    }

    public void exitApp() {
        ActivityEvent activityEvent = new ActivityEvent();
        EventManager.getDefault().nodifyObservers(activityEvent, "app_exit");
    }

    public void finishIMActivity() {
        ActivityEvent activityEvent = new ActivityEvent();
        EventManager.getDefault().nodifyObservers(activityEvent, "activity_im");
    }

    /**
     * 通知结束Confirm界面
     */
    public void finishConfirmActivity() {
        ActivityEvent activityEvent = new ActivityEvent();
        EventManager.getDefault().nodifyObservers(activityEvent, "activity_confirm_finish");
    }

    /**
     * 通知显示Confirm界面
     */
    public void showConfirmActivity() {
        ActivityEvent activityEvent = new ActivityEvent();
        EventManager.getDefault().nodifyObservers(activityEvent, "activity_confirm_show");
    }

    public void finishPasswordActivity() {
        ActivityEvent activityEvent = new ActivityEvent();
        EventManager.getDefault().nodifyObservers(activityEvent, "activity_password");
    }

    /**
     * The room bean travels inside the event so receivers can tell which room is meant.
     */
    public void closeRoom(SimpleRoomBean roomBean) {
        ActivityEvent activityEvent = new ActivityEvent(roomBean);
        EventManager.getDefault().nodifyObservers(activityEvent, "activity_room");
    }

    public void registerCurrentActivityEvent(EventObserver eventObserver) {
        // A null observer is ignored here, unlike registerEvent, which passes it on unchecked.
        if (eventObserver != null) {
            EventManager.getDefault().attach(eventObserver, CurrentActivityEvent.class);
        }
    }

    public void unRegisterCurrentActivityEvent(EventObserver eventObserver) {
        if (eventObserver != null) {
            EventManager.getDefault().detach(eventObserver, CurrentActivityEvent.class);
        }
    }

    /**
     * 将当前Activity通知给事件接收者（ConfirmActivity除外）
     */
    public void sendCurrentActivityEvent(Activity activity) {
        // getLocalClassName gives the name relative to the app package, and the contains test
        // skips any activity whose name includes ConfirmActivity, not just one class.
        if (activity != null && !activity.getLocalClassName().contains("ConfirmActivity")) {
            CurrentActivityEvent event = new CurrentActivityEvent(activity);
            EventManager.getDefault().nodifyObservers(event, "CurrentActivity");
        }
    }

    public void refreshCurrentActivityEvent() {
        ActivityEvent activityEvent = new ActivityEvent();
        EventManager.getDefault().nodifyObservers(activityEvent, "activity_refresh_current");
    }
}
