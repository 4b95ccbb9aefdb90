/*
 * Overrides nothing, so it only binds TitleBarBackListener's behavior to FollowActivity.
 */
package cn.v6.sixrooms.ui.phone;

/**
 * The follow page's back: closes it.
 */
class FollowBackListener extends TitleBarBackListener {

    FollowBackListener(FollowActivity activity) {
        super(activity);
    }
}
