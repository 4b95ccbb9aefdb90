/*
 * Builds one ViewPager tab fragment per menu entry, choosing the fragment class from the entry's
 * type string; any unrecognised type gets a HostsFragment. menuBeans and fragments are parallel
 * lists, and position i in one always matches position i in the other. changeMenu reconciles both
 * lists with a new menu and then calls notifyDataSetChanged. getItemPosition and getItemId let the
 * pager follow fragments that were removed or shifted.
 */
package cn.v6.sixrooms.hall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.v6.sixrooms.hall.RelatedFragment;
import cn.v6.sixrooms.hall.fragment.AttentionFragment;
import cn.v6.sixrooms.hall.fragment.HostsFragment;
import cn.v6.sixrooms.hall.fragment.HostsNearbyFragment;
import cn.v6.sixrooms.hall.fragment.RadioFragment;
import cn.v6.sixrooms.v6library.bean.LiveMenuBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Description：主页ViewPager的adapter
 */
public class SixRoomsPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Kept in the same order as menuBeans; every insert or removal here must be made at the same
	 * index there.
	 */
	private List<Fragment> fragments;
	private List<LiveMenuBean> menuBeans;

	/**
	 * 根据传入的type创建不同的fragment
	 */
	public SixRoomsPagerAdapter (FragmentManager fm, List<LiveMenuBean> result) {
		super(fm);
		// A copy, so the removals and inserts made later in changeMenu do not alter the caller's
		// list.
		this.menuBeans = new ArrayList<>(result);
		fragments = new ArrayList<>(result.size());
		for (LiveMenuBean liveMenuBean : result) {
			String type = liveMenuBean.getType();
			String def = liveMenuBean.getDef();
			if ("location".equals(type)) {
				fragments.add(HostsNearbyFragment.newInstance(type));
			} else if ("followList".equals(type)) {
				fragments.add(AttentionFragment.newInstance(false));
			} else if ("type_attention".equals(type)) { // 相关列表
				fragments.add(RelatedFragment.newInstance());
			} else if ("radio".equals(type)) {
				fragments.add(RadioFragment.newInstance(type, def));
			} else {
				fragments.add(HostsFragment.newInstance(type, def));
			}
		}
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public long getItemId(int position) {
		// The id comes from the fragment's hashCode rather than its position, so
		// FragmentPagerAdapter's fragment tag follows the fragment when changeMenu shifts it to
		// another slot.
		return fragments.get(position).hashCode();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public int getItemPosition(Object object) {
		// A fragment that changeMenu removed is no longer in the list, so it gets POSITION_NONE
		// and the pager destroys its page; a shifted fragment gets its new index.
		int position = fragments.indexOf(object);
		return position < 0 ? POSITION_NONE : position;
	}


	/**
	 * 更改菜单列表
	 */
	public void changeMenu(List<LiveMenuBean> result) {
		boolean isContain = false;
		int index = 0;
		// A null or empty result leaves the tabs as they are, instead of removing them all.
		if (result == null || result.size() == 0) {
			return;
		}
		// 根据返回后台的result分为两步，第一步把不在result中的列表去掉
		Iterator<LiveMenuBean> iterator = menuBeans.iterator();
		while (iterator.hasNext()) {
			isContain = false;
			LiveMenuBean menuBean = iterator.next();
			for (int i=0; i<result.size(); i++) {
				// 第一个相同type的项决定是否保留：不为0时不需要删除
				if (result.get(i).getType().equals(menuBean.getType())) {
					// Only the first matching type counts. Example: existing [a, b, c] and result
					// [b(zero), c, d] remove a because it is absent and b because it is flagged
					// zero, and keep c.
					isContain = !result.get(i).isZero();
					break;
				}
			}
			if (!isContain) {
				iterator.remove();
				// Removing at the same index keeps fragments aligned with menuBeans; index is not
				// advanced because the next entry moves into this slot.
				fragments.remove(index);
				// 由于移除了位置，不需要index++
				continue;
			}
			index++;
		}
		// 根据返回后台的result分为两步，第二步把在result中后台返回的列表增加
		index = 0;
		for (LiveMenuBean liveMenuBean : result) {
			isContain = false;
			// This checks against menuBeans after pass one, so a type that is already present is
			// left where it is and only advances index.
			Iterator<LiveMenuBean> iter = menuBeans.iterator();
			while (iter.hasNext()) {
				LiveMenuBean menuBean = iter.next();
				if (menuBean.getType().equals(liveMenuBean.getType())) {
					isContain = true;
					break;
				}
			}
			if (!isContain) {
				if (liveMenuBean.isZero()) {
					// 不需要新增，index也不增加
					continue;
				}
				// Continuing the example, menuBeans is [c]: b is absent and zero, so it is skipped
				// and index stays 0; c is present, so index becomes 1; d is inserted at 1, giving
				// [c, d].
				menuBeans.add(index, liveMenuBean);
				String type = liveMenuBean.getType();
				if ("location".equals(type)) {
					fragments.add(index, HostsNearbyFragment.newInstance(type));
				} else if ("followList".equals(type)) {
					fragments.add(index, AttentionFragment.newInstance(false));
				} else if ("type_attention".equals(type)) { // 相关列表
					fragments.add(index, RelatedFragment.newInstance());
				} else if ("radio".equals(type)) {
					fragments.add(index, RadioFragment.newInstance(type, liveMenuBean.getDef()));
				} else {
					fragments.add(index, HostsFragment.newInstance(type, liveMenuBean.getDef()));
				}
			}
			index++;
		}
		// This triggers getItemPosition for each existing fragment, which updates or removes
		// pages.
		notifyDataSetChanged();
	}

}
