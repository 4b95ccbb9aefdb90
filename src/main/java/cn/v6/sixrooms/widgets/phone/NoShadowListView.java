/*
 * List view that turns off the vertical fading edge and over-scroll in its only constructor, the
 * one used when it is inflated from a layout.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list without the fading edge shadow.
 */
public class NoShadowListView extends ListView {

    public NoShadowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalFadingEdgeEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
