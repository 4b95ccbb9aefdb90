/*
 * Holds a reference to the front activity, fixed at construction.
 */
package cn.v6.sixrooms.v6library.event;

import android.app.Activity;

/**
 * Tells which activity is in front.
 */
public class CurrentActivityEvent {

    private final Activity activity;

    public CurrentActivityEvent(Activity activity) {
        this.activity = activity;
    }
}
