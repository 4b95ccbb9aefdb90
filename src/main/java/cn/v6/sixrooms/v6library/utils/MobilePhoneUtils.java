/*
 * Checks phone-number strings with regular expressions; both checks throw a plain `Exception` on
 * null or empty input instead of returning false.
 */
package cn.v6.sixrooms.v6library.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MobilePhoneUtils {

	public static boolean isMobileNO(String str) throws Exception{
		if(TextUtils.isEmpty(str)){
			throw new Exception();
		}
		// The whole string must be 11 digits: "1", then 3, 5, or 8, then nine more digits. For
		// example, a number starting "15" passes and one starting "12" fails.
		Pattern p = Pattern.compile("[1][358]\\d{9}");
		Matcher m = p.matcher(str);	
		return m.matches();
	}
	public static boolean isPhoneNumber(String str) throws Exception{
		if(TextUtils.isEmpty(str)){
			throw new Exception();
		}
		// Any string of exactly 11 digits passes, whatever the leading digit.
		Pattern p = Pattern.compile("^\\d{11}$");
		Matcher m = p.matcher(str);	
		return m.matches();
	}

}
