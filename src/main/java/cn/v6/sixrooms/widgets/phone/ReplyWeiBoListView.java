package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Holds a list (its child) and asks for the next page when the list is scrolled to its end, showing a
 * footer until onFooterRefreshComplete; pulling up can be banned. The list never refreshes on a pull
 * down.
 */
public class ReplyWeiBoListView extends LinearLayout implements AbsListView.OnScrollListener {

    public interface OnFooterRefreshListener {
        void onFooterRefresh(ReplyWeiBoListView view);
    }

    private OnFooterRefreshListener mListener;
    private boolean mBanPullUp;
    private boolean mFooterRefreshing;
    private ProgressBar mFooter;

    public ReplyWeiBoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsListView) {
                ((AbsListView) getChildAt(i)).setOnScrollListener(this);
            }
        }
        mFooter = new ProgressBar(getContext());
        mFooter.setVisibility(GONE);
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void isBanPullToRefresh(boolean ban) {
    }

    public void isBanPullUpRefresh(boolean ban) {
        mBanPullUp = ban;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mListener = listener;
    }

    public void onFooterRefreshComplete() {
        mFooterRefreshing = false;
        mFooter.setVisibility(GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mBanPullUp || mFooterRefreshing || mListener == null || totalItemCount == 0
                || firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }
        View last = view.getChildAt(view.getChildCount() - 1);
        if (last != null && last.getBottom() <= view.getHeight() && view.canScrollVertically(-1)) {
            mFooterRefreshing = true;
            mFooter.setVisibility(VISIBLE);
            mListener.onFooterRefresh(this);
        }
    }
}
