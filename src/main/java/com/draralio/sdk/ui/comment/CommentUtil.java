/*
 * Makes a comment input visible; the screen type passed in never changes the outcome.
 */
package com.draralio.sdk.ui.comment;

import android.view.View;

public class CommentUtil {

    /**
     * Comments are open on every screen type: the input shows.
     */
    public static void check(View inputLayout, int type) {
        inputLayout.setVisibility(View.VISIBLE);
    }
}
