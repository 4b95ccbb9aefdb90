/*
 * Shows three fan lists in a ViewPager, each a FansListFragment told which list to load by a type
 * string ("fans", "day" or "angel") in its arguments. onCreate builds the three fragments once and
 * keeps them in a list that the inner adapter serves by index. Tapping a tab label moves the pager
 * to the page at the matching index. The select methods restyle all three labels so that only the
 * chosen one is white on a filled background.
 */
package cn.v6.sixrooms.ui.phone;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.ui.fragment.FansListFragment;
import cn.v6.sixrooms.v6library.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class FansActivity extends BaseFragmentActivity implements OnClickListener {
	private static final String TAG = FansActivity.class.getSimpleName();

	/**
	 * Argument key under which createFansListFragment stores one of the three type values below.
	 */
	public static final String TYPE_FANS = "type_fans";
	public static final String FANS_FANS = "fans";
	public static final String DAY_FANS = "day";
	public static final String ANGEL_FANS = "angel";
	
	private TextView superFansTab;// 超级粉丝
	private TextView thirtyFansTab;// 30天粉丝
	private TextView myGuardTab;// 我的守护
	
	private FansListFragment superFansFragment;
	private FansListFragment thirtyFansFragment;
	private FansListFragment myGuardFragment;
	private List<Fragment> fragments;
	private ViewPager viewPager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_fans);
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector),
				null, null, "粉丝", new TitleBarBackListener(this), null);
		
		superFansTab = findViewById(R.id.super_fans);
		thirtyFansTab = findViewById(R.id.thirty_fans);
		myGuardTab = findViewById(R.id.my_guard);
		viewPager = findViewById(R.id.viewpager);
		// With three pages, a limit of 2 keeps every fragment alive from any page, so swiping
		// never recreates a list.
		viewPager.setOffscreenPageLimit(2);
		
		fragments = new ArrayList<Fragment>();
		superFansFragment = createFansListFragment(FANS_FANS);
		thirtyFansFragment = createFansListFragment(DAY_FANS);
		myGuardFragment = createFansListFragment(ANGEL_FANS);

		// The order of these adds fixes the page indices 0, 1 and 2 that onClick relies on, so a
		// reorder here needs the same change there.
		fragments.add(superFansFragment);
		fragments.add(thirtyFansFragment);
		fragments.add(myGuardFragment);
		// The list is filled before the adapter is set, because getCount reads its size.
		viewPager.setAdapter(new FansPagerAdapter(getSupportFragmentManager()));
		
		superFansTab.setOnClickListener(this);
		thirtyFansTab.setOnClickListener(this);
		myGuardTab.setOnClickListener(this);
		viewPager.addOnPageChangeListener(new PageChangeListener(this));
	}	
	
	/**
	 * Returns the prebuilt fragments rather than creating new ones, so each page keeps the same
	 * instance.
	 */
	private final class FansPagerAdapter extends FragmentPagerAdapter {
		public FansPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final Fragment getItem(int pos) {
			return fragments.get(pos);
		}

		@Override
		public final int getCount() {
			return fragments.size();
		}
	}

	@Override
	public void onClick(View v) {
		// Each tab id maps to its fragment's index in the list, and clicks from any other id are
		// ignored.
		switch (v.getId()) {
			case R.id.super_fans:
				viewPager.setCurrentItem(0);
				break;
			case R.id.thirty_fans:
				viewPager.setCurrentItem(1);
				break;
			case R.id.my_guard:
				viewPager.setCurrentItem(2);
				break;
			default:
			break;
		}
	}
	
	/**
	 * For example, "day" gives a fragment whose arguments hold TYPE_FANS = "day".
	 */
	private static FansListFragment createFansListFragment(String typeFans) {
		FansListFragment fragment = FansListFragment.newInstance();
		Bundle args = new Bundle();
		args.putString(TYPE_FANS, typeFans);
		fragment.setArguments(args);
		return fragment;
	}
	
	
	/**
	 * Each select method sets all three tabs, so the result does not depend on which tab was
	 * highlighted before. The middle tab uses a plain colour, while the outer tabs use left and
	 * right drawables.
	 */
	public void selectSuperFans() {
		thirtyFansTab.setTextColor(Color.RED);
		thirtyFansTab.setBackgroundResource(android.R.color.transparent);
		
		myGuardTab.setTextColor(Color.RED);
		myGuardTab.setBackgroundResource(android.R.color.transparent);
		
		superFansTab.setTextColor(Color.WHITE);
		superFansTab.setBackgroundResource(R.drawable.rooms_third_tab_left);
	}
	public void selectThirtyFans() {
		thirtyFansTab.setTextColor(Color.WHITE);
		thirtyFansTab.setBackgroundResource(R.color.shop_red);
		
		myGuardTab.setTextColor(Color.RED);
		myGuardTab.setBackgroundResource(android.R.color.transparent);
		
		superFansTab.setTextColor(Color.RED);
		superFansTab.setBackgroundResource(android.R.color.transparent);
	}
	public void selectMyGuard() {
		thirtyFansTab.setTextColor(Color.RED);
		thirtyFansTab.setBackgroundResource(android.R.color.transparent);
		
		myGuardTab.setTextColor(Color.WHITE);
		myGuardTab.setBackgroundResource(R.drawable.rooms_third_tab_right);
		
		superFansTab.setTextColor(Color.RED);
		superFansTab.setBackgroundResource(android.R.color.transparent);
	}
}
