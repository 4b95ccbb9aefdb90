/*
 * Starts the follow activity by its class name, using the tapped view's context, so that context
 * must be able to start an activity.
 */
package cn.v6.sixrooms.adapter.delegate;

import android.content.Intent;
import android.view.View;

import com.evlavo.base.ViewHolder;

/**
 * "More followed" opens the full list of the user's follows.
 */
class AttentionMoreClickListener implements View.OnClickListener {

    private final AttentionMoreDelegate delegate;
    private final ViewHolder holder;

    AttentionMoreClickListener(AttentionMoreDelegate delegate, ViewHolder holder) {
        this.delegate = delegate;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Naming the class as a string avoids a compile-time reference; if no such activity is
        // declared, startActivity throws ActivityNotFoundException.
        v.getContext().startActivity(new Intent().setClassName(v.getContext(), "cn.v6.sixrooms.ui.phone.FollowActivity"));
    }
}
