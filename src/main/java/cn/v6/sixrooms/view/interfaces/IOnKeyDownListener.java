/*
 * A single callback that receives the activity's key code together with its KeyEvent.
 */
package cn.v6.sixrooms.view.interfaces;

import android.view.KeyEvent;

/**
 * The room fragment sees the activity's key presses first; true consumes one.
 */
public interface IOnKeyDownListener {
    boolean onKeyDown(int keyCode, KeyEvent event);
}
