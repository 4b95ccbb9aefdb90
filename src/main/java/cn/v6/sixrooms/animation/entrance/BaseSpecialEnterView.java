/*
 * Slides an entrance banner in from the right and, 2.6 seconds later, hands control to a delayed
 * consumer, acting as the shared base for entrance views. Subclasses provide the banner view
 * through getAttachView and set svgaImageView and parser in their constructors. drawAnimation is
 * the entry point: it picks a background for dynamic cars through the onGetBackgroundRes hook or
 * hides the SVGA player, starts a 250 ms slide-in, then schedules the delayed callback.
 * showAfterInAnimator, startSvgaAnimation and startOutAnimation are the later stages, reached from
 * listener objects given this view.
 */
package cn.v6.sixrooms.animation.entrance;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.WelcomeBean;
import cn.v6.sixrooms.v6library.constants.PropsIdConstants;
import cn.v6.sixrooms.v6library.utils.DensityUtil;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 入场动画抽象类
 */
public abstract class BaseSpecialEnterView extends ViewGroup {
    /**
     * Computed once when the class loads; it is the translationX the banner settles at after
     * sliding in.
     */
    protected static final int BG_INT_FINISH_MARGIN_LEFT = DensityUtil.dip2px(6);// 背景finish状态的left值
    /**
     * Set only in the constructors, from the application context's display metrics, so it stays at
     * the width seen at construction.
     */
    public int mScreenWidth;// 可用屏幕宽度
    public AnimationListener mAnimationListener;
    // svg
    public SVGAParser parser;
    /**
     * setSVGA uses parser and svgaImageView directly. hideSvga and startSvgaAnimation skip a null
     * view.
     */
    public SVGAImageView svgaImageView;
    /**
     * Kept so the next drawAnimation call can cancel a timer that has not fired yet.
     */
    private Disposable delayDisposable;
    /**
     * The view the manager adds to its container and the one slid in and out; a null return skips
     * the slide-in.
     */
    public abstract View getAttachView();

    public BaseSpecialEnterView(Context context) {
        super(context);
        initScreenWidth();
    }

    public BaseSpecialEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenWidth();
    }

    public BaseSpecialEnterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenWidth();
    }

    public BaseSpecialEnterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initScreenWidth();
    }

    /**
     * Default does nothing; drawAnimation calls it only for dynamic cars, before the slide starts,
     * with the chosen background drawable id.
     */
    public void onGetBackgroundRes(int backgroundRes){
    }
    /**
     * 是否为序列帧动画
     *
     * @param welcomeBean
     * @return
     */
    public boolean isDynamicCar(WelcomeBean welcomeBean){
        //prop 非空 非"0"
        if(!"0".equals(welcomeBean.getProp()) && !TextUtils.isEmpty(welcomeBean.getProp())){
            // Null prop also gives false, because "0".equals(null) is false and TextUtils.isEmpty
            // treats null as empty.
            return true;
        }
        return false;
    }
    public void drawAnimation(WelcomeBean welcomeBean) {
        //背景赋值
        if (isDynamicCar(welcomeBean)) {
            // isRichCar picks between the rich and the active background for the same hook.
            onGetBackgroundRes(PropsIdConstants.isRichCar(welcomeBean.getProp())? R.drawable.enter_content_rich_bg:R.drawable.enter_content_active_bg);
        }else{
            hideSvga();
        }

        if(getAttachView()!=null){
            // Starts at the full screen width, fully off to the right, and decelerates to the 6 dp
            // resting position.
            ObjectAnimator translateBgAnimator = createXAnimator(getAttachView(), mScreenWidth, BG_INT_FINISH_MARGIN_LEFT, 250, new DecelerateInterpolator());
            translateBgAnimator.addListener(new EnterInAnimatorListener(this,welcomeBean));
            translateBgAnimator.start();
        }
        // Disposing the old subscription keeps a banner drawn in quick succession from receiving
        // the earlier banner's timer.
        if (delayDisposable != null) {
            delayDisposable.dispose();
        }
        // The item is emitted after 2600 ms on RxJava's timer thread; observeOn moves the consumer
        // call to the Android main thread, where views may be touched.
        delayDisposable = Flowable.just(1).delay(2600L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureLatest()
                .subscribe(new EnterDelayConsumer(this));
    }

    /**
     * 子View 开始在屏幕内时调用
     */
    public void showAfterInAnimator() {
    }

    public void destroy() {
        // Clears any view Animation on this group and stops and hides the SVGA player.
        clearAnimation();
        hideSvga();
    }

    /**
     * Values are translationX offsets from the laid-out position, not margins; passing null keeps
     * the animator's default interpolator.
     */
    public ObjectAnimator createXAnimator(View view, float fromMargin, float toMargin, int duration, TimeInterpolator interpolator) {
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(view, "translationX", fromMargin, toMargin);// 平移，用X轴
        if (interpolator != null) {
            translateAnimator.setInterpolator(interpolator);
        }
        translateAnimator.setDuration(duration);
        return translateAnimator;
    }

    /**
     * 获取手机屏幕宽
     */
    private void initScreenWidth() {
        mScreenWidth = ContextHolder.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Empty because the banner views are inflated with attachToRoot false and added to the
     * manager's container, not laid out inside this group.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    /**
     * 解析svga文件
     */
    final void setSVGA(WelcomeBean welcomeBean) {
        // Non-dynamic entries have no SVGA asset, so the player stays as hideSvga left it.
        if (!isDynamicCar(welcomeBean)) {
            return;
        }
        svgaImageView.setVisibility(View.VISIBLE);
        // The asset path is built from prop, e.g. prop "123" loads "svga/enter/123.svga" from
        // assets.
        parser.parse("svga/enter/" + welcomeBean.getProp() + ".svga", new SvgaParseCompletion(this));
    }


    /**
     * 隐藏动态入场部分
     */
    final void hideSvga() {
        if (svgaImageView != null) {
            svgaImageView.stopAnimation();
            svgaImageView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏动态入场部分并移出屏幕
     */
    void startOutAnimation() {
        hideSvga();
        // Slides from 20 px to minus the screen width, fully off to the left, in 250 ms.
        ObjectAnimator translateOutAnimator = createXAnimator(getAttachView(), 20, -mScreenWidth, 250, new DecelerateInterpolator());
        translateOutAnimator.addListener(new EnterOutAnimatorListener(this));
        translateOutAnimator.start();
    }

    /**
     * 播放动态入场部分
     */
    void startSvgaAnimation() {
        if (svgaImageView != null) {
            svgaImageView.startAnimation();
        }
    }

    /**
     * Callback for the end of a whole entrance sequence; setAnimationListener stores it in
     * mAnimationListener.
     */
    interface AnimationListener {
        void onAnimationEnd();
    }

    void setAnimationListener(AnimationListener listener) {
        mAnimationListener = listener;
    }
}
