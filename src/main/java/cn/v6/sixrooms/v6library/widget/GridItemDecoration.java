/*
 * Spaces the items of a column-based RecyclerView grid with fixed offsets set through a builder.
 * The builder collects per-side pixel values and a column count, the constructor copies them, and
 * getItemOffsets applies them to each item. A side of -1 is not set, and the last item in each row
 * gets no left or right offset.
 */
package cn.v6.sixrooms.v6library.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 设置网格布局item间距的分割线
 */

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Each side defaults to -1, which getItemOffsets reads as leaving that side of outRect as it
     * was passed in.
     */
    private int left = -1;
    private int right = -1;
    private int top = -1;
    private int bottom = -1;
    /**
     * Items per row; it must be nonzero, because isFirstColumn takes the position modulo it.
     */
    private int column;


    public GridItemDecoration(ItemDecorationBuilder itemDecorationBuilder) {
        left = itemDecorationBuilder.left;
        right = itemDecorationBuilder.right;
        top = itemDecorationBuilder.top;
        bottom = itemDecorationBuilder.bottom;
        column = itemDecorationBuilder.column;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The layout position alone decides the column: with column 3, positions 2, 5 and 8 end
        // their rows.
        int position = parent.getChildLayoutPosition(view);
        int childCount = parent.getChildCount();
        if (left != -1) {
            // Items in the last column get a zero left and right offset.
            if (isLastColumn(position)) {
                outRect.left = 0;
            } else {
                outRect.left = left;
            }
        }

        if (right != -1) {
            if (isLastColumn(position)) {
                outRect.right = 0;
            } else {
                outRect.right = right;
            }
        }

        if (top != -1) {
            outRect.top = top;
        }
        if (bottom != -1) {
            outRect.bottom = bottom;
        }
    }


    private boolean isFirstRow(int pos) {
        if (pos < column) {
            return true;
        }
        return false;
    }

    private boolean isLastRow(int pos, int itemCount) {
        if (itemCount - pos <= column) {
            return true;
        }
        return false;
    }

    private boolean isFirstColumn(int pos) {
        if (pos % column == 0) {
            return true;
        }
        return false;
    }

    /**
     * True when pos+1 is a multiple of column, meaning pos is the last slot of its row.
     */
    private boolean isLastColumn(int pos) {
        return isFirstColumn(pos + 1);
    }

    public static class ItemDecorationBuilder {
        private int left = -1;
        private int right = -1;
        private int top = -1;
        private int bottom = -1;
        private int column;

        /**
         * The column count is required; any side left unset stays -1 and is skipped.
         */
        public ItemDecorationBuilder(int column) {
            this.column = column;
        }



        /**
         * Each setter returns the builder, so calls can be chained before it is passed to the
         * constructor.
         */
        public ItemDecorationBuilder setBottom(int bottom) {
            this.bottom = bottom;
            return this;
        }

        public ItemDecorationBuilder setTop(int top) {
            this.top = top;
            return this;
        }

        public ItemDecorationBuilder setLeft(int left) {
            this.left = left;
            return this;
        }


        public ItemDecorationBuilder setRight(int right) {
            this.right = right;
            return this;
        }


    }

}
