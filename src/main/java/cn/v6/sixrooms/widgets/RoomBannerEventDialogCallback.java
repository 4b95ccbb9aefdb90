/*
 * Handles the event dialog's actions for RoomBannerLayout. A vote makes sure the shared
 * SlideTypeManager exists and calls getType; the open action sends the bean's sign URL to
 * gotoEvent. Dismissal calls resetDialog.
 */
package cn.v6.sixrooms.widgets;

import cn.v6.sixrooms.bean.RoomEventFloatBean;
import cn.v6.sixrooms.v6library.utils.IntentUtils;
import cn.v6.sixrooms.v6library.utils.SlideTypeManager;
import cn.v6.sixrooms.widgets.phone.CommonEventDialog;

/**
 * The event dialog's buttons: a vote first asks which captcha to pass, the link opens the event
 * page, and a closed dialog is forgotten so the next one is built afresh.
 */
class RoomBannerEventDialogCallback implements CommonEventDialog.EventDialogCallback {

    private final RoomBannerLayout layout;

    RoomBannerEventDialogCallback(RoomBannerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onVote(RoomEventFloatBean bean) {
        // Created lazily and stored on the layout, so RoomBannerCaptchaCallback later reuses the
        // same manager.
        if (layout.slideTypeManager == null) {
            layout.slideTypeManager = new SlideTypeManager(layout.getActivity(), layout);
        }
        layout.slideTypeManager.getType(layout.getActivity());
    }

    @Override
    public void onOpenEvent(RoomEventFloatBean bean) {
        IntentUtils.gotoEvent(layout.getActivity(), bean.getSignurl(), "");
    }

    @Override
    public void onDialogDismiss() {
        // Runs on every dismissal, whatever closed the dialog.
        layout.resetDialog();
    }
}
