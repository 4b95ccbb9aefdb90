/*
 * Wraps a bitmap with its own paint and matrix and draws it onto a canvas. Callers set translate,
 * scale, rotation and alpha values, then apply them per frame with the anim calls: animTranslate
 * resets the matrix to the offset, animPostScale and animPostRotate add scaling and rotation about
 * the bitmap's centre, and animAlpha copies the alpha to the paint. draw then renders with
 * whatever the matrix and paint hold, so values set but never applied have no effect.
 */
package cn.v6.sixrooms.surfaceanim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import cn.v6.sixrooms.surfaceanim.animinterface.IAnimEntity;

/**
 * A bitmap with its paint and matrix. The translate, scale, rotation and alpha set are applied to
 * the matrix and paint by the anim calls (translate first); an element may also work the matrix
 * itself.
 */
public class AnimBitmap implements IAnimEntity {

    private Bitmap mBitmap;
    private final Paint mPaint = new Paint();
    private final AnimMatrix mMatrix = new AnimMatrix();
    private int mTranslateX;
    private int mTranslateY;
    private float mRotate;
    /**
     * Scales start at 1 and alpha at 255, so an unchanged bitmap draws at full size and fully
     * opaque.
     */
    private float mScaleX = 1f;
    private float mScaleY = 1f;
    private int mAlpha = 255;

    public AnimBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mPaint.setAntiAlias(true);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Paint getPaint() {
        return mPaint;
    }

    public AnimMatrix getMatrix() {
        return mMatrix;
    }

    public int getWidth() {
        // A null bitmap counts as 0 by 0, so the centre pivot then falls on the translate point
        // itself.
        return mBitmap == null ? 0 : mBitmap.getWidth();
    }

    public int getHeight() {
        return mBitmap == null ? 0 : mBitmap.getHeight();
    }

    public int getTranslateX() {
        return mTranslateX;
    }

    public AnimBitmap setTranslateX(int translateX) {
        mTranslateX = translateX;
        return this;
    }

    public int getTranslateY() {
        return mTranslateY;
    }

    public AnimBitmap setTranslateY(int translateY) {
        mTranslateY = translateY;
        return this;
    }

    public AnimBitmap setTranslate(int translateX, int translateY) {
        mTranslateX = translateX;
        mTranslateY = translateY;
        return this;
    }

    public AnimBitmap setRotate(float rotate) {
        mRotate = rotate;
        return this;
    }

    public AnimBitmap setScaleX(float scaleX) {
        mScaleX = scaleX;
        return this;
    }

    public AnimBitmap setScaleY(float scaleY) {
        mScaleY = scaleY;
        return this;
    }

    public AnimBitmap setAlpha(int alpha) {
        mAlpha = alpha;
        return this;
    }

    /** The matrix becomes the translate set. */
    public AnimBitmap animTranslate() {
        // setTranslate replaces the whole matrix, so calling this first each frame keeps the post
        // scale and rotation of earlier frames from piling up.
        mMatrix.setTranslate(mTranslateX, mTranslateY);
        return this;
    }

    /** Then the scale set, about the bitmap's centre. */
    public AnimBitmap animPostScale() {
        // The pivot is the centre at the translated position: translate (100, 50) with a 40 by 20
        // bitmap gives pivot (120, 60), so the bitmap grows or shrinks around its middle.
        mMatrix.postScale(mScaleX, mScaleY, mTranslateX + getWidth() / 2f, mTranslateY + getHeight() / 2f);
        return this;
    }

    /** Then the rotation set, about the bitmap's centre. */
    public AnimBitmap animPostRotate() {
        mMatrix.postRotate(mRotate, mTranslateX + getWidth() / 2f, mTranslateY + getHeight() / 2f);
        return this;
    }

    /** The paint takes the alpha set. */
    public AnimBitmap animAlpha() {
        mPaint.setAlpha(mAlpha);
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        // A missing or recycled bitmap is skipped, as Canvas.drawBitmap throws on a recycled
        // bitmap.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            canvas.drawBitmap(mBitmap, mMatrix.matrix, mPaint);
        }
    }

    /** The bitmap's matrix, its calls chained. */
    public static class AnimMatrix {

        /**
         * Package-private so draw can pass the underlying Matrix to the canvas; elements change it
         * only through the chained calls.
         */
        final Matrix matrix = new Matrix();

        public AnimMatrix setTranslate(float dx, float dy) {
            matrix.setTranslate(dx, dy);
            return this;
        }

        public AnimMatrix preScale(float sx, float sy, float px, float py) {
            matrix.preScale(sx, sy, px, py);
            return this;
        }

        public AnimMatrix postScale(float sx, float sy, float px, float py) {
            matrix.postScale(sx, sy, px, py);
            return this;
        }

        public AnimMatrix postRotate(float degrees, float px, float py) {
            matrix.postRotate(degrees, px, py);
            return this;
        }
    }
}
