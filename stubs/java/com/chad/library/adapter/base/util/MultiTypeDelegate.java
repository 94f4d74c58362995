// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library) MultiTypeDelegate: item type -> row layout.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

/**
 * Picks a type for each item and keeps the layout registered for each type.
 */
public abstract class MultiTypeDelegate<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    public MultiTypeDelegate() {
    }

    protected abstract int getItemType(T t);

    public MultiTypeDelegate registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    /**
     * Called by BaseQuickAdapter.
     */
    public final int getDefItemViewType(T item) {
        return getItemType(item);
    }

    /**
     * The layout registered for viewType. Throws when none was registered.
     */
    public final int getLayoutId(int viewType) {
        int index = layouts.indexOfKey(viewType);
        if (index < 0) {
            throw new IllegalArgumentException("no layout registered for item type " + viewType);
        }
        return layouts.valueAt(index);
    }
}
