/*
 * Join-button listener for a LotteryGameTypeAdapter row; it sends the row's lottery id through the
 * adapter.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;

/**
 * The user joins a lottery of the list.
 */
final class InvolveClickListener implements View.OnClickListener {

    private final LotteryGameTypeAdapter adapter;
    private final int position;

    InvolveClickListener(LotteryGameTypeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is fixed at bind time, but the id is read from the list at click time.
        LotteryGameTypeAdapter.sendInvolveLotteryGame(adapter, adapter.lotteryGameBeans.get(position).getId());
    }
}
