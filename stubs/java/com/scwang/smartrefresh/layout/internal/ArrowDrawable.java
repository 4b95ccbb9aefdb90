/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served: a downward arrow filling its bounds. */
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

public class ArrowDrawable extends PaintDrawable {

    private final Path mPath = new Path();

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float cx = b.exactCenterX();
        float stem = Math.max(1f, b.width() / 8f);
        float head = b.top + b.height() * 0.55f;
        mPath.reset();
        mPath.moveTo(cx - stem, b.top);
        mPath.lineTo(cx + stem, b.top);
        mPath.lineTo(cx + stem, head);
        mPath.lineTo(b.right, head);
        mPath.lineTo(cx, b.bottom);
        mPath.lineTo(b.left, head);
        mPath.lineTo(cx - stem, head);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
