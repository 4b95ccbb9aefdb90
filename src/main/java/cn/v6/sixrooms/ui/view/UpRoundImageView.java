/*
 * Draws the Fresco image clipped to a rectangle with rounded top corners and square bottom
 * corners. The clip path is rebuilt from the current size on every draw, so it follows any resize.
 */
package cn.v6.sixrooms.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;

import cn.v6.sixrooms.v6library.utils.DensityUtil;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 上方圆角图片view
 */
public class UpRoundImageView extends SimpleDraweeView {
    /**
     * Field initializers run before the constructor body, so this value is ready when cornerRadii
     * is built. At density 2 the radius is 10px.
     */
    private float cornerRadius =  DensityUtil.dip2px(5);
    private float[] cornerRadii;
    private Path clipPath = new Path();
    private RectF clipRect = new RectF();

    public UpRoundImageView(Context context) {
        this(context, null);
    }

    public UpRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The values are x and y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners, so only the top two corners are rounded.
        cornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                0, 0, 0, 0};

        if (Build.VERSION.SDK_INT < 18) {
            // 低版本使用软件绘制以支持 canvas.clipPath
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        clipRect.set(0, 0, w, h);
        clipPath.reset();
        clipPath.addRoundRect(clipRect, cornerRadii, Path.Direction.CW);
        // The clip is applied before super.onDraw, so everything the parent draws is clipped to
        // the path.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
