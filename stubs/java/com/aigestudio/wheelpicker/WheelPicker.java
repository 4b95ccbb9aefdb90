/* Stand-in for WheelPicker (com.aigestudio.wheelpicker), not served: real, a vertical wheel over a data list; dragging moves the selection by whole rows and reports it on release. */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int VISIBLE_ROWS = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mRowHeight;
    private List<?> mData = new ArrayList<>();
    private int mSelected;
    private float mDownY;
    private float mOffset;
    private OnItemSelectedListener mListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    /**
     * Reads no XML attributes: text is fixed at 18sp, rows at twice that and five show, where
     * WheelPicker takes these from its wheel attributes.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mRowHeight = (int) (mPaint.getTextSize() * 2);
    }

    public List<?> getData() {
        return mData;
    }

    public void setData(List<?> data) {
        mData = data == null ? new ArrayList<>() : data;
        mSelected = Math.min(mSelected, Math.max(0, mData.size() - 1));
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /** Moves the wheel without telling the listener. */
    public void setSelectedItemPosition(int position, boolean animated) {
        // The animated flag is ignored and the wheel jumps, unlike WheelPicker, which scrolls to
        // the row when it is true.
        mSelected = Math.max(0, Math.min(position, mData.size() - 1));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (Object item : mData) {
            textWidth = Math.max(textWidth, mPaint.measureText(String.valueOf(item)));
        }
        setMeasuredDimension(resolveSize((int) textWidth + mRowHeight + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(mRowHeight * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2;
        for (int i = 0; i < mData.size(); i++) {
            float y = centerY + (i - mSelected) * mRowHeight + mOffset;
            if (y < -mRowHeight || y > getHeight() + mRowHeight) {
                continue;
            }
            mPaint.setColor(i == mSelected && mOffset == 0 ? 0xff333333 : 0xff999999);
            canvas.drawText(String.valueOf(mData.get(i)), centerX, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset = event.getY() - mDownY;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps to the nearest row with no fling, unlike WheelPicker, which keeps
                // turning with the finger's speed.
                int target = Math.max(0, Math.min(mSelected - Math.round(mOffset / mRowHeight), mData.size() - 1));
                mOffset = 0;
                invalidate();
                if (target != mSelected && !mData.isEmpty()) {
                    mSelected = target;
                    if (mListener != null) {
                        mListener.onItemSelected(this, mData.get(target), target);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
