/*
 * Turns a wealth level into a drawable resource id by building its name and looking it up, capping
 * the level at 31. It then shows that drawable on an ImageView or hides the view when the id is
 * NO_RESOURCE_ID. The uid variant returns NO_RESOURCE_ID for a non-numeric grade and for ids
 * flagged by UserIdentityUtil or CheckRoomTypeUtils.
 */
package cn.v6.sixrooms.v6library.utils;

import android.view.View;
import android.widget.ImageView;

import cn.v6.sixrooms.v6library.ContextHolder;

public class WealthRankImageUtils {
	/**
	 * Equals the 0 that getIdentifier returns when no drawable has the name, so one check covers
	 * both excluded users and missing images.
	 */
	public static final int NO_RESOURCE_ID = 0;

	@Deprecated
	public static int getLocationWealthRankImg(int index) {
		// For example, 40 looks up rooms_third_consumer_level_31; only the upper end is capped.
		if (index > 31) {
			index = 31;
		}
		return ContextHolder.getContext().getResources().getIdentifier("rooms_third_consumer_level_" + index, "drawable", ContextHolder.getContext().getPackageName());
	}

	/**
	 * 获取财富等级
	 *
	 * @param uid            用户uid(非法个体返回0)
	 * @param consumeGradeId 消费等级
	 * @return
	 */

	public static int getLocationWealthRankImg(String uid, String consumeGradeId) {
		if (!CharacterUtils.isNumeric(consumeGradeId)) return NO_RESOURCE_ID;
		if (UserIdentityUtil.isMysteryMan(uid)) {
			return NO_RESOURCE_ID;
		}
		if (CheckRoomTypeUtils.isLegionRoomType(uid)) {
			return NO_RESOURCE_ID;
		}
		if (UserIdentityUtil.isOfficialAccount(uid)) {
			return NO_RESOURCE_ID;
		}

		int index = Integer.parseInt(consumeGradeId);

		// the grade string itself is used unless it exceeds the highest level
		String level = consumeGradeId;
		if (index > 31) {
			level = "31";
		}
		return ContextHolder.getContext().getResources().getIdentifier("rooms_third_consumer_level_" + level, "drawable", ContextHolder.getContext().getPackageName());
	}

	public static int getLocationEngterWealthRankImg(int index) {
		if (index > 31) {
			index = 31;
		}
		return ContextHolder.getContext().getResources().getIdentifier("enter_" + index, "drawable", ContextHolder.getContext().getPackageName());
	}

	public static void setWealthImageView(int wealth, ImageView wealthIV) {
		int rankImg = getLocationWealthRankImg(wealth);
		if (rankImg == NO_RESOURCE_ID) {
			wealthIV.setVisibility(View.INVISIBLE);
		} else {
			wealthIV.setVisibility(View.VISIBLE);
			wealthIV.setImageResource(rankImg);
		}
	}

	/** As above, for the user uid: special users get no badge. */
	public static void setWealthImageView(String uid, int wealth, ImageView wealthIV) {
		int rankImg = getLocationWealthRankImg(uid, String.valueOf(wealth));
		if (rankImg == NO_RESOURCE_ID) {
			wealthIV.setVisibility(View.INVISIBLE);
		} else {
			wealthIV.setVisibility(View.VISIBLE);
			wealthIV.setImageResource(rankImg);
		}
	}

	public static void setNextWealthImageView(int wealth, ImageView wealthIV) {
		// Shows the badge one level up, e.g. wealth 12 shows level 13, and wealth 31 stays at 31
		// because the cap applies after the increment.
		int rankImg = getLocationWealthRankImg(wealth + 1);
		if (rankImg == NO_RESOURCE_ID) {
			wealthIV.setVisibility(View.INVISIBLE);
		} else {
			wealthIV.setVisibility(View.VISIBLE);
			wealthIV.setImageResource(rankImg);
		}
		// Graying runs whether or not a drawable was found.
		ImageUtils.grayImage(wealthIV);
	}

	/**
	 * 判断消费等级是否达到送礼送全麦条件
	 *
	 * @param wealth 当前用户消费等级
	 * @return
	 */
	public static boolean isGodAndOutGod(int wealth) {
		// Level 25 and above qualify, inclusive.
		return wealth >= 25;
	}
}
