/*
 * ListView adapter for a lottery setting's choices. The list may hold any of three bean types or
 * other objects, and each row shows the item's name from nameOf. Rows reuse the gift-box item
 * layout and its title text view.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.LotteryGameInfoBean;

/**
 * The choices of a lottery setting (conditions, chat texts, prizes or counts), by name.
 */
public class LotteryDownTypeAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Element types can be mixed; nameOf picks each row's label.
     */
    private final List<?> items;

    public LotteryDownTypeAdapter(Context context, List<?> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Not guarded against a null list; it is called only for positions that getCount allowed.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only its title text is replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_box, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_gift_box_title)).setText(nameOf(items.get(position)));
        return convertView;
    }

    /**
     * Handles the three InfoType, InfoChat and InfoItem bean types.
     */
    static String nameOf(Object item) {
        if (item instanceof LotteryGameInfoBean.InfoType) {
            return ((LotteryGameInfoBean.InfoType) item).getName();
        } else if (item instanceof LotteryGameInfoBean.InfoChat) {
            return ((LotteryGameInfoBean.InfoChat) item).getName();
        } else if (item instanceof LotteryGameInfoBean.InfoItem) {
            return ((LotteryGameInfoBean.InfoItem) item).getName();
        }
        // Any other object shows its toString, and a null item shows the text "null".
        return String.valueOf(item);
    }
}
