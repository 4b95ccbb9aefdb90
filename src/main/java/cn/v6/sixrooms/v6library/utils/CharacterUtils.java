/*
 * String checks and conversions for numeric text, comma grouping, splitting and cleaning names;
 * parse failures give 0 instead of throwing.
 */
package cn.v6.sixrooms.v6library.utils;

import android.text.TextUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CharacterUtils {

    /** True for a non-empty string of digits only. */
    public static boolean isNumeric(String str) {
        // Null and "" both give false.
        return !TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str);
    }

    /** The number the string holds, 0 when it holds none. */
    public static long convertToLong(String str) {
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            // Null, blank, "12a" and values beyond the long range all end here with 0.
            return 0;
        }
    }

    /** A number with grouping commas ("1234567" gives "1,234,567"); other text as it is. */
    public static String formatStringWithComma(String number) {
        if (!isNumeric(number)) {
            return number == null ? "" : number;
        }
        // Locale.US fixes the comma separator whatever the device locale.
        return NumberFormat.getInstance(java.util.Locale.US).format(Long.parseLong(number));
    }

    /** The whole number in text, 0 when it is none. */
    public static int convertToInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            // Same for int: "3000000000" exceeds the int range and gives 0.
            return 0;
        }
    }

    /** The parts of text between matches of the regex; empty for empty text. */
    public static List<String> splitStringToList(String text, String regex) {
        if (TextUtils.isEmpty(text)) {
            return new ArrayList<>();
        }
        // String.split drops trailing empty parts, so "a,b,," split on "," gives [a, b]; the
        // ArrayList copy makes the list changeable, unlike Arrays.asList.
        return new ArrayList<>(Arrays.asList(text.split(regex)));
    }

    /** A user name without line breaks and control characters ("" for null). */
    public static String removeSpecialCharacter(String text) {
        // Strips characters such as \n, \r and \t.
        return text == null ? "" : text.replaceAll("\\p{Cntrl}", "");
    }
}
