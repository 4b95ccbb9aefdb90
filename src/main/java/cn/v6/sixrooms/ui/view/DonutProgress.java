/*
 * Draws a ring whose arc is progress out of max, with a centred text. Each setter stores its value
 * and calls invalidate, so the next onDraw uses all three values together.
 */
package cn.v6.sixrooms.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled to progress of max, with a text in its middle.
 */
public class DonutProgress extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 100;
    private int progress;
    private String text = "";

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 8 pixels wide and centred on the arc's path; the 8-pixel inset in onDraw
        // keeps the whole stroke inside the view.
        ringPaint.setStrokeWidth(8);
        ringPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(36);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(8, 8, getWidth() - 8, getHeight() - 8);
        // The arc starts at -90 degrees, the top, and sweeps clockwise: progress 25 of 100 gives
        // 90 degrees, a quarter ring. A max of 0 draws no arc.
        canvas.drawArc(bounds, -90, max == 0 ? 0 : 360f * progress / max, false, ringPaint);
        // ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // to centre the glyphs vertically.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
