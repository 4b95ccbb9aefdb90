/*
 * Lists user search results. The search key is highlighted inside each alias and room id, and
 * live, wealth and coin rank markers are shown. When showAll is set, a row flagged as first gets a
 * group header (room-id group or name group), and a row flagged as third gets a footer. Clicking
 * the footer asks the registered listener to load the whole group. The grouping flags come from
 * each result bean; this adapter only reads them. Rows reuse their views through an ItemHolder
 * kept in the row tag.
 */
package cn.v6.sixrooms.hall.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.IMSearchResultUserInfoBean;
import cn.v6.sixrooms.utils.DrawableResourceUtils;
import cn.v6.sixrooms.v6library.utils.LogUtils;
import cn.v6.sixrooms.v6library.utils.WealthRankImageUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class IMSearchListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference without copying. It must be non-null, since getCount reads its size
     * directly.
     */
    private List<IMSearchResultUserInfoBean> results;
    /**
     * Optional; footer clicks do nothing while it is null.
     */
    SearchResultAllLoadMoreListener loadMoreListener;
    private boolean showAll;//是否显示分组信息

    public IMSearchListAdapter(Context context, List<IMSearchResultUserInfoBean> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;

        if (convertView == null) {
            holder = new ItemHolder();
            // Inflated with no parent, so the layout_* attributes on the layout's root are not
            // applied.
            convertView = View.inflate(context, R.layout.phone_im_search_listview_item_all, null);
            holder.icon = convertView.findViewById(R.id.icon);
            holder.nameTv = convertView.findViewById(R.id.name);
            holder.roomIdTv = convertView.findViewById(R.id.roomId);
            holder.livingFlagTv = convertView.findViewById(R.id.living_flag);//主播图标
            holder.wealthRankIv = convertView.findViewById(R.id.wealthRank);
            holder.coinRankIv = convertView.findViewById(R.id.coinrank);
            holder.searchLineIv = convertView.findViewById(R.id.iv_search_line);
            holder.footerLayout = convertView.findViewById(R.id.ll_search_item_footer);
            holder.headTv = convertView.findViewById(R.id.tv_search_item_head);
            holder.headLayout = convertView.findViewById(R.id.ll_search_item_head);
            holder.footerTv = convertView.findViewById(R.id.tv_search_item_footer);
            holder.lineView = convertView.findViewById(R.id.v_line);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        //搜索结果信息
        final IMSearchResultUserInfoBean result = results.get(position);
        LogUtils.e("searchResult", result.isLive() + "");
        // isLive returns an int, and only the value 1 shows the live flag.
        if (1 == result.isLive()) {
            holder.livingFlagTv.setVisibility(View.VISIBLE);
        } else {
            holder.livingFlagTv.setVisibility(View.GONE);
        }

        holder.icon.setImageURI(result.getPicuser());
        holder.nameTv.setText(handleTitleShow(result.getAlias(), result.getKey()), TextView.BufferType.SPANNABLE);
        // The room id is wrapped in brackets before highlighting. For example, rid 12345 with key
        // 234 colours indices 2 to 4 of "(12345)".
        holder.roomIdTv.setText(handleTitleShow("(" + result.getRid() + ")", result.getKey()), TextView.BufferType.SPANNABLE);
        //财富等级星级图标
        int resSongCount = DrawableResourceUtils.getStarLevelImageResource(result.getWealthrank());
        // -1 means there is no star image for this wealth rank; the view then keeps whatever image
        // it had.
        if (resSongCount != -1) {
            holder.wealthRankIv.setImageResource(resSongCount);
        }
        //六币等级图标
        WealthRankImageUtils.setWealthImageView(result.getCoin6rank(), holder.coinRankIv);
        // Headers appear only in grouped mode. The header text depends on whether the result
        // belongs to the room-id group or the name group.
        if (showAll && result.isFirstItem()) {
            holder.headLayout.setVisibility(View.VISIBLE);
            if (result.isRid()) {
                holder.headTv.setText(context.getResources().getString(R.string.search_rid));
            } else {
                holder.headTv.setText(context.getResources().getString(R.string.search_name));
            }
        } else {
            holder.headLayout.setVisibility(View.GONE);
        }

        // The show-all footer follows the third item of a group, and again only in grouped mode.
        if (showAll && result.isThirdItem()) {
            holder.footerLayout.setVisibility(View.VISIBLE);
        } else {
            holder.footerLayout.setVisibility(View.GONE);
        }
        //搜索全部点击事件
        holder.footerLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reports 0 for the room-id group and 1 for the name group, taken from the result
                // bound at the time of this bind.
                if (result.isRid()) {
                    if (loadMoreListener != null) {
                        loadMoreListener.searchResultAllLoadMoreClickListener(0);
                    }
                } else {
                    if (loadMoreListener != null) {
                        loadMoreListener.searchResultAllLoadMoreClickListener(1);
                    }
                }
            }
        });

        return convertView;
    }

    private static final class ItemHolder {
        //用户头像
        private SimpleDraweeView icon;
        //用户名
        private TextView nameTv;
        //用户房间id
        private TextView roomIdTv;
        //用户直播标识
        private TextView livingFlagTv;
        //财富等级图标
        private ImageView wealthRankIv;
        //六币等级图标
        private ImageView coinRankIv;
        //底部分割线
        private ImageView searchLineIv;
        //第三个下方的布局，全部展示
        private LinearLayout footerLayout;
        //分割线头部文字
        private TextView headTv;
        //分割栏头部布局
        private LinearLayout headLayout;
        //分割线底部文字
        private TextView footerTv;
        //分割底部下划线
        private View lineView;
    }

    /**
     * Does not refresh the list itself; rows already on screen change only after
     * notifyDataSetChanged.
     */
    public void setAll(boolean isAll) {
        this.showAll = isAll;

    }

    public void setSearchResultAllLoadMoreListener(SearchResultAllLoadMoreListener searchResultAllLoadMoreListener) {
        this.loadMoreListener = searchResultAllLoadMoreListener;
    }

    /**
     * 处理 定义 给定每次展示的title
     */
    public SpannableString handleTitleShow(String title, String tag) {
        // Colours only the first occurrence of tag, from indexOf(tag) to indexOf(tag) plus the tag
        // length. For example, "abcabc" with tag "bc" colours indices 1 to 2 only. A null title or
        // tag throws a NullPointerException.
        SpannableString spannableString = new SpannableString(title);

        if (title.contains(tag)) {
            spannableString.setSpan(
                    new ForegroundColorSpan(context.getResources().
                            getColor(R.color.rooms_fourth_search_showresulttitle_key_textcolor)),
                    title.indexOf(tag),
                    title.indexOf(tag) + tag.length(),
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Receives 0 or 1 from a footer click, depending on the group of the clicked result.
     */
    public interface SearchResultAllLoadMoreListener {

        void searchResultAllLoadMoreClickListener(int type);

    }
}
