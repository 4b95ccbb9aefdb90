/*
 * Frame layout that shows a charm title and text and plays a short shine effect over them. Every
 * constructor calls initView, which runs playTitleAnimation. That method fades the side stars in
 * with reverse repeats and sweeps a light image across the title, with a listener class given this
 * view on the sweep. playTextLightAnimation is static, takes the view, and sweeps a second light
 * across the text with its own listener. onDetachedFromWindow sets the detached flag and cancels
 * the animations; playTitleAnimation clears the flag again.
 */
package cn.v6.sixrooms.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.v6library.utils.DensityUtil;

public class CharmView extends FrameLayout {

    private TextView charmText;
    private ImageView titleImage;
    private ImageView leftStarImage;
    private ImageView rightStarImage;
    /**
     * Package-visible; playTextLightAnimation reaches textLightImage and moveAnimation through its
     * view argument.
     */
    ImageView titleLightImage;
    ImageView textLightImage;

    private TranslateAnimation titleMoveAnimation;
    private AlphaAnimation fadeAnimation;
    TranslateAnimation moveAnimation;

    /**
     * Written only here: true in onDetachedFromWindow, and false each time playTitleAnimation
     * starts.
     */
    boolean detached = false;

    public CharmView(Context context) {
        super(context);
        initView(context);
    }

    public CharmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CharmView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * charmText is found in initView, which every constructor calls, so this works right after
     * construction.
     */
    public void setText(CharSequence text) {
        charmText.setText(text);
    }

    private void initView(Context context) {
        inflate(context, R.layout.charm_view, this);
        titleImage = findViewById(R.id.charm_title);
        leftStarImage = findViewById(R.id.charm_star_left);
        rightStarImage = findViewById(R.id.charm_star_right);
        titleLightImage = findViewById(R.id.charm_title_light);
        textLightImage = findViewById(R.id.charm_text_light);
        charmText = findViewById(R.id.charm_text);
        // Runs from the constructor, so the shine starts as soon as the view is created, before it
        // is attached.
        playTitleAnimation();
    }


    /**
     * 播放头部动画
     */
    final void playTitleAnimation() {
        detached = false;
        // 显示左右星星
        leftStarImage.setVisibility(View.VISIBLE);
        rightStarImage.setVisibility(View.VISIBLE);
        titleLightImage.setVisibility(View.VISIBLE);

        // Each animation is built once and reused, so repeated calls restart the same objects
        // instead of adding new listeners.
        if (fadeAnimation == null) {
            fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
            fadeAnimation.setDuration(200);
            // 动画结束后保持效果
            fadeAnimation.setRepeatMode(Animation.REVERSE);
            fadeAnimation.setFillAfter(true);
            // Repeat count 2 with REVERSE gives three 200 ms passes (fade in, fade out, fade in),
            // 600 ms in all; fillAfter keeps the last, fully visible state.
            fadeAnimation.setRepeatCount(2);
            // Both stars share one animation object, so the single start call below drives both.
            leftStarImage.setAnimation(fadeAnimation);
            rightStarImage.setAnimation(fadeAnimation);
        }
        if (titleMoveAnimation == null) {
            // Moves the light from 36dp left of its place to 56dp right of it, 92dp in 400 ms;
            // without fillAfter it returns to its place when done.
            titleMoveAnimation = new TranslateAnimation(-DensityUtil.dip2px(36), DensityUtil.dip2px(56),
                    0, 0);
            titleMoveAnimation.setDuration(400);
            titleMoveAnimation.setFillAfter(false);
            // 添加动画监听
            titleMoveAnimation.setAnimationListener(new CharmTitleLightAnimationListener(this));
        }
        // 透明度动画开始
        fadeAnimation.start();
        // 光标动画开始
        titleLightImage.startAnimation(titleMoveAnimation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The cancels are null-guarded because moveAnimation exists only after
        // playTextLightAnimation has run once.
        detached = true;
        if (titleMoveAnimation != null) {
            titleMoveAnimation.cancel();
        }
        if (fadeAnimation != null) {
            fadeAnimation.cancel();
        }
        if (moveAnimation != null) {
            moveAnimation.cancel();
        }
    }

    /**
     * 播放正文光线动画
     */
    static void playTextLightAnimation(CharmView view) {
        view.textLightImage.setVisibility(View.VISIBLE);
        // Created on the first call only; later calls restart the same animation and listener.
        if (view.moveAnimation == null) {
            // The text light moves from 22dp to 166dp to the right, a 144dp sweep in 300 ms.
            view.moveAnimation = new TranslateAnimation(DensityUtil.dip2px(22), DensityUtil.dip2px(166), 0, 0);
            view.moveAnimation.setAnimationListener(new CharmTextLightAnimationListener(view));
            view.moveAnimation.setFillAfter(false);
            view.moveAnimation.setDuration(300);
        }
        view.textLightImage.startAnimation(view.moveAnimation);
    }
}
