/*
 * Lists the exchange options of ExchangeBean6ToCoin6Activity, each held as a map of string values.
 * getView recycles rows through a holder stored in the view tag and picks an image by position. It
 * then formats the gain and pay amounts into the activity's string templates and attaches an
 * ExchangeItemClickListener carrying the row's position.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.ui.phone.ExchangeBean6ToCoin6Activity;
import cn.v6.sixrooms.utils.DrawableResourceUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class ExchangeBean6ToCoin6Adapter extends BaseAdapter {
    List<Map<String, String>> items;
    ExchangeBean6ToCoin6Activity activity;
    private DecimalFormat formatter;

    public ExchangeBean6ToCoin6Adapter(List<Map<String, String>> items, ExchangeBean6ToCoin6Activity activity) {
        super();
        this.items = items;
        this.activity = activity;
        // Groups thousands with commas and shows no decimals, so 12000 becomes "12,000".
        formatter = new DecimalFormat("###,###");
    }

    /**
     * Does not refresh the list; the caller must notify the adapter.
     */
    public void setList(List<Map<String, String>> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ExchangeItemViewHolder holder;

        if (convertView == null) {
            holder = new ExchangeItemViewHolder();
            view = View.inflate(activity, R.layout.phone_activity_exchange_bean6_item, null);
            holder.imageView = view.findViewById(R.id.image);
            holder.gainText = view.findViewById(R.id.get);
            holder.payText = view.findViewById(R.id.pay);
            holder.exchangeView = view.findViewById(R.id.exchange);
        } else {
            view = convertView;
            holder = (ExchangeItemViewHolder) view.getTag();
        }

        // A result of -1 means there is no image for this position, and the recycled row then
        // keeps its earlier image.
        int resId = DrawableResourceUtils.getBean6ImageResourceByPosition(position);
        if (resId != -1) {
            holder.imageView.setImageResource(resId);
        }

        // The "c" value fills the gain text and "w" fills the pay text. Both must parse as an int;
        // otherwise parseInt throws NumberFormatException, and a missing key does too.
        String texts = String.format(activity.getString(R.string.exchange_item_howMuchYouWant), formatter.format(Integer.parseInt(items.get(position).get("c"))));
        holder.gainText.setText(texts);
        String texts2 = String.format(activity.getString(R.string.exchange_item_howMuchYouPay), formatter.format(Integer.parseInt(items.get(position).get("w"))));
        holder.payText.setText(texts2);
        // Each bind creates a click listener bound to this row's position.
        holder.exchangeView.setOnClickListener(new ExchangeItemClickListener(this, position));
        // Tagging after every bind also stores the holder for newly inflated rows, which the else
        // branch reads back on reuse.
        view.setTag(holder);
        return view;
    }

    private static final class ExchangeItemViewHolder {
        public ImageView imageView;
        public TextView gainText;
        public TextView payText;
        public TextView exchangeView;
    }
}
