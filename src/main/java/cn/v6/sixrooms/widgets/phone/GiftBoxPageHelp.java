/*
 * Builds one four-column grid page from a gift type and tracks which gift on it is selected. A tap
 * first walks the sibling views of the grid's parent and calls clearSelect on every other page
 * found as a view tag. It then records the tapped gift in a new SelectGiftInfo and refreshes the
 * adapter, whose getView marks the matching cell selected. setSelectGift records a selection the
 * same way, but without a view and without clearing other pages. The selection lives only in
 * selectGiftInfo, which the page and its inner adapter share.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.SelectGiftInfo;
import cn.v6.sixrooms.v6library.bean.Gift;
import cn.v6.sixrooms.v6library.bean.GiftTypes;

/**
 * One page of the gift box: the gifts of one type in a grid. A tap selects the gift (and clears
 * the selection of the other pages of the box).
 */
public class GiftBoxPageHelp implements AdapterView.OnItemClickListener {

    /**
     * Position given by the caller; it is only stored and returned by getIndex.
     */
    private final int index;
    private final List<Gift> gifts;
    private final GiftGridView gridView;
    private final GiftAdapter adapter = new GiftAdapter();
    /**
     * Null until a gift is selected; the adapter compares its gift by reference to decide which
     * cell shows as selected.
     */
    private SelectGiftInfo selectGiftInfo;

    public GiftBoxPageHelp(Context context, int index, GiftTypes.WrapGiftType type) {
        this.index = index;
        // A type without a list gets an empty one, so the adapter shows no cells instead of
        // failing on size().
        this.gifts = type.getTypeGiftList() == null ? new ArrayList<Gift>() : type.getTypeGiftList();
        gridView = new GiftGridView(context);
        gridView.setNumColumns(4);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    public View getView() {
        return gridView;
    }

    public int getIndex() {
        return index;
    }

    /** The gift selected on this page, or null. */
    public SelectGiftInfo getSelectGiftInfo() {
        return selectGiftInfo;
    }

    /** Selects the wanted gift of this page (none if it is not here). */
    public void setSelectGift(GiftBoxDialog.WantGift wantGift) {
        for (int i = 0; i < gifts.size(); i++) {
            // Gifts with a null id are skipped. If several gifts share the wanted id, each is
            // selected in turn and the last one wins, because select overwrites selectGiftInfo.
            if (gifts.get(i).getId() != null && gifts.get(i).getId().equals(wantGift.giftId)) {
                select(i, null);
            }
        }
    }

    public void clearSelect() {
        selectGiftInfo = null;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Other pages are found as siblings of this grid in its parent, through the
        // GiftBoxPageHelp set as their view tag; with no ViewGroup parent only this page changes.
        if (gridView.getParent() instanceof ViewGroup) {
            ViewGroup pager = (ViewGroup) gridView.getParent();
            for (int i = 0; i < pager.getChildCount(); i++) {
                Object help = pager.getChildAt(i).getTag();
                if (help instanceof GiftBoxPageHelp && help != this) {
                    ((GiftBoxPageHelp) help).clearSelect();
                }
            }
        }
        // Runs after the clearing, so this page's selection is the only one left.
        select(position, view);
    }

    private void select(int position, View view) {
        // A fresh object each time, so a SelectGiftInfo handed out earlier keeps the gift it had.
        selectGiftInfo = new SelectGiftInfo();
        selectGiftInfo.gift = gifts.get(position);
        selectGiftInfo.selectedGiftId = gifts.get(position).getId();
        selectGiftInfo.selectedViewHelp = this;
        // Null when the selection comes from setSelectGift.
        selectGiftInfo.view = view;
        adapter.notifyDataSetChanged();
    }

    private final class GiftAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return gifts.size();
        }

        @Override
        public Object getItem(int position) {
            return gifts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused when the grid offers one; name, price and selected state
            // are set again for every position, while the icon is only set when this gift has a
            // picture URI.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_box_grid, parent, false);
            }
            Gift gift = gifts.get(position);
            if (gift.getMpic() != null && gift.getMpic().getImg() != null) {
                ((SimpleDraweeView) convertView.findViewById(R.id.iv_gift_box_icon)).setImageURI(gift.getMpic().getImg());
            }
            ((TextView) convertView.findViewById(R.id.tv_gift_box_name)).setText(gift.getTitle());
            ((TextView) convertView.findViewById(R.id.tv_gift_box_price)).setText(
                    parent.getContext().getString(R.string.gift_box_price, gift.getPrice()));
            // Reference comparison: only the exact Gift object stored in the selection shows as
            // selected, so after clearSelect no cell is selected.
            convertView.setSelected(selectGiftInfo != null && selectGiftInfo.gift == gift);
            return convertView;
        }
    }
}
