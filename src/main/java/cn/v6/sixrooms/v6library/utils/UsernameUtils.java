/*
 * Removes every &, ', <, >, double quote and backslash from a string, so a<b>&c becomes abc; a
 * null string throws.
 */
package cn.v6.sixrooms.v6library.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 输入的用户名需要过滤&'<>"\特殊字符
 */
public class UsernameUtils {
    public static String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "[&'<>\"\\\\]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }
}
