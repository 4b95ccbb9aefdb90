/*
 * Binds list rows of type 11, and null rows, that show two hosts side by side, taken from the
 * wrapper's left and right LiveItemBean. For each side it sets card visibility, an audio-room mic
 * icon or the "录像" label, the cover image, a truncated name, the viewer count, up to three tag
 * icons looked up in hotTags, and a recommendation label. Each host card opens through
 * LiveItemClickListener, and host uids are reported to StatiscProxy. The helpers setUsername,
 * setTags and addTag are shared by both sides.
 */
package cn.v6.sixrooms.hall.delegate;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.ui.view.UpRoundImageView;
import cn.v6.sixrooms.v6library.bean.HotTag;
import cn.v6.sixrooms.v6library.bean.LiveItemBean;
import cn.v6.sixrooms.v6library.bean.PicMulti;
import cn.v6.sixrooms.v6library.bean.WrapperBean;
import cn.v6.sixrooms.v6library.statistic.StatiscProxy;
import cn.v6.sixrooms.v6library.utils.DensityUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlavo.base.ItemViewDelegate;
import com.evlavo.base.ViewHolder;

import java.util.List;

public class HostsDelegate implements ItemViewDelegate<WrapperBean> {

    LayoutInflater inflater;
    List<HotTag> hotTags;
    Activity activity;

    public HostsDelegate(List<HotTag> hotTags, Activity activity) {
        this.inflater = LayoutInflater.from(activity);
        this.hotTags = hotTags;
        this.activity = activity;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_anchor;
    }

    @Override
    public boolean isForViewType(WrapperBean item, int position) {
        // A null item is claimed here, and convert then hides the whole row.
        if (null == item) {
            return true;
        }
        return item.getType() == 11;
    }

