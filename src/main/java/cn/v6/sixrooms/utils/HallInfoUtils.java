/*
 * Maps the string type codes of live-list entries, such as "r10" or "u1", to other forms: an
 * integer id, a display title, a category icon resource, and a yes/no test for the r-prefixed
 * group. Each method compares the code with string literals through "literal".equals(type), so a
 * null code matches nothing and falls through to the method's default. The four methods are
 * independent and share no state.
 */
package cn.v6.sixrooms.utils;

import cn.v6.sixrooms.R;

public class HallInfoUtils {

	/**
	 * Returns the numeric id for a type code; checks run top to bottom and the first match wins.
	 * Unknown codes, null and the empty string all give 0, so callers cannot tell them apart by
	 * the result.
	 */
	public static int parseTypeId(String type) {
		if ("r10".equals(type)) {
			return 1;
		} else if ("r5".equals(type)) {
			return 2;
		} else if ("r4".equals(type)) {
			return 3;
		} else if ("r1".equals(type)) {
			return 4;
		} else if ("r2".equals(type)) {
			return 5;
		} else if ("u0".equals(type)) {
			return 6;
		} else if ("u2".equals(type)) {
			return 7;
		} else if ("u3".equals(type)) {
			return 9;
		} else if ("u1".equals(type)) {
			return 10;
		} else if ("".equals(type)) {
			return 0;
		} else if ("".equals(type)) {
			return 12;
		} else if ("vrecom".equals(type)) {
			return 13;
		} else if ("headline".equals(type)) {
			return 14;
		} else if ("follow_focus".equals(type)) {
			return 15;
		} else if ("follow_common".equals(type)) {     //需要确认是否应该为 follow_common
		    return 16;
		} else if ("special".equals(type)) {
		    return 17;
		}
		return 0;
	}

	/**
	 * Returns the display title for a code. Codes without a branch here, and null, fall back to
	 * the same title the empty string gets. It covers more codes than parseTypeId: for example,
	 * "mlive" or "radio" get a title here but id 0 there.
	 */
	public static String parseTypeToTitle(String type) {
		if ("r10".equals(type)) {
			return "炽星";
		} else if ("r5".equals(type)) {
			return "超星";
		} else if ("r4".equals(type)) {
			return "巨星";
		} else if ("r1".equals(type)) {
			return "明星";
		} else if ("r2".equals(type)) {
			return "红人";
		} else if ("u0".equals(type)) {
			return "好声音";
		} else if ("u2".equals(type)) {
			return "脱口秀";
		} else if ("u3".equals(type)) {
			return "唠嗑";
		} else if ("u1".equals(type)) {
			return "舞蹈";
		} else if ("mlive".equals(type)) {
			return "手机红人";
		} else if ("male".equals(type)) {
			return "男神";
		} else if ("lianmai".equals(type)) {
			return "连麦";
		} else if ("".equals(type)) {
			return "热门";
		} else if ("vrecom".equals(type)) {
		    return "小V推荐";	
		} else if ("headline".equals(type)) {
		    return "全站头条";
		} else if ("followList".equals(type)) {
		    return "关注";
		}  else if ("follow_focus".equals(type)) {
		    return "重点关注";
		} else if ("follow_common".equals(type)) {
		    return "其他关注";

		} else if ("special".equals(type)) {
		    return "特色";

		} else if ("location".equals(type)) {
		    return "附近";

		} else if ("six_live".equals(type)) {
		    return "六现场";
	    } else if ("new".equals(type)) {
		    return "新人";
		} else if ("u7".equals(type)) {
		    return "好物";
		} else if ("small_video".equals(type)) {
			return "小视频";
		} else if ("radio".equals(type)) {
			return "电台";
		}
		return "热门";
	}

	/**
	 * 将直播列表接口中的type值转换
	 *
	 * @param type
	 * @return
	 */
	public static int parseTypeToDrawable(String type) {
		// Only the five u-codes have icons, and "u7" has an icon but no id in parseTypeId. Every
		// other code gives 0, which is never a valid Android resource id, so callers can read it
		// as no icon.
		if ("u0".equals(type)) {
			return R.drawable.userinfo_song;
		} else if ("u1".equals(type)) {
			return R.drawable.userinfo_dance;
		} else if ("u2".equals(type)) {
			return R.drawable.userinfo_mc;
		} else if ("u3".equals(type)) {
			return R.drawable.userinfo_chat;
		} else if ("u7".equals(type)) {
			return R.drawable.userinfo_shop;
		}
		return 0;
	}

	/**
	 * 判断是否属于音乐直播
	 *
	 * @param type
	 * @return
	 */
	public static boolean belongMusicType(String type){
		// True only for the five r-codes, which parseTypeId maps to 1 to 5; null and every other
		// code give false.
		if ("r10".equals(type) || "r5".equals(type) ||"r4".equals(type) ||
				 "r1".equals(type) || "r2".equals(type) ) {
			return true;
		} else {
			return false;
		}
	}
}
