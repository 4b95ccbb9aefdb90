/*
 * Head-picture listener for a RadioSiteListAadpter seat. It finds the seat at click time, then
 * either starts the mic request through the adapter's permission check or passes the seat's bean
 * to the listener's onViewProfilesClick.
 */
package cn.v6.sixrooms.adapter;

import android.text.TextUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.v6.sixrooms.bean.RadioMICListBean;

/**
 * A tap on a seat's head: an empty seat asks to go on the mic (with the microphone granted), a
 * taken one shows the user's card.
 */
final class HeadClickListener implements View.OnClickListener {

    private final RadioSiteListAadpter.MicViewHolder holder;
    private final RadioSiteListAadpter adapter;
    private final RadioSiteListAadpter.MICPositionListener listener;

    HeadClickListener(RadioSiteListAadpter.MicViewHolder holder, RadioSiteListAadpter adapter, RadioSiteListAadpter.MICPositionListener listener) {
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
        // An empty uid marks a free seat, so the adapter asks for record permission before the mic
        // request.
        if (TextUtils.isEmpty(bean.getUid())) {
            RadioSiteListAadpter.requestRecordPermission(adapter, listener, bean, position);
        } else if (listener != null) {
            // Taken seat with no listener: the tap is ignored.
            listener.onViewProfilesClick(bean);
        }
    }
}
