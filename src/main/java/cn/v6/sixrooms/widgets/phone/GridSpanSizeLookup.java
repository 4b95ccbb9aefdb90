/*
 * Gives each mic seat of the RadioSiteView one grid span, and every item after the mic list the
 * full width of three spans.
 */
package cn.v6.sixrooms.widgets.phone;

import android.support.v7.widget.GridLayoutManager;

/**
 * The three-mic grid: one seat per column.
 */
final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final RadioSiteView view;

    GridSpanSizeLookup(RadioSiteView view) {
        this.view = view;
    }

    @Override
    public int getSpanSize(int position) {
        // Example: with three mics, positions 0 to 2 take 1 span each and position 3 takes 3.
        return position < view.micList.size() ? 1 : 3;
    }
}
