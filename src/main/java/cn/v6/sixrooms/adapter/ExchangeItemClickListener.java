/*
 * Exchange-button listener for an ExchangeBean6ToCoin6Adapter row; it passes the row's offer to
 * the adapter's activity.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;

/**
 * The "exchange" of a row: exchanges that offer.
 */
class ExchangeItemClickListener implements View.OnClickListener {

    private final ExchangeBean6ToCoin6Adapter adapter;
    private final int position;

    ExchangeItemClickListener(ExchangeBean6ToCoin6Adapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is fixed at bind time, but the item is read from the adapter's list at
        // click time.
        adapter.activity.exchange(adapter.items.get(position));
    }
}
