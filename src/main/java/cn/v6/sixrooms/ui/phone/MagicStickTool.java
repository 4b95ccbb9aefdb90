/*
 * Static helper that adds a centered ImageView to the given root and removes it two seconds later
 * through the root's message queue.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.v6.sixrooms.R;

/**
 * The magic stick effect of a live state change with a switch type: a picture over the room for a
 * moment.
 */
final class MagicStickTool {

    /**
     * How long the stick stays on screen, in milliseconds.
     */
    private static final long SHOW_MILLIS = 2000;

    private MagicStickTool() {
    }

    static void playAnim(Activity activity, final FrameLayout root, String uid, String switchType) {
        // Each call adds its own image, so two calls within two seconds show two sticks at once.
        final ImageView stick = new ImageView(activity);
        stick.setImageResource(R.drawable.magic_stick_radio);
        root.addView(stick, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The runnable holds the exact image it added, so it removes only that one.
        root.postDelayed(new Runnable() {
            @Override
            public void run() {
                root.removeView(stick);
            }
        }, SHOW_MILLIS);
    }
}
