/*
 * Turns a tap on a gift-list row into opening that giver's user page through
 * FansDialog.gotoUserInfoPage, passing the row item's uid and name.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.bean.GiftListItemBean;

/**
 * A giver in the gift list was tapped: that user's card opens.
 */
class GiftListItemClickListener implements AdapterView.OnItemClickListener {

    private final FansDialog dialog;

    GiftListItemClickListener(FansDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Any other item type, null included, is ignored.
        if (item instanceof GiftListItemBean) {
            GiftListItemBean bean = (GiftListItemBean) item;
            dialog.gotoUserInfoPage(bean.getUid(), bean.getUname());
        }
    }
}
