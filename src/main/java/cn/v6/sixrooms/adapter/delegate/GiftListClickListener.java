/*
 * Forwards a tap to the delegate's listener, read at click time so a later change is honoured;
 * with no listener set the tap does nothing.
 */
package cn.v6.sixrooms.adapter.delegate;

import android.view.View;

/**
 * The gift list entry was tapped.
 */
final class GiftListClickListener implements View.OnClickListener {

    private final FansRankTop3Delegate delegate;

    GiftListClickListener(FansRankTop3Delegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        if (delegate.listener != null) {
            delegate.listener.onGiftListClick();
        }
    }
}
