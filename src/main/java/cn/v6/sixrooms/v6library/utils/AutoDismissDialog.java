/*
 * Dialog that dismisses itself on DialogDismissEvent. It registers an observer with the default
 * EventManager on show and removes it on dismiss, so a closed dialog holds no subscription.
 */
package cn.v6.sixrooms.v6library.utils;

import android.app.Dialog;
import android.content.Context;

import cn.v6.sixrooms.v6library.event.DialogDismissEvent;
import cn.v6.sixrooms.v6library.event.EventManager;
import cn.v6.sixrooms.v6library.event.EventObserver;

/**
 * A room dialog that closes itself on a DialogDismissEvent (the room clearing its dialogs). It
 * listens only while shown.
 */
public class AutoDismissDialog extends Dialog {

    /**
     * Non-null exactly while registered.
     */
    private EventObserver observer;

    public AutoDismissDialog(Context context) {
        super(context);
    }

    public AutoDismissDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        // The null check keeps repeated show calls from attaching a second observer.
        if (observer == null) {
            observer = new EventObserver() {
                @Override
                public void onEventChange(Object event, String eventType) {
                    // isShowing keeps an event that arrives after closing from dismissing again.
                    if (event instanceof DialogDismissEvent && isShowing()) {
                        dismiss();
                    }
                }
            };
            EventManager.getDefault().attach(observer, DialogDismissEvent.class);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (observer != null) {
            EventManager.getDefault().detach(observer, DialogDismissEvent.class);
            // Cleared so the next show attaches afresh; cancel also ends here, since Dialog.cancel
            // calls dismiss.
            observer = null;
        }
    }
}
