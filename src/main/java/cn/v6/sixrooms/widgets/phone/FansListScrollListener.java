/*
 * On every scroll, stores the first visible item position of the fans list in the dialog's
 * selectedPosition.
 */
package cn.v6.sixrooms.widgets.phone;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Remembers the first fan row in view as the dialog's selected position.
 */
class FansListScrollListener extends RecyclerView.OnScrollListener {

    private final FansDialog dialog;

    FansListScrollListener(FansDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Other layout managers leave the stored position unchanged. When nothing is visible,
        // findFirstVisibleItemPosition returns -1, and that is stored unchanged.
        if (layoutManager instanceof LinearLayoutManager) {
            dialog.selectedPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
    }
}
