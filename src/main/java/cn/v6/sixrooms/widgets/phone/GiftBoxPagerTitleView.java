/*
 * Tab title for a gift box pager that swaps its background as it is selected or deselected, on top
 * of the grey and red text colours set in the constructor. The two background resource ids start
 * at -1, meaning none, and a transparent background is used then. A setter call takes effect at
 * the next selection change, not at once.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.Color;

import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.widgets.phone.indicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class GiftBoxPagerTitleView extends SimplePagerTitleView {
    private int normalBackground = -1;
    private int selectedBackground = -1;

    private boolean selectable;

    public GiftBoxPagerTitleView(Context context, boolean selectable) {
        super(context);
        this.selectable = selectable;
        // Unselected text is mid-grey and selected text is red, with 12dp padding on each side and
        // none above or below.
        setNormalColor(Color.parseColor("#808080"));
        setSelectedColor(Color.RED);
        setTextSize(12);
        setPadding(DensityUtil.dip2px(12), 0, DensityUtil.dip2px(12), 0);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // A background id set with setSelectedBackground is shown; otherwise the background is
        // cleared so a previously applied normal drawable does not linger.
        if (selectedBackground != -1) {
            setBackgroundResource(selectedBackground);
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // Mirrors onSelected, so the tab always ends up with exactly one of the two backgrounds or
        // a transparent one.
        if (normalBackground != -1) {
            setBackgroundResource(normalBackground);
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void setNormalBackground(int normalBackground) {
        this.normalBackground = normalBackground;
    }

    public void setSelectedBackground(int selectedBackground) {
        this.selectedBackground = selectedBackground;
    }
}
