/*
 * A full-screen, non-touchable popup that plays a seal-stamp animation once for each queued text.
 * show() places the stamp image for the current orientation and displays the window. It then adds
 * the text to pendingTexts num times and starts playSealAnimation with the first entry. While the
 * window is already showing, show() only adds to the queue. The animation hands its text to an
 * AnimatorEndListener. dismiss() and clearAfterDismiss() both run cleanup, which disposes the
 * subscription, empties the queue and stops the seal's animation, so the next show starts with an
 * empty queue.
 */
package cn.v6.sixrooms.widgets.phone;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.v6library.base.AutoDismissPopWindow;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.utils.DisPlayUtil;

import io.reactivex.disposables.Disposable;

import java.util.LinkedList;
import java.util.Queue;

public class AuthenticateGiftPopWindow extends AutoDismissPopWindow {
    public static final String TAG = AuthenticateGiftPopWindow.class.getSimpleName();
    private final Context context;
    private final View contentView;
    TextView contentText;
    ImageView sealImage;
    ImageView stampImage;

    /**
     * FIFO of texts still to be stamped; show() appends each text num times, and cleanup empties
     * it.
     */
    final Queue<String> pendingTexts = new LinkedList<>();

    /**
     * Disposed by cleanup, if not already disposed, whenever the window is dismissed or cleared.
     */
    Disposable disposable;

    public AuthenticateGiftPopWindow(Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater
                .from(context)
                .inflate(R.layout.authenticate_gift_popwindow_layout, null);
        setContentView(contentView);
        // A transparent background with MATCH_PARENT in both directions makes the popup overlay
        // the whole parent window, and setTouchable(false) stops it from taking touches.
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // touch setting
        setTouchable(false);
        // content view setting
        contentText = contentView.findViewById(R.id.tv_content);
        sealImage = contentView.findViewById(R.id.iv_seal);
        stampImage = contentView.findViewById(R.id.iv_stamp);
    }

    public void show(View parent, String text, int num) {
        // The context must be an Activity, or this cast throws ClassCastException; the null check
        // only catches a null context.
        Activity activity = (Activity) context;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // While a stamp sequence is running, new texts only join the queue and no second animation
        // is started here.
        if (isShowing()) {
            enqueueTexts(text, num);
            return;
        }
        // 重新设置stamp的位置
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        if (DisPlayUtil.isLandscape()) {
            layoutParams.rightMargin = DensityUtil.getResourcesDimension(R.dimen.authenticate_gift_lan_margin_end);
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        } else {
            layoutParams.rightMargin = DensityUtil.getResourcesDimension(R.dimen.authenticate_gift_margin_end);
            layoutParams.topMargin = DensityUtil.getResourcesDimension(R.dimen.authenticate_gift_margin_top);
        }
        stampImage.setLayoutParams(layoutParams);
        // show
        showAtLocation(parent, Gravity.TOP, 0, 0);

        // The text is queued first and then the head is polled. Example: with an empty queue,
        // show(p, "A", 3) queues A, A, A, polls one A to animate, and leaves A, A waiting.
        enqueueTexts(text, num);

        String poll = pendingTexts.poll();
        // If num was zero or negative, nothing was queued, so poll returns null and the window is
        // dismissed at once; an empty text does the same.
        if (TextUtils.isEmpty(poll)) {
            if (isShowing()) {
                dismiss();
            }
        } else {
            playSealAnimation(poll);
        }
    }

    private void enqueueTexts(String text, int num) {
        // A zero or negative count adds nothing, which makes the caller fall into its dismiss
        // branch.
        if (num <= 0) {
            return;
        }
        for (int i = 0; i < num; i++) {
            pendingTexts.offer(text);
        }
    }

    final void playSealAnimation(String text) {
        sealImage.clearAnimation();
        // The seal's current translation is its resting spot. It flies in from one screen width to
        // the right and 200dp lower, at twice its size, and lands at that spot.
        float x = sealImage.getTranslationX();
        float y = sealImage.getTranslationY();

        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(sealImage, "translationX", DensityUtil.getScreenWidth(), x);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(sealImage, "translationY", DensityUtil.dip2px(200), y);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(sealImage, "scaleY", 2f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(sealImage, "scaleX", 2f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        // The listener is given this window and the text of the stamp being played.
        animatorSet.addListener(new AnimatorEndListener(this, text));

        animatorSet.play(translationAnimator)
                .with(translationYAnimator)
                .with(scaleXAnimator)
                .with(scaleYAnimator);

        // All four animators run together over 350 ms.
        animatorSet.setDuration(350);
        animatorSet.start();
    }

    @Override
    public void clearAfterDismiss() {
        cleanup();
    }

    @Override
    public void dismiss() {
        // Cleanup runs before the window closes, so queued texts are dropped rather than played on
        // the next show.
        cleanup();
        super.dismiss();
    }

    private void cleanup() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        if (pendingTexts != null) {
            pendingTexts.clear();
        }

        if (sealImage != null) {
            sealImage.clearAnimation();
        }
    }

    // Moves the seal back out of the screen; the listener restores its original translation
    static void playSealExitAnimation(AuthenticateGiftPopWindow window) {
        // The reverse of the entrance: the seal moves from where it is now to one screen width
        // right and 200dp down. The starting x and y are handed to SealRestoreListener.
        float x = window.sealImage.getTranslationX();
        float y = window.sealImage.getTranslationY();

        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(window.sealImage, "translationX", x, DensityUtil.getScreenWidth());
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(window.sealImage, "translationY", y, DensityUtil.dip2px(200));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new SealRestoreListener(window, x, y));

        animatorSet.play(translationAnimator)
                .with(translationYAnimator);

        animatorSet.setDuration(350);
        animatorSet.start();
    }

}
