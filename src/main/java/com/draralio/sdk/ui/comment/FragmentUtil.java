/*
 * Adds and removes comment fragments by tag. Both commit with state loss allowed, so a call made
 * after the activity saved its state still applies.
 */
package com.draralio.sdk.ui.comment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Comment screens are added under their class's simple name, so they can be found and removed by
 * it.
 */
public class FragmentUtil {

    public static void add(int containerId, FragmentManager manager, Fragment fragment) {
        manager.beginTransaction().add(containerId, fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    public static void remove(FragmentManager manager, String tag) {
        Fragment fragment = manager.findFragmentByTag(tag);
        // Removing a tag that has no fragment does nothing.
        if (fragment != null) manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
