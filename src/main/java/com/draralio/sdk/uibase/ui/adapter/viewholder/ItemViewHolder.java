/*
 * Base for the per-type row makers of MultiAdapter. A subclass supplies creation and binding.
 * isForViewType finds, once, the item class T from the subclass's generic declaration and then
 * tests items with isInstance.
 */
package com.draralio.sdk.uibase.ui.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Makes and binds the rows of one item type T in a MultiAdapter. T is read from the subclass's
 * type argument.
 */
public abstract class ItemViewHolder<T, VH extends RecyclerView.ViewHolder> {
    /**
     * Found on the first isForViewType call and reused afterwards.
     */
    private Class<?> mItemClass;

    public abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int innerPosition, T data);

    public boolean isForViewType(Object item) {
        if (mItemClass == null) {
            Class<?> c = getClass();
            while (c.getSuperclass() != ItemViewHolder.class) c = c.getSuperclass();
            Type type = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
            // A parameterized T is reduced to its raw class, so a declared T of List<String> makes
            // any List match.
            mItemClass = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        }
        return mItemClass.isInstance(item);
    }
}
