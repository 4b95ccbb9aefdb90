/*
 * Hosts an IMSearchFragment in the container and pre-fills it when the launching intent carries a
 * "keyword" extra. On creation the container slides in from the right edge. A left sliding menu is
 * set up, and its open event is handled by SlidingOpenedListener, which is given this activity.
 */
package cn.v6.sixrooms.hall;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Display;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.hall.fragment.IMSearchFragment;

import com.slidingmenu.lib.SlidingMenu;

public class IMSearchActivity extends IMSlidingActivity {

	private int screenWidth;
	private RelativeLayout container;
	private IMSearchFragment searchFragment;
	private String keyword;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_im_search);
		keyword = getIntent().getStringExtra("keyword");
		container = findViewById(R.id.container);
		FragmentManager fm = getSupportFragmentManager();
		if (searchFragment == null) {
			// Reuses a fragment the FragmentManager restored after recreation, so a second copy is
			// not added on top.
			searchFragment = (IMSearchFragment) fm.findFragmentById(R.id.container);
		}
		if (searchFragment == null) {
			searchFragment = IMSearchFragment.newInstance();
			FragmentTransaction beginTransaction = fm.beginTransaction();
			beginTransaction.add(R.id.container, searchFragment);
			beginTransaction.commit();
		}

		// 带关键字跳转时，填入搜索内容
		if (!TextUtils.isEmpty(keyword)) {
			searchFragment.setSearchContent(keyword);

		}
		
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		// Starts one screen width to the right and moves to x=0. On a 1080-pixel-wide screen, the
		// container slides 1080 px left over 250 ms.
		TranslateAnimation animation = new TranslateAnimation(screenWidth, 0, 0, 0);
		animation.setDuration(250);
		animation.setInterpolator(new AccelerateInterpolator());
		container.startAnimation(animation);
		
		SlidingMenu sm = getSlidingMenu();
		setBehindContentView(R.layout.phone_room_behind);
		sm.setShadowWidth(20);
		sm.setMode(SlidingMenu.LEFT);
		// Full-screen touch mode lets a swipe anywhere over the content drag the menu open.
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		sm.setOnOpenedListener(new SlidingOpenedListener(this));
	}
}
