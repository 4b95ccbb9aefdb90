/*
 * Passes a tap on the footer to the footer delegate's callback as onFooterError.
 */
package com.evlavo.delegate;

import android.view.View;

/**
 * A tap on the footer's error text asks its callback to load again.
 */
class FooterErrorClickListener implements View.OnClickListener {

    private final AutoLoadMoreFooterDelegate delegate;

    FooterErrorClickListener(AutoLoadMoreFooterDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        // With no callback set, the tap does nothing.
        if (delegate.callback != null) {
            delegate.callback.onFooterError();
        }
    }
}
