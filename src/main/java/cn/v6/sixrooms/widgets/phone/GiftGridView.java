/*
 * GridView that sizes itself to hold all its rows and reports where a finger was lifted. onMeasure
 * replaces the height limit with a very large AT_MOST bound, so the grid measures every row. On
 * ACTION_UP, when a listener is registered and the grid is enabled, the lifted point is mapped to
 * an item position and the listener's answer becomes the touch result. All other events go to the
 * stock GridView handling.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import cn.v6.sixrooms.v6library.utils.LogUtils;

public class GiftGridView extends GridView {
    private OnTouchPositionListener onTouchPositionListener;

    public GiftGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GiftGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the grid grow to show all its rows instead of scrolling
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is 536870911, which fits in the size bits of a MeasureSpec,
        // because the top two bits hold the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            LogUtils.e("car", "up------------");
            if (onTouchPositionListener != null) {
                if (isEnabled()) {
                    // pointToPosition returns AdapterView.INVALID_POSITION (-1) when the finger is
                    // lifted between or outside the cells.
                    int touchPosition = pointToPosition((int) event.getX(), (int) event.getY());
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // The superclass still sees the UP event, so its pressed state and click
                        // handling finish before the listener decides the return value.
                        super.onTouchEvent(event);
                        return onTouchPositionListener.onTouchInvalidPosition(touchPosition, this);
                    }
                } else return isClickable() || isLongClickable();
            }
        }

        return super.onTouchEvent(event);
    }

    public void setOnTouchPositionListener(OnTouchPositionListener onTouchPositionListener) {
        this.onTouchPositionListener = onTouchPositionListener;
    }

    public interface OnTouchPositionListener {
        boolean onTouchInvalidPosition(int position, GridView gridView);
    }
}
