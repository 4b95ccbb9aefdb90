/* Stand-in for the GeeTest captcha SDK (gt_sdk, not served): plain, the check never passes (closed at once). */
package gt_sdk;

import android.app.Activity;

public class GtDialog {

    public interface GtListener {
        void gtResult(boolean success, String result);

        void closeGt();
    }

    private GtListener listener;

    /**
     * Every argument is ignored and no GeeTest page is loaded.
     */
    public GtDialog(Activity activity, String gt, String challenge, boolean debug) {
    }

    public void setGtListener(GtListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (listener != null) {
            listener.closeGt();
        }
    }

    public void dismiss() {
    }
}
