/*
 * Process-wide cache and measure helper for the surface animations. Bitmaps live in two maps:
 * resource bitmaps per scene type keyed by resource id, and bitmaps by string, either saved by
 * callers or decoded from files and keyed by path. All cache access is synchronized on the single
 * instance. Screen measures are read from the current Resources on every call and are not stored.
 */
package cn.v6.sixrooms.surfaceanim.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import cn.v6.sixrooms.surfaceanim.animinterface.IAnimSceneType;
import cn.v6.sixrooms.v6library.ContextHolder;

/**
 * The scenes' bitmaps: drawables kept per scene type, bitmaps saved under a key, files of
 * downloaded resources; and the screen's measures. Layouts are designed on a 1080 px wide screen
 * (getScalePx).
 */
public class AnimSceneResManager {

    private static final int DESIGN_WIDTH = 1080;
    private static final AnimSceneResManager INSTANCE = new AnimSceneResManager();

    /**
     * Keyed by IAnimSceneType.getIdentification(), so two types with the same identification share
     * one cache.
     */
    private final Map<Integer, SparseArray<Bitmap>> mSceneBitmaps = new HashMap<>();
    /**
     * Holds both saveBitmap entries and getExternalBitmap files, so a key equal to a file path is
     * shared by both.
     */
    private final Map<String, Bitmap> mSavedBitmaps = new HashMap<>();

    public static AnimSceneResManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return ContextHolder.getContext();
    }

    public Resources getResources() {
        return getContext().getResources();
    }

    public int getScreenW() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int[] getScreenSize() {
        return new int[]{getScreenW(), getResources().getDisplayMetrics().heightPixels};
    }

    public int dp2px(float dp) {
        // Rounds to nearest: 10 dp at density 2.75 gives (int) (27.5 + 0.5) = 28 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A length of the 1080 px design in this screen's pixels. */
    public int getScalePx(int px) {
        // Multiplies before dividing, in int: 540 on a 720 px screen is 540 * 720 / 1080 = 360,
        // and fractions are truncated.
        return px * getScreenW() / DESIGN_WIDTH;
    }

    /** Loads the drawable for the scene type (once) and keeps it until the type's bitmaps are cleared. */
    public synchronized void addBitmap(IAnimSceneType sceneType, int resId, boolean decode) {
        // The result is dropped. With decode false, this only creates the type's empty map.
        getBitmap(sceneType, resId, decode);
    }

    public synchronized Bitmap getBitmap(IAnimSceneType sceneType, int resId, boolean decode) {
        SparseArray<Bitmap> bitmaps = mSceneBitmaps.get(sceneType.getIdentification());
        if (bitmaps == null) {
            bitmaps = new SparseArray<>();
            mSceneBitmaps.put(sceneType.getIdentification(), bitmaps);
        }
        Bitmap bitmap = bitmaps.get(resId);
        // A missing or recycled bitmap is decoded again only when decode is true. With decode
        // false, the null or recycled bitmap is returned as it is.
        if ((bitmap == null || bitmap.isRecycled()) && decode) {
            bitmap = drawableToBitmap(resId);
            bitmaps.put(resId, bitmap);
        }
        return bitmap;
    }

    public synchronized void clearSceneBitmaps(IAnimSceneType sceneType) {
        // Drops the type's map without recycling its bitmaps, so bitmaps still held elsewhere stay
        // usable.
        mSceneBitmaps.remove(sceneType.getIdentification());
    }

    public synchronized void saveBitmap(String key, Bitmap bitmap) {
        mSavedBitmaps.put(key, bitmap);
    }

    public synchronized Bitmap getBitmap(String key) {
        return mSavedBitmaps.get(key);
    }

    /** A downloaded resource file (kept under its path). */
    public synchronized Bitmap getExternalBitmap(String path) {
        Bitmap bitmap = mSavedBitmaps.get(path);
        // A recycled entry is decoded again. A failed decode (missing or unreadable file) returns
        // null and caches nothing, so the next call tries the file again.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                mSavedBitmaps.put(path, bitmap);
            }
        }
        return bitmap;
    }

    /** A drawable resource (image or shape) as a bitmap of its own size. */
    public Bitmap drawableToBitmap(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        // Gets the drawable once for its size and again inside the overload for drawing.
        return drawableToBitmap(resId, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    /** A drawable resource drawn into a bitmap of this size. */
    public Bitmap drawableToBitmap(int resId, int width, int height) {
        Drawable drawable = getResources().getDrawable(resId);
        // Drawables without an intrinsic size report -1. Math.max keeps the bitmap at least 1 x 1,
        // since createBitmap rejects zero or negative sizes.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds fill the whole bitmap, so the drawable is stretched to the requested size.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
