/*
 * Chains the window's seal animations. Each end resets the seal to the x and y given at
 * construction and hides the stamp, then polls pendingTexts, so queued texts play strictly one at
 * a time in queue order.
 */
package cn.v6.sixrooms.widgets.phone;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;
import android.view.View;

/**
 * The seal left: it goes back to its place and the next text is sealed (none: the window closes).
 */
final class SealRestoreListener extends AnimatorListenerAdapter {

    private final AuthenticateGiftPopWindow window;
    private final float x;
    private final float y;

    SealRestoreListener(AuthenticateGiftPopWindow window, float x, float y) {
        this.window = window;
        this.x = x;
        this.y = y;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        window.sealImage.setTranslationX(x);
        window.sealImage.setTranslationY(y);
        window.stampImage.setVisibility(View.INVISIBLE);
        // poll returns null on an empty queue, and TextUtils.isEmpty treats null and an empty
        // string alike, so both end the chain.
        String next = window.pendingTexts.poll();
        if (TextUtils.isEmpty(next)) {
            if (window.isShowing()) {
                window.dismiss();
            }
        } else {
            window.playSealAnimation(next);
        }
    }
}
