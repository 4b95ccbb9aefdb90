/*
 * Lets a back press go ahead only when no comment screen is open. Otherwise it closes one comment
 * screen per press, searching the fragment manager by simple class name: detail first, then list.
 */
package com.draralio.sdk.ui.comment;

import android.support.v4.app.FragmentManager;

import com.draralio.sdk.ui.comment.detail.CommentDetailFragment;
import com.draralio.sdk.ui.comment.list.CommentFragment;

public class CommentManagerHelper {

    /**
     * Back closes an open comment screen first (the reply detail before the list): false when it
     * did.
     */
    public static boolean canBack(FragmentManager manager) {
        // With no manager there is nothing to close, so back goes ahead.
        if (manager == null) return true;
        for (String tag : new String[]{CommentDetailFragment.class.getSimpleName(), CommentFragment.class.getSimpleName()}) {
            if (manager.findFragmentByTag(tag) != null) {
                FragmentUtil.remove(manager, tag);
                return false;
            }
        }
        return true;
    }
}
