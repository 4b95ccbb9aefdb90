/*
 * Receives a bitmap from the Fresco pipeline and copies it into an icon-sized drawable. Then,
 * through view.post on the UI thread, it swaps the first occurrence of the view's insertTag in its
 * text for an ImageSpan. A null bitmap or a failed load changes nothing.
 */
package cn.v6.sixrooms.widgets.phone;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

/**
 * The loaded image takes the place of the view's insert tag in its text, at icon size; a failed
 * load leaves the text as it is.
 */
class ImageLoadSubscriber extends BaseBitmapDataSubscriber {

    private final V6TextView view;

    ImageLoadSubscriber(V6TextView view) {
        this.view = view;
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // The bitmap is copied, immutable and with the same config, because the pipeline's bitmap
        // is only valid during this callback while the drawable is used later.
        final BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap.copy(bitmap.getConfig(), false));
        drawable.setBounds(0, 0, V6TextView.iconSizePx, V6TextView.iconSizePx);
        view.post(new Runnable() {
            @Override
            public void run() {
                CharSequence text = view.getText();
                // Only the first match is replaced; if the tag is gone by the time this runs, the
                // text is left untouched.
                int start = text.toString().indexOf(view.insertTag);
                if (start < 0) {
                    return;
                }
                SpannableString spannable = new SpannableString(text);
                spannable.setSpan(new ImageSpan(drawable), start, start + view.insertTag.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setText(spannable);
            }
        });
    }

    @Override
    protected void onFailureImpl(DataSource dataSource) {
    }
}
