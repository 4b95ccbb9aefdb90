/*
 * Serves one page per gift type to a ViewPager, building every page view in the constructor and
 * caching it by position, with its GiftBoxPageHelp kept as the view tag. setSelectedGift stores a
 * pending gift and forces a refresh. Because getItemPosition answers POSITION_NONE, the pager then
 * re-instantiates its pages. instantiateItem hands the pending gift to the page whose index equals
 * its typePos and then clears it.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.sixrooms.v6library.bean.GiftTypes;
import cn.v6.sixrooms.widgets.phone.GiftBoxDialog;
import cn.v6.sixrooms.widgets.phone.GiftBoxPageHelp;

import java.util.List;

/**
 * 礼物盒子页面adapter
 */
public class GiftBoxPageAdapter extends PagerAdapter {
    private Context context;
    private List<GiftTypes.WrapGiftType> giftTypes;
    /**
     * Views stay here after destroyItem, so a page scrolled away and back is the same view with
     * the same helper state.
     */
    private SparseArray<View> pageViews = new SparseArray<>();
    private GiftBoxDialog.WantGift pendingGift;

    public GiftBoxPageAdapter(Context context, List<GiftTypes.WrapGiftType> giftTypes) {
        this.context = context;
        this.giftTypes = giftTypes;
        int index = 0;
        for (GiftTypes.WrapGiftType type : this.giftTypes) {
            GiftBoxPageHelp help = new GiftBoxPageHelp(this.context, index, type);
            View view = help.getView();
            view.setTag(help);
            pageViews.put(index, view);
            index++;
        }
    }

    @Override
    public int getCount() {
        return giftTypes.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page is built and cached here only when none exists for this position; the pending
        // gift is applied only to an already cached page.
        View view = pageViews.get(position);
        if (view != null) {
            GiftBoxPageHelp tag = (GiftBoxPageHelp)view.getTag();
            // If the target page is not re-instantiated during this refresh, pendingGift stays set
            // until it is.
            if(pendingGift != null && pendingGift.typePos == position) {
                tag.setSelectGift(pendingGift);
                pendingGift = null;
            }
        } else {
            GiftTypes.WrapGiftType wrapGiftType = giftTypes.get(position);
            GiftBoxPageHelp help = new GiftBoxPageHelp(context, position, wrapGiftType);
            view = help.getView();
            view.setTag(help);
            pageViews.put(position, view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        GiftTypes.WrapGiftType wrapGiftType = giftTypes.get(position);
        // A null entry yields an empty title.
        if (wrapGiftType != null) {
            return wrapGiftType.getTagName();
        } else {
            return "";
        }
    }

    public void setSelectedGift(GiftBoxDialog.WantGift wantGift) {
        pendingGift = wantGift;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
