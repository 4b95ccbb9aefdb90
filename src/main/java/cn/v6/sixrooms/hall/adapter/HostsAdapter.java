/*
 * Fills each live-room row: the cover image or a fallback, the viewer count, the name, an optional
 * recommendation label, and up to three tag icons looked up by id among the hot tags. The hot tag
 * list is fetched from MenuHelper on the first bind and cached for later rows. Each bind also
 * attaches a click handler and reports the anchor's uid, recid and module to statistics.
 */
package cn.v6.sixrooms.hall.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.hall.MenuHelper;
import cn.v6.sixrooms.v6library.bean.HotTag;
import cn.v6.sixrooms.v6library.bean.LiveItemBean;
import cn.v6.sixrooms.v6library.bean.PicMulti;
import cn.v6.sixrooms.v6library.statistic.StatiscProxy;
import cn.v6.sixrooms.v6library.utils.DensityUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlavo.SimpleItemTypeAdapter;
import com.evlavo.base.ViewHolder;

import java.util.List;

/**
 * 6间直播List适配器
 */
public class HostsAdapter extends SimpleItemTypeAdapter<LiveItemBean> {
    private final String source;
    OnClickItemListener itemClickListener;
    List<LiveItemBean> liveItems;
    /**
     * Loaded on the first convert call and then reused. If MenuHelper returns null, it stays null
     * and the next bind tries again.
     */
    private List<HotTag> hotTags;

    public HostsAdapter(String source, Context mContext, List<LiveItemBean> datas, OnClickItemListener itemClickListener) {
        super(mContext, R.layout.phone_item_hosts, datas);
        this.mContext = mContext;
        this.liveItems = datas;
        this.itemClickListener = itemClickListener;
        this.source = source;
    }

    @Override
    protected void convert(ViewHolder holder, LiveItemBean liveItemBean, int position) {// 填充主播信息
        if (!TextUtils.isEmpty(liveItemBean.getPospic()))
            ((SimpleDraweeView) holder.getView(R.id.simpleDraweeView)).setImageURI(Uri.parse(liveItemBean.getPospic()));
        else
            ((SimpleDraweeView) holder.getView(R.id.simpleDraweeView)).setImageResource(R.drawable.phone_hall_def_common_bg);
        // The count gets a trailing 人, so a count of 120 renders as 120人.
        holder.setText(R.id.numTv, String.format("%s人", liveItemBean.getCount()));
        holder.setText(R.id.nameTv, liveItemBean.getUsername());

        // 标签
        if (!TextUtils.isEmpty(liveItemBean.getRecTagName())) {
            holder.getView(R.id.left_label_textView).setVisibility(View.VISIBLE);
            holder.setText(R.id.left_label_textView, liveItemBean.getRecTagName());
        } else {
            holder.getView(R.id.left_label_textView).setVisibility(View.GONE);
        }

        LinearLayout hostLayout = (LinearLayout) holder.getView(R.id.left_tag_layout);
        // Rows are recycled, so the tag icons left over from the item this view showed before are
        // removed first.
        hostLayout.removeAllViews();

        if (hotTags == null) {
            hotTags = MenuHelper.getAllHotTagInfo();
        }

        // Hides the tag row when the item has no tag ids or when no hot tags are known.
        if (liveItemBean == null || liveItemBean.tagids == null || liveItemBean.tagids.length == 0 || hotTags == null || hotTags.size() == 0) {
            hostLayout.setVisibility(View.GONE);
        } else {
            // Only the first three tag ids are examined. For example, ids [a, "", b, c] check a,
            // skip the empty id, check b, then stop at index 3, so c is never looked at.
            for (int i = 0; i < liveItemBean.tagids.length; i++) {
                // 最多显示3个标签
                if (i >= 3) {
                    break;
                }

                String tagId = liveItemBean.tagids[i];
                if (TextUtils.isEmpty(tagId)) {
                    continue;
                }

                // A new icon view is inflated for each id but not attached. It is added only when
                // a matching tag has both image fields; otherwise it is dropped.
                SimpleDraweeView myTv = (SimpleDraweeView) mInflater.inflate(R.layout.hall_anchor_tag, hostLayout, false)
                        .findViewById(R.id.draweeView);

                if (hotTags != null) {
                    for (HotTag tag : hotTags) {
                        if (tag != null && tag.getId().equals(tagId)) {
                            PicMulti viewPicNormal = tag.getViewPicSmall();
                            String img2x = viewPicNormal.getImg2x();
                            String img2xw = viewPicNormal.getImg2xw();

                            // Goes on only if both the image and its width are present.
                            if (!TextUtils.isEmpty(img2x) && !TextUtils.isEmpty(img2xw)) {
                                myTv.setImageURI(img2x);
                                // The width is halved and scaled by screen density, and adding 0.5
                                // rounds it. For example, img2xw 60 at density 3 gives 60/2*3+0.5
                                // = 90.5, which is cast to 90. A non-numeric width throws
                                // NumberFormatException.
                                myTv.getLayoutParams().width = (int) (Integer.parseInt(img2xw) / 2.0f * DensityUtil.getScreenDensity() + 0.5f);
                                hostLayout.addView(myTv);
                            }
                        }
                    }
                }
            }
            // The row is shown even when no icon was added, for example when no hot tag matched
            // any id.
            hostLayout.setVisibility(View.VISIBLE);
        }

        // 监听事件
        holder.getConvertView().setOnClickListener(new HostItemClick(this, holder));

        // 上报数据
        StatiscProxy.collectAnchorUid(liveItemBean.getUid(), liveItemBean.getRecid(), liveItemBean.getModule());
    }

    /**
     * item点击事件监听
     */
    public interface OnClickItemListener {
        void onClick(LiveItemBean liveListBean, int position);
    }

}
