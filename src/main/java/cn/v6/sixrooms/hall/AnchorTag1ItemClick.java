/*
 * The row position indexes the dialog's anchorTags directly, so that list must stay in the
 * adapter's order.
 */
package cn.v6.sixrooms.hall;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped anchor tag is reported by its id.
 */
class AnchorTag1ItemClick implements AdapterView.OnItemClickListener {

    private final HostsTypeDialog1 dialog;

    AnchorTag1ItemClick(HostsTypeDialog1 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.listener.OnSelectAnchorTag(dialog.anchorTags.get(position).getId());
    }
}
