/*
 * Draws one rounded rectangle whose ends are interpolated between the current tab and the next as
 * the pager scrolls. The mode decides which part of each tab the line spans, and the line sits
 * mYOffset above the view's bottom, mLineHeight tall.
 */
package cn.v6.sixrooms.widgets.phone.indicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.List;

import cn.v6.sixrooms.widgets.phone.indicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * A rounded line under the selected tab that slides with the pager.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line spans the whole tab. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the tab's text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line has the width set by setLineWidth, centred under the tab. */
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * All zero until the first onPageScrolled, so nothing visible is drawn before then.
     */
    private final RectF mRect = new RectF();
    private List<View> mTitles;
    private int mMode;
    private float mLineWidth;
    private float mLineHeight;
    private float mRoundRadius;
    private float mYOffset;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setColors(Integer... colors) {
        // Only the first colour is used.
        mPaint.setColor(colors[0]);
    }

    @Override
    public void onTitlesProvided(List<View> titles) {
        mTitles = titles;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Without titles, or for a position past them, the last line stays where it was.
        if (mTitles == null || mTitles.isEmpty() || position >= mTitles.size()) {
            return;
        }
        View current = mTitles.get(position);
        // On the last tab, next is the tab itself, so the line stops moving.
        View next = mTitles.get(Math.min(position + 1, mTitles.size() - 1));
        // Linear blend by offset: in match-edge mode, with tabs spanning 0-100 and 100-220, offset
        // 0.5 gives left 50 and right 160.
        float left = lineLeft(current) + (lineLeft(next) - lineLeft(current)) * positionOffset;
        float right = lineRight(current) + (lineRight(next) - lineRight(current)) * positionOffset;
        float bottom = getHeight() - mYOffset;
        mRect.set(left, bottom - mLineHeight, right, bottom);
        invalidate();
    }

    private float lineLeft(View title) {
        if (mMode == MODE_EXACTLY) {
            // Centres a fixed-width line: tab left 100, width 120 and line width 40 give a line
            // from 140 to 180.
            return title.getLeft() + (title.getWidth() - mLineWidth) / 2;
        }
        // Wrap-content subtracts the padding so the line spans the text area; any mode other than
        // the two named ones uses the tab's full edges.
        return mMode == MODE_WRAP_CONTENT ? title.getLeft() + title.getPaddingLeft() : title.getLeft();
    }

    private float lineRight(View title) {
        if (mMode == MODE_EXACTLY) {
            return lineLeft(title) + mLineWidth;
        }
        return mMode == MODE_WRAP_CONTENT ? title.getRight() - title.getPaddingRight() : title.getRight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mRect, mRoundRadius, mRoundRadius, mPaint);
    }
}
