/*
 * Holds one centred TextView and switches its text between the pull prompt and the refreshing
 * prompt. PullToRefreshBase calls onPull while dragging, refreshing when a refresh starts, and
 * reset when the refresh ends or a pull is dropped. Subclasses override these three methods to
 * drive their own views.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;

/**
 * The header of a pull-to-refresh view: a label that says whether a release refreshes or a
 * refresh runs.
 */
public class LoadingLayout extends FrameLayout {

    private final TextView mLabel;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode,
            PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);
        mLabel = new TextView(context);
        mLabel.setGravity(Gravity.CENTER);
        addView(mLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // reset runs inside this constructor, so an overriding subclass sees it called before its
        // own fields are assigned.
        reset();
    }

    /** The pull has gone the given share of the header's height. */
    public void onPull(float scale) {
        mLabel.setText(R.string.pull_to_refresh_pull_label);
    }

    public void refreshing() {
        mLabel.setText(R.string.pull_to_refresh_refreshing_label);
    }

    public void reset() {
        mLabel.setText(R.string.pull_to_refresh_pull_label);
    }
}
