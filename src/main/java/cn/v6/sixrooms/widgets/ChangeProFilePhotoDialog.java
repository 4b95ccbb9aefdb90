/*
 * Dialog offering camera, gallery or cancel as choices for a new avatar. onCreate inflates the
 * layout, fades the background in and slides the option panel up from below the screen, then wires
 * four click listeners, each a separate class given this dialog. startExitAnimation reverses the
 * entrance: it fades the background out and slides the panel down, and puts a listener that also
 * holds the dialog on the slide. The chosen action is reported through
 * OnChoiceAvatarClickListener, which the owner sets with setOnChoiceAvatarClickListener.
 */
package cn.v6.sixrooms.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;

public class ChangeProFilePhotoDialog extends Dialog {

    /**
     * Read by startExitAnimation through the dialog it is passed. Both layouts stay null until
     * onCreate finds them, so starting the exit animation before the dialog is created would
     * throw.
     */
    RelativeLayout avatarBgLayout;
    LinearLayout animationPartLayout;
    private TextView galleryText, cancelText, cameraText;
    /**
     * Null until setOnChoiceAvatarClickListener is called; this class stores it but never invokes
     * it itself.
     */
    OnChoiceAvatarClickListener choiceAvatarClickListener;

    public ChangeProFilePhotoDialog(Context context) {
        super(context, R.style.custom_transparent_dialog);
    }

    public interface OnChoiceAvatarClickListener {
        void clickCameraView();

        void clickGalleryView();
    }

    public void setOnChoiceAvatarClickListener(OnChoiceAvatarClickListener choiceAvatarClickListener) {
        this.choiceAvatarClickListener = choiceAvatarClickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_choice_avatar);
        // get screen height  to translate from botton to up.
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1f);
        alphaAnimation.setDuration(200);
        // The from-Y delta equals the screen height, so the panel starts one full screen below its
        // place; on a 1920px-high display it moves 1920px up to 0 in 200 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, screenHeight, 0);
        translateAnimation.setDuration(200);
        avatarBgLayout = findViewById(R.id.id_choice_avatar_bg);
        animationPartLayout = findViewById(R.id.ll_animationPart);
        // Both entrance animations last 200 ms, so the fade and the slide end together.
        avatarBgLayout.startAnimation(alphaAnimation);
        animationPartLayout.startAnimation(translateAnimation);

        cameraText = findViewById(R.id.tv_fromCamera);
        galleryText = findViewById(R.id.tv_fromGallery);
        cancelText = findViewById(R.id.tv_cancel);

        // A tap on the dimmed background has its own listener, separate from the cancel text.
        avatarBgLayout.setOnClickListener(new ChoiceAvatarBgClickListener(this));
        cancelText.setOnClickListener(new ChoiceAvatarCancelClickListener(this));
        cameraText.setOnClickListener(new ChoiceAvatarCameraClickListener(this));
        galleryText.setOnClickListener(new ChoiceAvatarGalleryClickListener(this));
    }

    /**
     * 淡出背景并将内容移出屏幕底部
     */
    static void startExitAnimation(ChangeProFilePhotoDialog dialog) {
        int screenHeight = dialog.getContext().getResources().getDisplayMetrics().heightPixels;
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        // fillAfter keeps the faded and off-screen end state, so the views stay hidden after the
        // animation instead of snapping back.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(200);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, screenHeight);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(200);
        // Only the slide carries a listener; because both animations run 200 ms, its end also
        // marks the end of the fade.
        translateAnimation.setAnimationListener(new ChoiceAvatarExitAnimationListener(dialog));
        dialog.avatarBgLayout.startAnimation(alphaAnimation);
        dialog.animationPartLayout.startAnimation(translateAnimation);
    }
}
