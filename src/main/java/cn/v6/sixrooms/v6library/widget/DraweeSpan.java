/*
 * Inline image span whose picture arrives asynchronously. The Builder fixes the URL, size and
 * placeholder, and the constructor gives the placeholder its bounds. onAttach, called from
 * DraweeTextView.setText, asks FrescoLoadUtil for the bitmap. On success the bitmap replaces the
 * placeholder with the same bounds and the host view is invalidated, so the next draw uses it. A
 * failure leaves the placeholder in place.
 */
package cn.v6.sixrooms.v6library.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.view.View;

import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.utils.FrescoLoadUtil;

/**
 * A picture from a URL in a line of text: the placeholder first, the picture once Fresco has it
 * (the DraweeTextView showing the text starts the load).
 */
public class DraweeSpan extends DynamicDrawableSpan {

    private final String url;
    private final int width;
    private final int height;
    /**
     * Holds the placeholder until a load succeeds, then the loaded bitmap; both get bounds 0, 0,
     * width, height.
     */
    private Drawable drawable;
    /**
     * Set on the first onAttach and never cleared, so a span starts at most one load however often
     * its text is set again.
     */
    private boolean loading;

    private DraweeSpan(Builder builder) {
        super(ALIGN_BOTTOM);
        url = builder.url;
        width = builder.width;
        height = builder.height;
        drawable = builder.placeHolder;
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
        }
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // Bottom-aligns the picture. With bottom 60 and a 40 px tall drawable, the canvas moves
        // down 20, so the picture ends on the line's bottom.
        canvas.translate(x, bottom - b.getBounds().bottom);
        b.draw(canvas);
        canvas.restore();
    }

    /** Loads the picture once, then redraws the view. */
    void onAttach(final View view) {
        if (loading) {
            return;
        }
        loading = true;
        FrescoLoadUtil.getInstance().loadImageBitmap(url, new FrescoLoadUtil.FrescoBitmapCallBack() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                drawable = new BitmapDrawable(ContextHolder.getContext().getResources(), bitmap);
                // Gets the same bounds as the placeholder, so the width the line already reserved
                // still fits and a redraw without relayout is enough.
                drawable.setBounds(0, 0, width, height);
                view.invalidate();
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    public static class Builder {
        private final String url;
        private int width;
        private int height;
        private Drawable placeHolder;

        public Builder(String url) {
            this.url = url;
        }

        /**
         * If this is never called, width and height stay 0 and the drawable's bounds are empty.
         */
        public Builder setLayout(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setPlaceHolderImage(Drawable placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public DraweeSpan build() {
            return new DraweeSpan(this);
        }
    }
}
