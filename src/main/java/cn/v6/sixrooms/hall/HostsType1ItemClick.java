/*
 * The type is read from the dialog's typeList at the row position without any offset. The offset
 * of one applies only to the tab index reported.
 */
package cn.v6.sixrooms.hall;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.v6library.bean.LiveMenuBean;

/**
 * A tapped type is reported with its tab: the dialog lists the tabs after the attention tab, which
 * it leaves out, so row n is tab n + 1.
 */
class HostsType1ItemClick implements AdapterView.OnItemClickListener {

    private final HostsTypeDialog1 dialog;

    HostsType1ItemClick(HostsTypeDialog1 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LiveMenuBean menu = dialog.typeList.get(position);
        // For example, row 2 reads typeList index 2 and reports tab 3.
        dialog.listener.OnSelect(menu.getType(), position + 1);
    }
}
