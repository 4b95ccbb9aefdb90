/*
 * A Runnable that does the activity's setup later: first initView, then initListener, in that
 * order.
 */
package cn.v6.sixrooms.ui.phone;

/**
 * Once the page has slid in: its views are found and their listeners set.
 */
class AccountSecurityDelayedTask implements Runnable {

    private final AccountAndSecurityActivity activity;

    AccountSecurityDelayedTask(AccountAndSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skipped if the page is already closing, so no views are set up for a page that will not
        // show.
        if (activity.isFinishing()) {
            return;
        }
        activity.initView();
        activity.initListener();
    }
}
