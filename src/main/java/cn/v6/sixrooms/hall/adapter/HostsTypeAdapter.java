/*
 * Adapts the home page's left-hand menu list. Each row shows a menu title and an icon: a built-in
 * icon when the menu type equals the localized search or mine string, otherwise the menu's picture
 * URL. Rows reuse their inflated views through a view holder kept in the view tag.
 */
package cn.v6.sixrooms.hall.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.v6library.bean.LiveMenuBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 首页左侧列表适配器
 */
public class HostsTypeAdapter extends BaseAdapter {
    //上下文
    private Context context;
    //菜单列表
    private List<LiveMenuBean> menus;

    /**
     * 首页列表适配器
     */
    public HostsTypeAdapter(Context context, List<LiveMenuBean> menus) {
        this.context = context;
        this.menus = menus;
    }

    /**
     * 获得列表总个数
     */
    @Override
    public int getCount() {
        // A null menu list reports zero rows, but getItem and getView still need a non-null list.
        if (menus == null) {
            return 0;
        } else {
            return menus.size();
        }
    }

    /**
     * 获取选中条目
     */
    @Override
    public Object getItem(int position) {
        return menus.get(position);
    }

    /**
     * 为列表设置对应id
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 设置listview展示界面
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TypeViewHolder holder = null;

        if (convertView == null) {
            holder = new TypeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.phone_item_hosts_type, parent, false);
            holder.titleTv = convertView.findViewById(R.id.hostsTypeTv);
            holder.typeIcon = convertView.findViewById(R.id.typeIv);

            convertView.setTag(holder);
        } else {
            holder = (TypeViewHolder) convertView.getTag();
        }

        LiveMenuBean menu = menus.get(position);
        holder.titleTv.setText(menu.getTitle());

        //type根据服务端接口返回来比对标签文字
        String searchLabel = context.getResources().getString(R.string.search);
        // Both labels are resolved from resources on every bind, so the comparison uses the
        // strings of the current locale.
        String mineLabel = context.getResources().getString(R.string.mine);
        //分别设置左侧列表搜索、我的及其他分类的图标
        if (searchLabel.equals(menu.getType())) {
            // equals is called on the label, so a null type simply falls through to the next
            // check.
            holder.typeIcon.setImageResource(R.drawable.ic_type_search);
        } else if (mineLabel.equals(menu.getType())) {
            holder.typeIcon.setImageResource(R.drawable.ic_type_mine);
        } else if (!TextUtils.isEmpty(menu.getPic())) {
            // When pic is empty and the type matches neither label, no image is set, and the row
            // keeps whatever icon its reused view already had.
            holder.typeIcon.setImageURI(Uri.parse(menu.getPic()));
        }

        return convertView;
    }

    /**
     * 首页列表选中点击事件接口
     */
    public interface OnSelectHostsTypeListener {
        void OnSelect(String str, int position);
    }

    /**
     * 首页列表数据viewholder类
     */
    private final class TypeViewHolder {
        //类型标志文字
        private TextView titleTv;
        //类型标志图片
        private SimpleDraweeView typeIcon;
    }
}
