/*
 * Runs when the seal animation of the gift popup ends. It writes the text and reveals the stamp
 * image, then schedules the seal's exit one second later on the main thread.
 */
package cn.v6.sixrooms.widgets.phone;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The seal came down: the stamp shows the text for a second, then the seal leaves.
 */
final class AnimatorEndListener extends AnimatorListenerAdapter {

    private static final long STAMP_MILLIS = 1000;
    private final AuthenticateGiftPopWindow window;
    private final String text;

    AnimatorEndListener(AuthenticateGiftPopWindow window, String text) {
        this.window = window;
        this.text = text;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        window.contentText.setText(text);
        window.stampImage.setVisibility(View.VISIBLE);
        // The subscription is stored in the window's disposable field, replacing whatever was
        // there, so the pending exit can be reached through the window.
        window.disposable = Observable.timer(STAMP_MILLIS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> AuthenticateGiftPopWindow.playSealExitAnimation(window));
    }
}
