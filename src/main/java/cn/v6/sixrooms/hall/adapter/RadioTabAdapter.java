/*
 * Renders radio category tabs from RadioMenuBean items and styles a tab as selected when its
 * active field is 1. The adapter keeps its own list and redraws all rows on setMenus and after
 * every click that reaches a listener. It never changes active itself; a click only reports the
 * item's type and position.
 */
package cn.v6.sixrooms.hall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.RadioMenuBean;

import java.util.ArrayList;
import java.util.List;

public class RadioTabAdapter extends RecyclerView.Adapter<RadioTabAdapter.ViewHolder> {

    private Context context;
    /**
     * Owned list. setMenus copies the entries into it, so later adds or removals on the caller's
     * list are not seen, although the beans themselves are shared.
     */
    List<RadioMenuBean> menus = new ArrayList<>();
    OnClickItemListener listener;
    private int selectedIndex = 0;

    public RadioTabAdapter(Context context) {
        this.context = context;
    }

    /**
     * An empty list clears every tab, while null keeps the current ones.
     */
    public void setMenus(List<RadioMenuBean> menus) {
        if (menus == null) {//防止空指针异常
            return;
        }
        this.menus.clear(); //清楚原有菜单集合
        this.menus.addAll(menus);
        notifyDataSetChanged();//通知adpter数据改变
    }

    public void setListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_fragment_radio_tab, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvTab.setText(menus.get(position).getTitle());
        if (menus.get(position).getActive() == 1) {//active为1表示选中
            holder.tvTab.setBackgroundResource(R.drawable.radio_tab_bg_selected);
            holder.tvTab.setTextColor(context.getResources().getColor(R.color.white));
        } else {//未选中 则置为默认
            holder.tvTab.setBackgroundResource(R.drawable.radio_tab_bg_unselected);
            holder.tvTab.setTextColor(context.getResources().getColor(R.color.black_6));
        }
        //设置item点击切换事件
        holder.tvTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click uses the position captured at bind time. The redraw after the callback
                // lets any change the listener made to active show up.
                if (listener != null) {
                    listener.onClick(menus.get(position).getType(), position);
                    notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTab;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTab = itemView.findViewById(R.id.tab_layout_text);
        }
    }

    public interface OnClickItemListener {
        void onClick(String str, int position);
    }
}
