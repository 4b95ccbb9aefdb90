/* Stand-in for the Shumei captcha SDK (sm_sdk, not served): plain, the check never passes. */
package sm_sdk;

import android.app.Activity;

public class SmDialog {

    public interface SmDialogCallback {
        void smResult(boolean success, String smToken, String smResult);
    }

    private final SmDialogCallback callback;

    /**
     * The activity is not used and no Shumei view is shown.
     */
    public SmDialog(Activity activity, SmDialogCallback callback) {
        this.callback = callback;
    }

    public void show() {
        callback.smResult(false, "", "captcha not available");
    }

    public void dismiss() {
    }
}
