/*
 * Adds the activity on which errors are displayed, alongside the three RetrofitCallBack outcomes.
 */
package cn.v6.sixrooms.v6library.interfaces;

import android.app.Activity;

/**
 * A RetrofitCallBack whose errors are also shown on the given activity.
 */
public interface ShowRetrofitCallBack<T> extends RetrofitCallBack<T> {
    Activity getShowActivity();
}
