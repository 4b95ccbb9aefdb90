/*
 * Single-method callback held by AutoLoadMoreFooterDelegate for footer error handling.
 */
package com.evlavo.callback;

public interface FooterErrorCallback {
    void onFooterError();
}
