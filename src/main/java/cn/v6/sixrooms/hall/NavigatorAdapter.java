/*
 * Tab count and labels come from the fragment's titles list, read on each call. titles must
 * therefore match the pager's pages in count and order.
 */
package cn.v6.sixrooms.hall;

import android.content.Context;
import android.graphics.Color;

import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.widgets.phone.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import cn.v6.sixrooms.widgets.phone.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import cn.v6.sixrooms.widgets.phone.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import cn.v6.sixrooms.widgets.phone.indicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import cn.v6.sixrooms.widgets.phone.indicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * The related page's tabs: followed, guarded and managed rooms; a tap shows that page.
 */
class NavigatorAdapter extends CommonNavigatorAdapter {

    private final RelatedFragment fragment;

    NavigatorAdapter(RelatedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView title = new SimplePagerTitleView(context);
        // The selected color is the same as the indicator line, so the active tab and its
        // underline agree.
        title.setNormalColor(Color.parseColor("#333333"));
        title.setSelectedColor(Color.parseColor("#fa3e3e"));
        title.setText(fragment.titles.get(index));
        // index is captured per title view, so each tap selects that title's own page.
        title.setOnClickListener(v -> fragment.viewPager.setCurrentItem(index));
        return title;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(DensityUtil.dip2px(24));
        indicator.setLineHeight(DensityUtil.dip2px(2.5f));
        indicator.setRoundRadius(DensityUtil.dip2px(2f));
        indicator.setColors(Color.parseColor("#fa3e3e"));
        return indicator;
    }
}
