/*
 * More-button listener for a RadioSiteListAadpter seat; it finds the seat at click time and opens
 * its popup menu.
 */
package cn.v6.sixrooms.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.v6.sixrooms.bean.RadioMICListBean;

/**
 * A tap on a seat's more button: its menu opens below it.
 */
final class MoreClickListener implements View.OnClickListener {

    private final RadioSiteListAadpter.MicViewHolder holder;
    private final RadioSiteListAadpter adapter;
    private final RadioSiteListAadpter.MICPositionListener listener;

    MoreClickListener(RadioSiteListAadpter.MicViewHolder holder, RadioSiteListAadpter adapter, RadioSiteListAadpter.MICPositionListener listener) {
        this.holder = holder;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        // NO_POSITION appears while the row is being removed; the size check guards against a mic
        // list that shrank.
        if (position == RecyclerView.NO_POSITION || position >= adapter.micList.size()) {
            return;
        }
        RadioMICListBean.RadioMICContentBean bean = adapter.micList.get(position);
        // moreButton is the view the popup is anchored to.
        RadioSiteListAadpter.showMorePopupWindow(adapter, holder.moreButton, bean, listener);
    }
}
