/*
 * Shows a RecyclerView list of provinces, each with a title and a selection indicator driven by
 * the bean's isSelect flag. Each bound bean is stored as the row layout's tag, so the holder's
 * click handler can pass that bean and the row's layout position to the selection listener.
 */
package cn.v6.sixrooms.hall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.ProvinceNumBean;

import java.util.List;

@SuppressWarnings("all")
public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.ViewHolder> {

    //上下文
    private Context context;
    //省份列表
    private List<ProvinceNumBean> provinces;
    /**
     * May be null; clicks are then ignored.
     */
    private OnSelectLocationListener selectListener;


    public LocationAdapter(Context context, List<ProvinceNumBean> provinces, OnSelectLocationListener onSelectLocationListener) {
        this.context = context;
        this.provinces = provinces;
        this.selectListener = onSelectLocationListener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.phone_item_location, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Tagging the layout on every bind ties clicks to whichever bean the recycled holder
        // currently shows.
        ProvinceNumBean provinceNumBean = provinces.get(position);

        holder.locationTv.setText(provinceNumBean.getTitle());
        // Selection is written to the view's selected state on every bind, so a recycled row never
        // keeps the previous province's state.
        holder.locationIv.setSelected(provinceNumBean.isSelect());
        holder.locationLayout.setTag(provinceNumBean);
    }

    @Override
    public int getItemCount() {
        if (provinces == null) {
            return 0;
        } else {
            return provinces.size();
        }
    }

    public interface OnSelectLocationListener {
        void onSelect(ProvinceNumBean num, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView locationTv;
        private ImageView locationIv;
        private RelativeLayout locationLayout;

        public ViewHolder(View view) {
            super(view);
            locationTv = view.findViewById(R.id.locationTv);
            locationIv = view.findViewById(R.id.locationIv);
            locationLayout = view.findViewById(R.id.locationRl);

            // Only the layout gets this listener, so the switch in onClick has a single id to
            // handle.
            locationLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();

            switch (id) {
                case R.id.locationRl:
                    if (selectListener != null) {
                        ProvinceNumBean tag = (ProvinceNumBean) locationLayout.getTag();
                        // A row clicked before it has been bound has no tag and is ignored.
                        if (tag == null) {
                            return;
                        }
                        // getLayoutPosition gives the position as currently laid out, which can
                        // differ from the adapter position while updates are pending.
                        selectListener.onSelect(tag, getLayoutPosition());
                    }
            }
        }
    }
}
