/*
 * Lets two sources, server and local, each vote on a View's visibility, storing each vote as a
 * View tag under its own key. The view is shown only when both votes are VISIBLE; otherwise the
 * latest request is applied, except that a VISIBLE request never makes the view shown. Null views
 * are ignored.
 */
package cn.v6.sixrooms.utils;

import android.view.View;

import cn.v6.sixrooms.R;

public class RoomVisibilityUtil {

    public static void setServerVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        applyVisibility(view, visibility, R.id.tag_key_visibility_server);
    }

    public static void setLocalVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        applyVisibility(view, visibility, R.id.tag_key_visibility_local);
    }

    private static void applyVisibility(View view, int visibility, int tagKey) {
        view.setTag(tagKey, visibility);
        if (getCombinedVisibility(view) == View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        } else {
            if (visibility == View.VISIBLE) {
                // A VISIBLE request blocked by the other source leaves the view hidden: GONE if it
                // was visible, else its current INVISIBLE or GONE.
                visibility = view.getVisibility() == View.VISIBLE ? View.GONE : view.getVisibility();
            }
            view.setVisibility(visibility);
        }
    }

    // 仅当服务端与本地都为可见时才返回 VISIBLE
    private static int getCombinedVisibility(View view) {
        int serVisibility = getTagVisibility(view, R.id.tag_key_visibility_server);
        int locVisibility = getTagVisibility(view, R.id.tag_key_visibility_local);
        // getTagVisibility yields only VISIBLE (0) or INVISIBLE (4), so the OR is 0 only when both
        // votes are 0; for example, 0|4 = 4.
        return serVisibility | locVisibility;
    }

    private static int getTagVisibility(View view, int tagKey) {
        int tagVisibility = View.VISIBLE;
        Object tagObject = view.getTag(tagKey);
        if (tagKey == R.id.tag_key_visibility_server) {
            // With no server tag stored yet, the view's current visibility serves as the server
            // vote, while an unset local vote counts as VISIBLE. Example: a GONE view with no tags
            // that gets setLocalVisibility(VISIBLE) stays GONE.
            tagVisibility = view.getVisibility();
        }
        if (tagObject != null && tagObject instanceof Integer) {
            tagVisibility = (int) tagObject;
        }
        return tagVisibility == View.VISIBLE ? View.VISIBLE : View.INVISIBLE;
    }
}
