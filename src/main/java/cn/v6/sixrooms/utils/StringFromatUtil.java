/*
 * Styles digits in text and shortens long strings for display. The two format methods scan the
 * input with a one-digit regex and put spans on each match: one sets a colour, the other an
 * absolute size in dip. The third method trims text past a length and appends an ellipsis. All
 * three are static and independent.
 */
package cn.v6.sixrooms.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringFromatUtil {

	/**
	 * 对字符串中的数字格式化颜色 用正则表示为[0-9]
	 * 
	 * @param string
	 * @param color
	 *            传入带#的颜色值 如#3d3d3d
	 * @return
	 */
	public static SpannableString formatNumberColor(String string, String color) {
		SpannableString spanString = new SpannableString(string);
		// Each match is exactly one digit, so "123" gets three separate spans, one per character;
		// CASE_INSENSITIVE has no effect on digits.
		Pattern digital = Pattern.compile("[0-9]",
				Pattern.CASE_INSENSITIVE);
		Matcher matcher = digital.matcher(string);
		while (matcher.find()) {
			int rangStart = matcher.start(0);
			int rangEnd = matcher.end(0);
			StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
			// The colour string is parsed again for every digit, so a malformed colour throws on
			// the first digit, while text with no digits never parses it.
			spanString.setSpan(styleSpan, rangStart, rangEnd,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 高亮显示
			spanString.setSpan(
					new ForegroundColorSpan(Color.parseColor(color)),
					rangStart, rangEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}
		return spanString;
	}

	/**
	 * 对字符串中的数字格式化大小 用正则表示为[0-9]
	 * 
	 * @param string
	 * @param dip
	 *            字体大小，单位dip
	 * @return
	 */
	public static SpannableString formatNumberSize(String string, int dip) {
		SpannableString spanString = new SpannableString(string);
		Pattern digital = Pattern.compile("[0-9]",
				Pattern.CASE_INSENSITIVE);
		Matcher matcher = digital.matcher(string);
		// Same one-digit scan as formatNumberColor, but the second span sets size instead of
		// colour; passing true to AbsoluteSizeSpan makes dip a density-independent size.
		while (matcher.find()) {
			int rangStart = matcher.start(0);
			int rangEnd = matcher.end(0);
			StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
			spanString.setSpan(styleSpan, rangStart, rangEnd,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 变大字体显示
			spanString.setSpan(
					new AbsoluteSizeSpan(dip, true),
					rangStart, rangEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}
		return spanString;
	}

	/**
	 * 截取字符串
	 * 
	 * @param maxCount
	 *            最大长度
	 * @param content
	 *            传入内容
	 * @return
	 */
	public static String subStringContent(int maxCount, String content) {
		// Null and empty input both return an empty string, not null.
		if (TextUtils.isEmpty(content)) {
			return "";
		} else {
			if (content.length() > maxCount) {
				// The result is maxCount + 2 characters long: for maxCount 5 and "abcdefgh",
				// substring(0, 4) gives "abcd" and the result is "abcd...".
				return content.substring(0, maxCount - 1) + "...";
			}
			return content;
		}
	}
	
}
