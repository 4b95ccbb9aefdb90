/*
 * A SurfaceView set up as a see-through overlay. It is placed above its window with
 * setZOrderOnTop, its surface uses a translucent pixel format, and its background is transparent,
 * so anything drawn on the surface appears over the content beneath. Every constructor runs the
 * same init.
 */
package cn.v6.sixrooms.surfaceanim.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class AnimSurfaceView extends SurfaceView {
    public AnimSurfaceView(Context context) {
        super(context);
        init(context);
    }

    public AnimSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnimSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AnimSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Without z-order on top, the surface would sit behind the window and be hidden by the
        // view hierarchy.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setBackgroundColor(Color.TRANSPARENT);
    }
}
