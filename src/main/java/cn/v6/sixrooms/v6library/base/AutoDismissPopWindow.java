/*
 * PopupWindow base that listens for DialogDismissEvent while shown; on that event it dismisses
 * itself and then calls the subclass clearAfterDismiss. Each overridden show method shows first
 * and then registers, and dismiss detaches, so the observer exists only between a show and the
 * next dismiss.
 */
package cn.v6.sixrooms.v6library.base;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import cn.v6.sixrooms.v6library.event.DialogDismissEvent;
import cn.v6.sixrooms.v6library.event.EventManager;
import cn.v6.sixrooms.v6library.event.EventObserver;

import java.lang.ref.WeakReference;

public abstract  class AutoDismissPopWindow  extends PopupWindow {
    private EventObserver observer;

    public AutoDismissPopWindow(Context context) {
        super(context);
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        registerEventReceiver();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        registerEventReceiver();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        registerEventReceiver();
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        registerEventReceiver();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        unregisterEventReceiver();
    }
    /**
     * The null check keeps repeated show calls from attaching a second observer;
     * unregisterEventReceiver nulls the field so the next show attaches again.
     */
    private void registerEventReceiver() {
        if (observer==null){
            observer = new PopEventObserver(new WeakReference<>(this));
            EventManager.getDefault().attach(observer,DialogDismissEvent.class);
        }

    }

    private void unregisterEventReceiver() {
        if (observer!= null){
            EventManager.getDefault().detach(observer,DialogDismissEvent.class);
            observer = null;
        }
    }

    /**
     * Static, so it carries no hidden outer-instance field; the window it acts on is read from the
     * weak reference once, at construction.
     */
    private static class PopEventObserver implements EventObserver {
        AutoDismissPopWindow mAutoDismissPopWindow;
        public PopEventObserver( WeakReference<AutoDismissPopWindow> weakReference){
            this.mAutoDismissPopWindow = weakReference.get();
        }
        @Override
        public void onEventChange(Object event, String eventType) {
            if (event instanceof DialogDismissEvent) {
                if(mAutoDismissPopWindow!=null){
                    // dismiss detaches this observer while the event is still being delivered, and
                    // clearAfterDismiss then runs on the already closed window.
                    mAutoDismissPopWindow.dismiss();
                    mAutoDismissPopWindow.clearAfterDismiss();
                }

            }
        }
    }

    public abstract void clearAfterDismiss();
}
