/*
 * Runnable for the password page's deferred setup, which runs views, then data, then listeners.
 */
package cn.v6.sixrooms.ui.phone;

/**
 * Once the page has slid in: its views are found, the engine made and the listeners set.
 */
class ModifyPasswordDelayedTask implements Runnable {

    private final ModifyPasswordActivity activity;

    ModifyPasswordDelayedTask(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The user may have left before the delay ran, so a finishing page is not set up at all.
        if (activity.isFinishing()) {
            return;
        }
        activity.initView();
        activity.initData();
        activity.initListener();
    }
}
