/*
 * Shows gift ids as selectable text rows in a RecyclerView, turning each id into a Gift through
 * GiftCounterBusinessManager at bind time. Rows matching selectPosition are styled as selected,
 * and only setSelectPosition changes it. Row clicks are reported through OnItemClickListener with
 * the bound position and do not move the selection themselves.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.utils.phone.GiftCounterBusinessManager;
import cn.v6.sixrooms.v6library.bean.Gift;

import java.util.List;

public class GiftSelectorAdapter extends RecyclerView.Adapter<GiftSelectorAdapter.GiftSelectorViewHolder> {
    private Context context;
    private List<String> giftIds;
    /**
     * Starts at 0, so the first row appears selected until setSelectPosition is called.
     */
    private int selectPosition = 0;
    OnItemClickListener itemClickListener;


    public GiftSelectorAdapter(Context context, List<String> giftIds) {
        this.context = context;
        this.giftIds = giftIds;
    }

    @Override
    public GiftSelectorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftSelectorViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_gift_counter_selector, parent, false));
    }

    @Override
    public void onBindViewHolder(GiftSelectorViewHolder holder, final int position) {
        boolean isSelect = position == selectPosition;
        // A drawable id of 0 clears the end drawable, so unselected rows, recycled ones included,
        // lose the lottery_type_checked image.
        int resId = isSelect ? R.drawable.lottery_type_checked : 0;
        int textColor = isSelect ? R.color.color_ea3936 : R.color.color_6;
        holder.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        holder.text.setTextColor(ContextCompat.getColor(context, textColor));
        Gift gift = GiftCounterBusinessManager.getGiftByGiftId(giftIds.get(position));
        // Selection styling runs before this check, so a row whose id has no Gift still shows its
        // selected state but gets no new text or click listener on this bind.
        if (null == gift) {
            return;
        }
        // The label is formatted from dialog_gift_selector only when both title and price are
        // present.
        if (!TextUtils.isEmpty(gift.getTitle()) && !TextUtils.isEmpty(gift.getPrice())) {
            String str = String.format(context.getString(R.string.dialog_gift_selector), gift.getTitle(), gift.getPrice());
            holder.text.setText(str);
        }

        // The listener is read at click time, so one set after binding still receives clicks.
        holder.text.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // Rebinds every row so both the old and the new selected row are restyled.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return giftIds.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    final class GiftSelectorViewHolder extends RecyclerView.ViewHolder {

        TextView text;

        public GiftSelectorViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_gift);
        }

    }
}
