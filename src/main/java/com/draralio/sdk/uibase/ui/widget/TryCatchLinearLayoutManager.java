/*
 * Vertical LinearLayoutManager whose layout pass catches IndexOutOfBoundsException and writes it
 * to the log under "YLSDK.LayoutManager".
 */
package com.draralio.sdk.uibase.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.draralio.sdk.common.util.FSLogcat;

/**
 * A vertical LinearLayoutManager that logs, rather than crashes on, the inconsistency errors a
 * list changed out of step with its notifications can raise in layout.
 */
public class TryCatchLinearLayoutManager extends LinearLayoutManager {
    public TryCatchLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught; other exceptions still propagate, and after a
        // catch this layout pass ends early.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            FSLogcat.e("YLSDK.LayoutManager", String.valueOf(e));
        }
    }
}
