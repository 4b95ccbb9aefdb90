package cn.v6.sixrooms.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /** The day of a time given in seconds, as "yyyy-MM-dd". */
    public static String getyMdTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }
}
