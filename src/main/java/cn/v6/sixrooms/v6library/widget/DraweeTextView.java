/*
 * Every setText with styled text scans it for DraweeSpans and hands this view to each span's
 * onAttach, so a finished load can invalidate the view. Plain, unstyled text skips the scan.
 */
package cn.v6.sixrooms.v6library.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * A text view that loads the pictures of its text's DraweeSpans.
 */
public class DraweeTextView extends AppCompatTextView {

    public DraweeTextView(Context context) {
        super(context);
    }

    public DraweeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (text instanceof Spanned) {
            // Spans whose load has already started return at once from onAttach, so setting the
            // same text again starts no new load.
            for (DraweeSpan span : ((Spanned) text).getSpans(0, text.length(), DraweeSpan.class)) {
                span.onAttach(this);
            }
        }
    }
}
