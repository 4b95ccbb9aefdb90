/*
 * A centred horizontal row holding a small spinner and a text line, used as the footer row of
 * LoadMoreAdapter. It starts in the loading state; show switches between loading and no-more, and
 * dismiss hides the whole row.
 */
package com.draralio.sdk.uibase.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draralio.sdk.uibase.R;

/**
 * The footer of a LoadMoreAdapter: a spinner while loading, a line when there is no more.
 */
public class LoadMoreView extends LinearLayout {
    public enum Type {
        LOADING, NODATA
    }

    private final ProgressBar mProgressBar;
    private final TextView mTextView;

    public LoadMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Padding is 12 dp in pixels, so a density of 2.0 gives 24 px on every side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mTextView = new TextView(context);
        addView(mProgressBar);
        addView(mTextView);
        show(Type.LOADING);
    }

    public void show(Type type) {
        // show also undoes an earlier dismiss, because the view is made visible again.
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(type == Type.LOADING ? VISIBLE : GONE);
        // The text is set in both states. Loading shows the spinner beside its text; no-more hides
        // the spinner.
        mTextView.setText(type == Type.LOADING ? R.string.yl_ub_loading : R.string.yl_ub_no_more);
    }

    public void dismiss() {
        setVisibility(GONE);
    }
}
