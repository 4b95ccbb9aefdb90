/*
 * Single-layout adapter: the constructor registers one delegate, under key 0, that accepts every
 * item, inflates layoutId and forwards binding to the subclass's convert.
 */
package com.evlavo;

import android.content.Context;
import android.view.View;

import com.evlavo.base.ItemViewDelegate;
import com.evlavo.base.ViewHolder;

import java.util.List;

/**
 * Adapter with a single row layout; subclasses bind each item in convert.
 */
public abstract class SimpleItemTypeAdapter<T> extends MultiItemTypeAdapter<T> {

    public SimpleItemTypeAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Because this delegate accepts everything and has the lowest default key,
                // delegates added later under default keys are never chosen.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                SimpleItemTypeAdapter.this.convert(holder, t, position);
            }

            @Override
            public void onViewHolderCreate(ViewHolder holder, View itemView) {
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
