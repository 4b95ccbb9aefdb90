/*
 * Computes each cell's offsets from its span index and its row in a GridLayoutManager. Other
 * layout managers and views with no adapter position get no offsets.
 */
package cn.v6.sixrooms.hall.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid: half the space on each side of every cell, and optionally
 * on the grid's outer edges, above the first row and around full-width (header and footer) rows.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private final int mHalfSpace;
    private boolean mPaddingEdgeSide = true;
    private boolean mPaddingStart = true;
    private boolean mPaddingHeaderFooter;

    public SpaceDecoration(int space) {
        // Integer halving: an odd space loses a pixel. For example, 9 gives 4 on each side, so
        // gaps between cells are 8.
        mHalfSpace = space / 2;
    }

    public int getHalfSpace() {
        return mHalfSpace;
    }

    public void setPaddingEdgeSide(boolean paddingEdgeSide) {
        mPaddingEdgeSide = paddingEdgeSide;
    }

    public void setPaddingStart(boolean paddingStart) {
        mPaddingStart = paddingStart;
    }

    public void setPaddingHeaderFooter(boolean paddingHeaderFooter) {
        mPaddingHeaderFooter = paddingHeaderFooter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (position == RecyclerView.NO_POSITION || !(manager instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager grid = (GridLayoutManager) manager;
        int spanCount = grid.getSpanCount();
        GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
        // A row spanning every column is a header or footer. It gets no offsets, or half the space
        // on all sides when enabled.
        if (lookup.getSpanSize(position) == spanCount) {
            if (mPaddingHeaderFooter) {
                outRect.set(mHalfSpace, mHalfSpace, mHalfSpace, mHalfSpace);
            }
            return;
        }
        int column = lookup.getSpanIndex(position, spanCount);
        // Outer edges get a full space to match the gap between cells. With space 8 and three
        // columns, offsets are 8|4, 4|4 and 4|8, so every gap is 8.
        int edge = mPaddingEdgeSide ? mHalfSpace * 2 : 0;
        outRect.left = column == 0 ? edge : mHalfSpace;
        outRect.right = column == spanCount - 1 ? edge : mHalfSpace;
        boolean firstRow = lookup.getSpanGroupIndex(position, spanCount) == 0;
        // The first row's top is a full space or nothing. Later rows get half on top, which adds
        // to the half bottom of the row above.
        outRect.top = firstRow ? (mPaddingStart ? mHalfSpace * 2 : 0) : mHalfSpace;
        outRect.bottom = mHalfSpace;
    }
}
