/*
 * Bitmap helpers that return new bitmaps and leave the source unchanged.
 */
package cn.v6.sixrooms.v6library.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Bitmap helpers: a resized copy, a round cut.
 */
public class BitmapUtils {

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // Passing true smooths with bilinear filtering while scaling.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The largest circle in the middle of the bitmap, transparent around it. */
    public static Bitmap getSmallCircleBitmap(Bitmap bitmap) {
        // The diameter is the shorter side: a 200x100 bitmap gives a 100x100 result of radius 50.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader isn't shifted, so the circle covers the source's top-left size-by-size
        // square; CLAMP would only matter outside the source, which this circle never reaches.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return circle;
    }
}
