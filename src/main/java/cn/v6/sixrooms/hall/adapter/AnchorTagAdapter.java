/*
 * Binds HotTag entries into list rows, each showing the tag name and the 2x image of its normal
 * picture. Each row keeps a view holder in its tag, so recycled rows skip inflation and view
 * lookups.
 */
package cn.v6.sixrooms.hall.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.v6library.bean.HotTag;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class AnchorTagAdapter extends BaseAdapter {

    private Context context;
    private List<HotTag> hotTags;

    public AnchorTagAdapter(Context context, List<HotTag> queryMenuBeen) {
        this.context = context;
        this.hotTags = queryMenuBeen;
    }

    /**
     * A null list counts as empty, so the adapter can exist before data arrives; getItem and
     * getView still need a non-null list.
     */
    @Override
    public int getCount() {
        if (hotTags == null) {
            return 0;
        } else {
            return hotTags.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return hotTags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates the row and caches its two child views only when no recycled row is given. A
     * recycled row must already carry a TagViewHolder in its tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagViewHolder holder;
        if (convertView == null) {
            holder = new TagViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.phone_item_hosts_type, parent, false);
            holder.tagName = convertView.findViewById(R.id.hostsTypeTv);
            holder.tagIcon = convertView.findViewById(R.id.typeIv);
            convertView.setTag(holder);
        } else {
            holder = (TagViewHolder) convertView.getTag();
        }

        HotTag hotTag = hotTags.get(position);
        holder.tagName.setText(hotTag.getName());
        // The image comes from the 2x variant of the normal picture, so getViewPicNormal must
        // return a non-null value for every tag.
        holder.tagIcon.setImageURI(Uri.parse(hotTag.getViewPicNormal().getImg2x()));
        return convertView;
    }

    public interface OnSelectHostsTypeListener {
        void OnSelectAnchorTag(String type);

        void OnSelect(String str, int position);
    }

    private final class TagViewHolder {
        private TextView tagName;
        private SimpleDraweeView tagIcon;
    }
}
