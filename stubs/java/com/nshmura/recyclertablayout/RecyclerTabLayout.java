/* Stand-in for RecyclerTabLayout (com.nshmura.recyclertablayout), not served: plain, a RecyclerView of page titles; a tab click shows its page. */
package com.nshmura.recyclertablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class RecyclerTabLayout extends RecyclerView {

    /**
     * The library sets itself a horizontal layout manager, draws an indicator under the selected
     * tab and scrolls along with the pager; this stub only passes its arguments to RecyclerView.
     */
    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One tab per page of the ViewPager, titled by its adapter; the current page's tab is selected. */
    public static class DefaultAdapter extends RecyclerView.Adapter<DefaultAdapter.ViewHolder> {

        private final ViewPager mViewPager;

        public DefaultAdapter(ViewPager viewPager) {
            mViewPager = viewPager;
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    notifyDataSetChanged();
                }
            });
        }

        public ViewPager getViewPager() {
            return mViewPager;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView title = new TextView(parent.getContext());
            title.setGravity(Gravity.CENTER);
            final ViewHolder holder = new ViewHolder(title);
            title.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position != NO_POSITION) {
                    mViewPager.setCurrentItem(position, true);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.title.setText(mViewPager.getAdapter().getPageTitle(position));
            holder.title.setSelected(position == mViewPager.getCurrentItem());
        }

        @Override
        public int getItemCount() {
            PagerAdapter pages = mViewPager.getAdapter();
            return pages == null ? 0 : pages.getCount();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public TextView title;

            public ViewHolder(TextView title) {
                super(title);
                this.title = title;
            }
        }
    }
}
