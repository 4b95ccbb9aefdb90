/*
 * Works out which room actions a user may take from their wealth rank and prop string. The
 * constructor splits the dash-separated prop string to get a star grade and checks it for prop
 * 7104. Three private rank checks then gate ban, kick and pass-through, and getPermissions turns
 * the checks that pass into labelled Item entries that carry the action codes below.
 */
package cn.v6.sixrooms.utils;

import android.text.TextUtils;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.Item;
import cn.v6.sixrooms.v6library.ContextHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SuperRich {

	/**
	 * Action codes stored in each Item; BANNED_ON and BANNED_OFF are alternatives, and only one of
	 * them is offered at a time.
	 */
	public static final int BANNED_ON = 1;
	public static final int BANNED_OFF = 2;
	public static final int KICK = 3;
	public static final int THROUGH = 4;

	private int starGrade = 0;//星级
	private int coin6Rank = 0;//富豪等级
	private boolean has7104Prop = false;//是否有7104道具

	public SuperRich(RichInfo richInfo) {

		// A null RichInfo leaves every field at its default, so all three checks fail and
		// hasPermission is false.
		if (richInfo != null) {

			String propStr = richInfo.prop;
			boolean hasProp = !TextUtils.isEmpty(propStr);
			if (hasProp) {
				List<String> propList = Arrays.asList(richInfo.prop.split("-"));
				this.starGrade = PropParseUtil.getFlashStarGrade(propList);
				// Tested against the whole raw string rather than the split list.
				this.has7104Prop = propStr.contains("7104");
			}
			this.coin6Rank = richInfo.coin6rank;
		}
	}

	/**
	 * Returns null, not an empty list, when no check passes. When isDanmuOPen is true the ban
	 * entry offered is BANNED_OFF, otherwise BANNED_ON. Example: rank 22 with prop 7104 and star
	 * grade 5 gives ban and kick but not pass-through, which needs rank 26.
	 */
	public List<Item> getPermissions(boolean isDanmuOPen) {

		if (hasPermission()) {
			List<Item> permissions = new ArrayList<>();

			if (canBan()) {
				if (isDanmuOPen) {
					permissions.add(new Item(ContextHolder.getContext().getString(R.string.super_rich_banned_off), BANNED_OFF));
				} else {
					permissions.add(new Item(ContextHolder.getContext().getString(R.string.super_rich_banned_on), BANNED_ON));
				}
			}

			if (canKick()) {
				permissions.add(new Item(ContextHolder.getContext().getString(R.string.super_rich_kick), KICK));

			}

			if (canPassThrough()) {
				permissions.add(new Item(ContextHolder.getContext().getString(R.string.super_rich_through), THROUGH));
			}

			return permissions;
		}

		return null;
	}

	/**
	 * 是否有权限
	 *
	 * @return
	 */
	public boolean hasPermission() {
		return canBan() || canKick() || canPassThrough();
	}

	/**
	 * 能否禁言
	 *
	 * @return
	 */
	private boolean canBan() {
		return coin6Rank >= 21 && has7104Prop && starGrade >= 5;
	}

	/**
	 * 能否踢人
	 *
	 * @return
	 */
	private boolean canKick() {
		return coin6Rank >= 22 && has7104Prop && starGrade >= 5;
	}

	/**
	 * 能否使用穿透权限
	 *
	 * @return
	 */
	private boolean canPassThrough() {
		// Unlike ban and kick, this check does not require the 7104 prop.
		return coin6Rank >= 26 && starGrade >= 5;
	}

	public static class RichInfo {
		public int coin6rank;
		public String prop;
	}

}
