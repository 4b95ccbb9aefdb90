/*
 * Static helpers that convert seconds to milliseconds and format times in the default time zone;
 * getTimeInfoInChat uses isInAnotherDay to pick a short or a long pattern.
 */
package cn.v6.sixrooms.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the chats and quizzes show them.
 */
public class DateUtil {

    /** The day of a time given in seconds, as "yyyy-MM-dd". */
    public static String getyMdTime(long seconds) {
        // Seconds are scaled to milliseconds for Date; the pattern uses the default locale and
        // time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    /** Seconds to milliseconds. */
    public static long getMilliSeconds(long seconds) {
        return seconds * 1000;
    }

    /** mm:ss of a duration. */
    public static String getMinuteFromMillisecond(int millis) {
        int seconds = millis / 1000;
        // 125000 ms is 125 s, shown as 02:05; durations of 100 minutes or more show three minute
        // digits, such as 100:00.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A chat time: HH:mm today, else MM-dd HH:mm. */
    public static String getTimeInfoInChat(long millis) {
        // The time is compared with now: a message from yesterday at 23:50 reads MM-dd HH:mm even
        // ten minutes later.
        String pattern = isInAnotherDay(millis, System.currentTimeMillis()) ? "MM-dd HH:mm" : "HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Whether two times fall on different days. */
    public static boolean isInAnotherDay(long millis1, long millis2) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(millis1);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(millis2);
        // Both year and day of year are compared, so the same day number in different years counts
        // as another day; days follow the default time zone.
        return first.get(Calendar.YEAR) != second.get(Calendar.YEAR)
                || first.get(Calendar.DAY_OF_YEAR) != second.get(Calendar.DAY_OF_YEAR);
    }

    /** Whether two times are more than two minutes apart. */
    public static boolean longThan2minutes(long millis1, long millis2) {
        // Exactly 120000 ms apart is not more than two minutes, so it returns false; the order of
        // the two times does not matter.
        return Math.abs(millis1 - millis2) > 2 * 60 * 1000L;
    }
}
