/*
 * Closes the runway: stops the running animation, drops every queued item, then calls playNext
 * with the queue already empty.
 */
package cn.v6.sixrooms.ui.view;

import android.view.View;

/**
 * The runway's close button: its items stop.
 */
final class RunwayCloseListener implements View.OnClickListener {

    private final RunwayView view;

    RunwayCloseListener(RunwayView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.cancelAnimation();
        view.pendingBeans.clear();
        view.playNext();
    }
}
