/*
 * Turns a list of NumberBean entries into fixed-size rows for a gift-count picker list. The
 * constructor reads the row width and height once from dimension resources. getView reuses rows
 * through a NumberViewHolder kept as the view tag, then fills in the label, text color, divider
 * and optional picture from the bean at that position.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.NumberBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GiftBoxNumberAdapter extends BaseAdapter {
    private Context context;
    private List<NumberBean> numbers;
    private final LayoutInflater inflater;
    /**
     * Pixel width given to every row, read from the give-button dimension; the cast truncates the
     * float.
     */
    private int giveButtonWidth;
    private int itemHeight;

    public GiftBoxNumberAdapter(Context context, List<NumberBean> numbers) {
        this.context = context;
        this.numbers = numbers;
        giveButtonWidth = (int) this.context.getResources().getDimension(R.dimen.gift_box_give_button_width);
        itemHeight = (int) this.context.getResources().getDimension(R.dimen.gift_box_item_number_height);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return numbers.size();
    }

    @Override
    public Object getItem(int position) {
        return numbers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NumberViewHolder holder;
        NumberBean numberBean = (NumberBean) getItem(position);

        String desc = numberBean.getDesc();
        // With no recycled row, a new one is inflated and its children are looked up once into the
        // holder; a recycled row reads the holder back from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gift_select_number_popwindow_view_item, parent, false);
            holder = new NumberViewHolder();

            holder.textView = (TextView) convertView.
                    findViewById(R.id.id_gift_item_text);
            holder.divider = convertView.
                    findViewById(R.id.iv_line_gift_number);
            holder.imageView = (SimpleDraweeView) convertView.
                    findViewById(R.id.image);

            convertView.setTag(holder);
        } else {
            holder = (NumberViewHolder) convertView.getTag();
        }
        // Only the final row hides its divider, and every other row sets it visible again, because
        // a recycled view may have been the last row before.
        if(position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        String content;
        // With no description the label is just the count, so 10 gives "10个"; with a description
        // "x" it becomes "x(10个)".
        if(TextUtils.isEmpty(desc)) {
            content = numberBean.getNumber() + "个";
        } else {
            content = desc + "(" + numberBean.getNumber() + "个" + ")";
        }
        holder.textView.setText(content);
        // 10 takes gift_box_text4 and 11 takes gift_box_text5.
        if (numberBean.getNumber() <= 10) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.gift_box_text4));
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.gift_box_text5));
        }
        if(!TextUtils.isEmpty(numberBean.getPicUrl())) {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageURI(numberBean.getPicUrl());
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
        // Each bind resets the row to the fixed width and height, replacing the parameters
        // generated from the parent during inflation.
        convertView.setLayoutParams(new AbsListView.LayoutParams(giveButtonWidth, itemHeight));
        return convertView;
    }

    static final class NumberViewHolder {
        TextView textView;
        View divider;
        SimpleDraweeView imageView;
    }
}
