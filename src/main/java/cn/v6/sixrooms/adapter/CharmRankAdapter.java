/*
 * Feeds a RecyclerView with a charm ranking list, using a top layout for the first row and a
 * numbered normal layout for every later row. getItemViewType chooses the type from the position,
 * onCreateViewHolder inflates the matching layout into the matching holder subclass, and
 * onBindViewHolder fills the avatar, name and charm text that both subclasses share through their
 * base holder. Avatar clicks go to a CharmRankHeadClickListener made for each holder, and the
 * listener from setOnClickItemListener is kept in a package-visible field.
 */
package cn.v6.sixrooms.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.CharmRankBean;
import cn.v6.sixrooms.v6library.ContextHolder;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CharmRankAdapter extends RecyclerView.Adapter<CharmRankAdapter.CharmRankViewHolder> {

    List<CharmRankBean> rankBeans;
    OnClickItemListener clickListener;

    /**
     * Both type constants are final and set from literals, which makes them compile-time constants
     * that the switch in onCreateViewHolder can use as case labels.
     */
    private final int viewTypeTop = 0;
    private final int viewTypeNormal = 1;

    public CharmRankAdapter(List<CharmRankBean> rankBeans) {
        this.rankBeans = rankBeans;
    }

    @Override
    public CharmRankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a type other than the two constants, and getItemViewType never
        // returns another type.
        CharmRankViewHolder viewHolder = null;
        switch (viewType) {
            case viewTypeTop:
                View topView = inflateItem(parent, R.layout.item_charm_rank_top);
                viewHolder = new TopRankViewHolder(topView);
                break;
            case viewTypeNormal:
                View normalView = inflateItem(parent, R.layout.item_charm_rank);
                viewHolder = new NormalRankViewHolder(normalView);
                break;
        }
        return viewHolder;
    }

    private static View inflateItem(ViewGroup parent, int id) {
        return LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
    }

    @Override
    public void onBindViewHolder(CharmRankViewHolder holder, int position) {
        // Guards the get below; with a null or empty list getItemCount already reports 0, so no
        // row should be bound.
        if (rankBeans == null || rankBeans.isEmpty()) {
            return;
        }
        CharmRankBean rankBean = rankBeans.get(position);
        holder.headIcon.setImageURI(rankBean.getHeadPic());
        holder.nameView.setText(rankBean.getName());
        // The charm number is put into a string resource template fetched from the app-wide
        // context rather than from the holder's view.
        holder.charmView.setText(String.format(ContextHolder.getContext().getString(R.string.charm_dialog_rank_content), rankBean.getCharm()));
        if (holder instanceof NormalRankViewHolder) {
            NormalRankViewHolder normalRankViewHolder = (NormalRankViewHolder) holder;
            // Only normal rows show a text rank, and it is one-based: position 1 shows "2", while
            // the top row at position 0 gets no rank text here.
            normalRankViewHolder.rankView.setText(position + 1 + "");
        }

    }

    @Override
    public int getItemCount() {
        return rankBeans == null ? 0 : rankBeans.size();
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 alone uses the top layout; every other position is normal.
        int viewType = viewTypeNormal;
        if (position == 0) {
            viewType = viewTypeTop;
        }
        return viewType;
    }

    class CharmRankViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView headIcon;
        private TextView nameView;
        private TextView charmView;

        CharmRankViewHolder(View itemView) {
            super(itemView);
            headIcon = itemView.findViewById(R.id.iv_head_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            charmView = itemView.findViewById(R.id.tv_charm_value);
            // Each holder builds its own avatar click handler from itself and the enclosing
            // adapter, once per created holder rather than on each bind.
            headIcon.setOnClickListener(new CharmRankHeadClickListener(this, CharmRankAdapter.this));
        }
    }

    final class TopRankViewHolder extends CharmRankViewHolder {
        private ImageView hatView;
        private ImageView rankImageView;

        TopRankViewHolder(View itemView) {
            super(itemView);
            hatView = itemView.findViewById(R.id.iv_hat);
            rankImageView = itemView.findViewById(R.id.iv_rank);
        }
    }

    final class NormalRankViewHolder extends CharmRankViewHolder {

        private TextView rankView;

        NormalRankViewHolder(View itemView) {
            super(itemView);
            rankView = itemView.findViewById(R.id.tv_rank);
        }
    }

    /**
     * Callback type stored by setOnClickItemListener; it takes a row's bean and its position.
     */
    public interface OnClickItemListener {
        void onClickHeadPic(CharmRankBean rankBean, int position);
    }
}
