/*
 * Draws the empty-state row of the fans rank list for a WrapFansBean of type "empty". Its
 * background and height depend on the row's adapter position. The empty text shows or hides
 * according to a flag that the constructor sets and the setter can change later.
 */
package cn.v6.sixrooms.adapter.delegate;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.v6library.bean.WrapFansBean;
import cn.v6.sixrooms.v6library.utils.DensityUtil;

import com.evlavo.base.ItemViewDelegate;
import com.evlavo.base.ViewHolder;

/**
 * <pre>
 *     desc   : fans_rank_list的空状态
 * </pre>
 */
public class FansRankEmptyDelegate implements ItemViewDelegate<WrapFansBean> {

    private Activity activity;
    public FansRankEmptyDelegate(Activity activity, boolean shouldShowEmptyView) {
        this.activity = activity;
        this.shouldShowEmptyView = shouldShowEmptyView;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_fans_rank_empty;
    }

    @Override
    public boolean isForViewType(WrapFansBean wrapFansBean, int position) {
        return wrapFansBean.getType().equals("empty");
    }

    private boolean shouldShowEmptyView;
    @Override
    public void convert(ViewHolder holder, WrapFansBean wrapFansBean, int position) {

        // Only adapter position 1 gets the rounded white background; every other position is plain
        // white.
        if(position == 1){
            holder.setBackgroundRes(R.id.fl_root, R.drawable.bg_round_corner_white);
        }else{
            holder.setBackgroundColor(R.id.fl_root, Color.WHITE);
        }

        // The flag is read at bind time, so a change through the setter shows only once the row is
        // bound again.
        holder.setVisible(R.id.tv_empty,shouldShowEmptyView);

        FrameLayout view = (FrameLayout) holder.getView(R.id.fl_root);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Height shrinks by 55 dp for each position past 1 and then loses the navigation bar
        // height. At position 1 it is dip2px(206); at position 3 it is dip2px(96), minus that bar
        // height.
        params.height = DensityUtil.dip2px(206 - (position-1) * 55) - DensityUtil.getNavigationBarHeight(activity);
        view.setLayoutParams(params);

    }

    public void setShouldShowEmptyView(boolean shouldShowEmptyView) {
        this.shouldShowEmptyView = shouldShowEmptyView;
    }


    @Override
    public void onViewHolderCreate(ViewHolder holder, View viewRoot) {

    }
}
