/*
 * ListView that measures tall enough to hold all its rows. Only the height spec given to the
 * standard ListView measuring is replaced.
 */
package cn.v6.sixrooms.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * Description：显示全部数据的ListView.<br/>
 */
public class FullScreenListView extends ListView {

    public FullScreenListView(Context context) {
        super(context);
    }

    public FullScreenListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FullScreenListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with Integer.MAX_VALUE >> 2 makes ListView measure every row to find its height.
        // The shift keeps the size within the 30 bits a MeasureSpec holds for size, since its top
        // two bits carry the mode.
        super.onMeasure(widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                        View.MeasureSpec.AT_MOST));
    }
}
