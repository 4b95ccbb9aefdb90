/*
 * Handles taps on the top three fans header, whose list is read from the dialog's first list item.
 * A tapped place opens that fan through the dialog, and the gift list button opens the dialog's
 * gift list.
 */
package cn.v6.sixrooms.widgets.phone;

import android.text.TextUtils;

import cn.v6.sixrooms.adapter.delegate.FansRankTop3Delegate;
import cn.v6.sixrooms.v6library.bean.FansBean;

import java.util.List;

/**
 * One of the top three fans was tapped (their card opens; the blank places do nothing), or the
 * gift list button.
 */
class FansTop3ClickListener implements FansRankTop3Delegate.OnTop3FansClickListener {

    private final FansDialog dialog;

    FansTop3ClickListener(FansDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTop3FansClick(int position) {
        if (dialog.fansList.isEmpty()) {
            return;
        }
        // Item 0 carries the top three list; an empty fan list returns earlier.
        List<FansBean> top3 = dialog.fansList.get(0).getTop3FansList();
        if (position < 0 || position >= top3.size()) {
            return;
        }
        FansBean bean = top3.get(position);
        // A place without a uid is a blank slot and does nothing.
        if (!TextUtils.isEmpty(bean.getUid())) {
            dialog.onFansItemClick(bean);
        }
    }

    @Override
    public void onGiftListClick() {
        dialog.showGiftList();
    }
}
