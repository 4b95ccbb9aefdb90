/*
 * Click listener for the head picture of a CharmRankAdapter row. It finds the row when the click
 * happens and passes the row's bean and position to the adapter's clickListener.
 */
package cn.v6.sixrooms.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A tap on a rank row's head picture: the adapter's listener gets the row's bean and position.
 */
final class CharmRankHeadClickListener implements View.OnClickListener {

    private final RecyclerView.ViewHolder holder;
    private final CharmRankAdapter adapter;

    CharmRankHeadClickListener(RecyclerView.ViewHolder holder, CharmRankAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time rather than bind time, so a row that moved since
        // binding still maps to its own bean.
        int position = holder.getAdapterPosition();
        // NO_POSITION shows up while the row is being removed; the size check covers a list that
        // has shrunk.
        if (adapter.clickListener != null && position != RecyclerView.NO_POSITION && position < adapter.getItemCount()) {
            adapter.clickListener.onClickHeadPic(adapter.rankBeans.get(position), position);
        }
    }
}
