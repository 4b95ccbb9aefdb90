/*
 * The adapter picks a delegate with isForViewType, inflates its layout id, runs onViewHolderCreate
 * once per holder and calls convert on every bind.
 */
package com.evlavo.base;

import android.view.View;

/**
 * One kind of row of a MultiItemTypeAdapter: its layout, the items it takes and how it binds them.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);

    void onViewHolderCreate(ViewHolder holder, View itemView);
}
