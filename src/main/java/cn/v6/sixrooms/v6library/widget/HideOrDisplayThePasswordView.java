/*
 * Builds two 24 dp icons in code: the clean tag, hidden until the owner calls showCleanTag, and
 * the eye. Neither icon touches a password field; taps are only reported through
 * OnHideOrDisplayListener. The owner therefore clears its field on onClean and switches the input
 * mode on onHideOrDisplay. The eye keeps the display flag and mirrors it in its selected state for
 * the selector drawable.
 */
package cn.v6.sixrooms.v6library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.v6.sixrooms.v6library.R;

/**
 * Beside a password field: a clean tag that empties it (shown while it holds text) and an eye
 * that shows or masks the password; each tap goes to the listener.
 */
public class HideOrDisplayThePasswordView extends LinearLayout {

    public interface OnHideOrDisplayListener {
        void onClean();

        void onHideOrDisplay(boolean display);
    }

    private final ImageView cleanTag;
    private final ImageView eye;
    /**
     * Starts false, meaning masked, and is flipped on every eye tap.
     */
    private boolean display;
    private OnHideOrDisplayListener listener;

    public HideOrDisplayThePasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts dp to px: at density 2.0 this is 48 px, at 1.5 it is 36.
        int size = Math.round(24 * getResources().getDisplayMetrics().density);
        cleanTag = new ImageView(context);
        cleanTag.setImageResource(R.drawable.password_clean_tag);
        cleanTag.setVisibility(View.GONE);
        // Added first, so the clean tag sits left of the eye in the horizontal row.
        addView(cleanTag, new LayoutParams(size, size));
        eye = new ImageView(context);
        eye.setImageResource(R.drawable.password_eye_selector);
        addView(eye, new LayoutParams(size, size));
        cleanTag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClean();
                }
            }
        });
        eye.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipped and shown even when no listener is set, so the icon always matches the
                // flag.
                display = !display;
                eye.setSelected(display);
                if (listener != null) {
                    listener.onHideOrDisplay(display);
                }
            }
        });
    }

    public void setOnHideOrDisplayListener(OnHideOrDisplayListener listener) {
        this.listener = listener;
    }

    public void showCleanTag() {
        cleanTag.setVisibility(View.VISIBLE);
    }

    public void hideCleanTag() {
        cleanTag.setVisibility(View.GONE);
    }
}
