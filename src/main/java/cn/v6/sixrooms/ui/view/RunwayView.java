/*
 * Plays queued runway banners one at a time as a single line of text sliding from near the right
 * edge until it is fully off the left edge. addRunwayItem appends to pendingBeans and starts
 * playback only when the queue was empty and nothing is on screen; playNext takes the oldest bean,
 * and playRunway styles the container, rebuilds the text view inside the scroll view and starts a
 * fresh translationX animator. shownBean marks whether a banner is on screen, while currentBean is
 * the bean that taps act on.
 */
package cn.v6.sixrooms.ui.view;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.RunwayBean;
import cn.v6.sixrooms.utils.phone.GameClickListenerUtil;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.widget.DraweeTextView;

import java.util.ArrayList;
import java.util.List;

public class RunwayView extends LinearLayout implements View.OnClickListener {
	
	private Activity activity;
	private ScrollView scrollView;
	private final static long DEFAULT_DURATION_MILLIS = 15 * 1000;
	private ObjectAnimator animator; // 属性动画
	private AnimatorListenerAdapter animatorListener;
	private long durationMillis = DEFAULT_DURATION_MILLIS;
	private RunwayBean currentBean;
	private int edgeOffset;
	private float textWidth;
	private View runwayContainer;
	
	List<RunwayBean> pendingBeans = new ArrayList<>();
	private RunwayBean shownBean;
	private String limitRoomUid;

	public RunwayView(Context context) {
		super(context);
		initViews(context);
	}

	public RunwayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public RunwayView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	public void setLimitRoomUid(String limitRoomUid) {
		this.limitRoomUid = limitRoomUid;
	}

	// 初始化
	private void initViews(Context context) {
		// The cast throws ClassCastException when the view is inflated with a non-Activity
		// context.
		activity = (Activity) context;
		LayoutInflater.from(context).inflate(R.layout.popupwindow_runway, this, true);
		scrollView = findViewById(R.id.runway_layout);
		runwayContainer = findViewById(R.id.ll_runway);
		findViewById(R.id.close).setOnClickListener(new RunwayCloseListener(this));
		findViewById(R.id.runway_click_layout).setOnClickListener(this);
		// The animation starts this far left of the right edge. For example, a 1000px wide view at
		// density 3 gives 1000 - 120 = 880px.
		edgeOffset = DensityUtil.dip2px(40);
	}
	
	public void addRunwayItem(RunwayBean runwayBean) {
		// Both branches enqueue. Playback starts here only when the queue was empty and shownBean
		// is null; otherwise the bean waits for a later playNext.
		if (pendingBeans.size() == 0) {
			pendingBeans.add(runwayBean);
			if (shownBean == null) {
				playNext();
			}
		} else {
			pendingBeans.add(runwayBean);
		}
	}

	/**
	 * 播放下一个
	 */
	final void playNext() {
		// The queue is first-in, first-out. When it is empty, shownBean is cleared so that the
		// next addRunwayItem starts playback again.
		if (pendingBeans.size() > 0) {
			setVisibility(View.VISIBLE);
			shownBean = pendingBeans.remove(0);
			playRunway(shownBean);
		} else {
			setVisibility(View.INVISIBLE);
			shownBean = null;
		}
	}
	
	/**
	 * 构造跑道的文字
	 */
	private TextView buildRunwayText() {
		if (currentBean == null) {
			return null;
		}
		DraweeTextView textview = new DraweeTextView(activity);
		textview.setTextSize(13);
		textview.setLines(1);
		textview.setTextColor(ContextHolder.getContext().getResources().getColor(R.color.white));
		textview.setText(currentBean.getSpanBuilder());
		// The measured width becomes both the laid-out width and the distance the text must travel
		// to leave the view.
		textview.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textWidth = textview.getMeasuredWidth();
		// The scroll view holds only the current banner's text, so the previous text is dropped
		// before the new one is added.
		scrollView.removeAllViews();
		scrollView.addView(textview);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textview.getLayoutParams();
		layoutParams.width = (int) textWidth;
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		
		return textview;
		
	}

	// 播放跑道
	private void playRunway(RunwayBean runwayBean) {
		if (runwayBean == null) {
			return;
		}
		// A bean with style 0 or sec 0 keeps the background and duration left by an earlier bean.
		// A nonzero style other than 1 or 2 changes only the duration, so sec 8 gives 8000 ms.
		if (runwayBean.getStyle() != 0 && runwayBean.getSec() != 0) {
			if (runwayBean.getStyle() == 1) {
				runwayContainer.setBackgroundResource(R.drawable.bg_super_runway_1);
			} else if (runwayBean.getStyle() == 2) {
				runwayContainer.setBackgroundResource(R.drawable.bg_super_runway_2);
			}
			durationMillis = runwayBean.getSec() * 1000;
		}

		this.currentBean = runwayBean;
		TextView runwayText = buildRunwayText();
		if (runwayText == null) {
			cancelAnimation();
			return;
		}
		setAnimate(runwayText);

	}

	final void cancelAnimation() {
		if (animator != null && animatorListener != null) {
			animator.removeListener(animatorListener);
		}
		if (animator != null) {
			animator.removeAllListeners();
		}
	}

	private void setAnimate(TextView runwayText) {
		// 属性动画
		animator = ObjectAnimator.ofFloat(runwayText, "translationX", getWidth() - edgeOffset, -textWidth);
		animator.setDuration(durationMillis);

		if (animatorListener == null) {
			animatorListener = new RunwayAnimatorListener(this);
		}
		animator.addListener(animatorListener);

		animator.start();

	}

    // 跑道点击
    @Override
    public void onClick(View view) {
        // currentBean is not cleared when the queue drains, so a tap after the last banner still
        // refers to that banner.
        if(currentBean != null){
            GameClickListenerUtil.clickRunway(activity, currentBean, limitRoomUid);
        }
    }

	// 从窗口移除时
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Queued beans are dropped. animatorListener is nulled so that a later setAnimate creates
		// a new one.
		pendingBeans.clear();
		if (animator != null && animatorListener != null) {
			animator.removeListener(animatorListener);
		}
		if (animator != null) {
			animator.removeAllListeners();
		}
		animatorListener = null;
		if (activity != null) {
			activity = null;
		}
	}

}