    @Override
    public void convert(ViewHolder holder, WrapperBean wrapperBean, int position) {
        if (null == wrapperBean) {
            // GONE removes the row's space, so a null entry leaves no gap.
            holder.itemView.setVisibility(View.GONE);
            return;
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }
        final LiveItemBean leftLiveItem = wrapperBean.getLeftLiveItem();
        final LiveItemBean rightLiveItem = wrapperBean.getRightLiveItem();
        ImageView mic;
        TextView city;
        if (null == rightLiveItem) {
            //右边没有数据，留给空布局
            holder.getView(R.id.right_layout).setVisibility(View.INVISIBLE);
            holder.setOnClickListener(R.id.right_layout, null);
        } else {
            holder.getView(R.id.right_layout).setVisibility(View.VISIBLE);
            //数据填充
            if (rightLiveItem == null || TextUtils.isEmpty(rightLiveItem.getUid())) {
                holder.getView(R.id.right_tag_layout).setVisibility(View.INVISIBLE);
            } else {
                holder.getView(R.id.right_tag_layout).setVisibility(View.VISIBLE);
            }
            mic = (ImageView) holder.getView(R.id.right_mic);
            city = (TextView) holder.getView(R.id.right_city);
            // isvideo "0" means an audio room: the city text is hidden, and the mic shows only
            // when islinkmac is "1". Any other value, including null, shows the "录像" label
            // instead.
            if ("0".equals(rightLiveItem.getIsvideo())) {
                // 是否语音直播间视频流还是音频流
                city.setVisibility(View.INVISIBLE);
                // 语音直播间，是否连麦
                if ("1".equals(rightLiveItem.getIslinkmac())) {
                    mic.setVisibility(View.VISIBLE);
                } else{
                    mic.setVisibility(View.INVISIBLE);
                }
            } else{
                // 显示录像文字
                city.setVisibility(View.VISIBLE);
                city.setText("录像");
                mic.setVisibility(View.INVISIBLE);
            }
            setItemClick(holder.getView(R.id.right_layout), rightLiveItem);
            // An empty pospic falls back to pic for the cover image.
            String pospic = rightLiveItem.getPospic();
            if (TextUtils.isEmpty(pospic)) {
                pospic = rightLiveItem.getPic();
            }
            ((UpRoundImageView) holder.getView(R.id.right_imageView)).setImageURI(Uri.parse(pospic));

            TextView right_name_textView = holder.getView(R.id.right_name_textView);
            setUsername(rightLiveItem, right_name_textView);
            holder.setText(R.id.right_count_textView, rightLiveItem.getCount());
            LinearLayout rightTagLayout = holder.getView(R.id.right_tag_layout);
            setTags(rightTagLayout, rightLiveItem);
            if (!TextUtils.isEmpty(rightLiveItem.getRecTagName())) {
                holder.getView(R.id.right_label_textView).setVisibility(View.VISIBLE);
                holder.setText(R.id.right_label_textView,rightLiveItem.getRecTagName());
            } else {
                holder.getView(R.id.right_label_textView).setVisibility(View.GONE);
            }
            // The right host is reported here. The left host is reported below even when its uid
            // is empty and its card is hidden.
            StatiscProxy.collectAnchorUid(rightLiveItem.getUid(), rightLiveItem.getRecid(), rightLiveItem.getModule());
        }
        if (leftLiveItem != null) {
            StatiscProxy.collectAnchorUid(leftLiveItem.getUid(), leftLiveItem.getRecid(), leftLiveItem.getModule());
        }

        // The left card needs a non-empty uid, unlike the right card, and is hidden with GONE
        // rather than INVISIBLE.
        if (leftLiveItem == null || TextUtils.isEmpty(leftLiveItem.getUid())) {
            holder.getView(R.id.left_layout).setVisibility(View.GONE);
        } else {
            mic = (ImageView) holder.getView(R.id.left_mic);
            city = (TextView) holder.getView(R.id.left_city);
            if ("0".equals(leftLiveItem.getIsvideo())) {
                // 是否语音直播间视频流还是音频流
                city.setVisibility(View.INVISIBLE);
                // 语音直播间，是否连麦
                if ("1".equals(leftLiveItem.getIslinkmac())) {
                    mic.setVisibility(View.VISIBLE);
                } else {
                    mic.setVisibility(View.INVISIBLE);
                }
            } else{
                // 显示录像文字
                city.setVisibility(View.VISIBLE);
                city.setText("录像");
                mic.setVisibility(View.INVISIBLE);
            }
            holder.getView(R.id.left_layout).setVisibility(View.VISIBLE);
            setItemClick(holder.getView(R.id.left_layout), leftLiveItem);
            String pospic = leftLiveItem.getPospic();
            if (TextUtils.isEmpty(pospic)) {
                pospic = leftLiveItem.getPic();
            }
            ((UpRoundImageView) holder.getView(R.id.left_imageView)).setImageURI(Uri.parse(pospic));

            TextView left_name_textView = holder.getView(R.id.left_name_textView);
            setUsername(leftLiveItem, left_name_textView);
            holder.setText(R.id.left_count_textView, leftLiveItem.getCount());

            LinearLayout leftTagLayout = holder.getView(R.id.left_tag_layout);
            setTags(leftTagLayout, leftLiveItem);
            if (!TextUtils.isEmpty(leftLiveItem.getRecTagName())) {
                holder.getView(R.id.left_label_textView).setVisibility(View.VISIBLE);
                holder.setText(R.id.left_label_textView,leftLiveItem.getRecTagName());
            } else {
                holder.getView(R.id.left_label_textView).setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param hostNametv        昵称
     * @param hostLiveItemModel 主播信息
     */
    private static void setUsername(LiveItemBean hostLiveItemModel, TextView hostNametv) {
        // Names longer than seven characters are cut. Example: a 10-character name becomes its
        // first 7 characters followed by "...".
        String username = hostLiveItemModel.getUsername();
        if (username.length() > 7) {
            username = username.substring(0, 7) + "...";
        }
        hostNametv.setText(username);
    }

    /**
     * @param layout            标签容器
     * @param hostLiveItemModel 主播信息
     */
    private void setTags(LinearLayout layout, LiveItemBean hostLiveItemModel) {
        // Old tags are cleared first, because a recycled holder still holds the previous host's
        // icons.
        layout.removeAllViews();
        if (null == hostLiveItemModel ||
                null == hostLiveItemModel.tagids ||
                0 == hostLiveItemModel.tagids.length ||
                null == hotTags ||
                0 == hotTags.size()) {
            layout.setVisibility(View.GONE);
            return;
        }
        // Only the first three tagids are looked at, and empty ids still use up a slot. Example:
        // ["", "a", "b", "c"] shows at most a and b.
        for (int i = 0; i < hostLiveItemModel.tagids.length; i++) {
            if (i >= 3) {
                break;
            }
            String tagId = hostLiveItemModel.tagids[i];
            if (!TextUtils.isEmpty(tagId)) {
                // A fresh tag view is inflated for each id without being attached. Its draweeView
                // is what addTag adds to the layout.
                View convertView = inflater.inflate(R.layout.hall_anchor_tag, layout, false);
                SimpleDraweeView draweeView = convertView.findViewById(R.id.draweeView);
                addTag(layout, tagId, draweeView);
            }
        }
        // The container is shown even if no id matched a hot tag.
        layout.setVisibility(View.VISIBLE);
    }

    private void addTag(LinearLayout layout, String tagId, SimpleDraweeView draweeView) {
        if (hotTags == null) {
            return;
        }
        // Every hot tag whose id equals tagId is applied. Null entries are skipped.
        for (HotTag hotTag : hotTags) {
            if (hotTag == null) {
                continue;
            }
            if (hotTag.getId().equals(tagId)) {
                PicMulti viewPicSmall = hotTag.getViewPicSmall();
                String img2x = viewPicSmall.getImg2x();
                String img2xw = viewPicSmall.getImg2xw();
                // Both the image and its width are needed; otherwise the tag is skipped.
                if (TextUtils.isEmpty(img2x) || TextUtils.isEmpty(img2xw)) {
                    continue;
                }
                draweeView.setImageURI(img2x);
                float v = DensityUtil.getScreenDensity();
                // The declared width is halved, scaled by screen density and rounded by adding 0.5
                // before truncation. Example: img2xw "60" at density 3 gives 60 / 2 * 3 + 0.5 =
                // 90.5, so the width is 90 px.
                float f = Integer.parseInt(img2xw) / 2f * v + 0.5f;
                int i = (int) f;
                (draweeView.getLayoutParams()).width = i;
                layout.addView(draweeView);
            }
        }
    }

    private void setItemClick(View view, LiveItemBean liveItemBean) {
        // A new listener is made on every bind, holding this delegate and the item for that card.
        view.setOnClickListener(new LiveItemClickListener(this, liveItemBean));
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }
}
