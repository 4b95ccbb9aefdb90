/*
 * Lets a script bridge fetch the current Activity and page URL on demand.
 */
package cn.v6.sixrooms.v6library.base;

import android.app.Activity;

public interface OnWebviewJavascriptListener {
    Activity getActivity();
    String getWebviewUrl();
}
