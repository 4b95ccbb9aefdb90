/*
 * Hosts a two-page pager of follow lists built from the same FollowListFragment class, once with
 * the type "ordinary" and once with "special" under the TYPE_FOLLOW argument key. Both fragments
 * are kept in the fragments list, and the list order sets the page positions. A click on either
 * header text view moves the pager to position 0 or 1, and a page-change listener is registered
 * for swipes. selectAllFollow and selectFocusFollow restyle the two headers as a pair, so after
 * either call one header looks selected and the other does not.
 */
package cn.v6.sixrooms.ui.phone;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.ui.fragment.FollowListFragment;
import cn.v6.sixrooms.v6library.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */
public class FollowActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * createFollowFragment stores these values under TYPE_FOLLOW; the page at index 0 gets
	 * ALL_FOLLOW and the page at index 1 gets FOCUS_FOLLOW.
	 */
	public static final String ALL_FOLLOW = "ordinary";// 普通关注
	public static final String FOCUS_FOLLOW = "special";// 特殊关注

	public static final String TYPE_FOLLOW = "type_follow";

	private static final String TAG = FollowActivity.class.getSimpleName();

	private TextView allFollowView;
	private TextView focusFollowView;
	private ViewPager viewPager;

	private List<Fragment> fragments;
	FollowListFragment allFollowFragment;
	FollowListFragment focusFollowFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_follow);
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
				"关注", new FollowBackListener(this), null);
		allFollowView = findViewById(R.id.all_follow);
		focusFollowView = findViewById(R.id.focus_follow);
		viewPager = findViewById(R.id.viewpager);

		// Insertion order matters because onClick maps the all-follow header to index 0 and the
		// focus header to index 1.
		fragments = new ArrayList<Fragment>();
		allFollowFragment = createFollowFragment(ALL_FOLLOW);
		focusFollowFragment = createFollowFragment(FOCUS_FOLLOW);
		fragments.add(allFollowFragment);
		fragments.add(focusFollowFragment);
		viewPager.setAdapter(new FollowPagerAdapter(getSupportFragmentManager()));

		allFollowView.setOnClickListener(this);
		focusFollowView.setOnClickListener(this);
		viewPager.addOnPageChangeListener(new FollowPageChangeListener(this));

	}

	/**
	 * FragmentPagerAdapter
	 */
	private final class FollowPagerAdapter extends FragmentPagerAdapter {

		public FollowPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final Fragment getItem(int pos) {
			return (Fragment) fragments.get(pos);
		}

		@Override
		public final int getCount() {
			return fragments.size();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.all_follow) {
			viewPager.setCurrentItem(0);
		} else if (id == R.id.focus_follow) {
			viewPager.setCurrentItem(1);
		}
	}

	private static FollowListFragment createFollowFragment(String type) {
		FollowListFragment fragment = FollowListFragment.newInstance();
		Bundle bundle = new Bundle();
		bundle.putString(TYPE_FOLLOW, type);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * The chosen tab gets white text on the left tab drawable and the other tab gets red text on a
	 * transparent background; selectFocusFollow mirrors this with the right drawable.
	 */
	public void selectAllFollow() {
		focusFollowView.setTextColor(Color.RED);
		focusFollowView.setBackgroundResource(android.R.color.transparent);
		allFollowView.setTextColor(Color.WHITE);
		allFollowView.setBackgroundResource(R.drawable.rooms_third_tab_left);
	}

	public void selectFocusFollow() {
		allFollowView.setTextColor(Color.RED);
		allFollowView.setBackgroundResource(android.R.color.transparent);
		focusFollowView.setTextColor(Color.WHITE);
		focusFollowView.setBackgroundResource(R.drawable.rooms_third_tab_right);
	}

}
