/*
 * Holds process-wide static state: a counter and a shared list of activities.
 */
package cn.v6.sixrooms.photo.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
    public static int num = 1;
    public static List<Activity> activityList = new ArrayList<Activity>();
}
