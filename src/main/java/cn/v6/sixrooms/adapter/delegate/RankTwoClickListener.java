/*
 * Forwards a tap to the delegate's listener with index 1, the second of the top three counted from
 * zero; with no listener set the tap is ignored.
 */
package cn.v6.sixrooms.adapter.delegate;

import android.view.View;

/**
 * The second fan was tapped.
 */
final class RankTwoClickListener implements View.OnClickListener {

    private final FansRankTop3Delegate delegate;

    RankTwoClickListener(FansRankTop3Delegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        if (delegate.listener != null) {
            delegate.listener.onTop3FansClick(1);
        }
    }
}
