/*
 * Binds one row of the two-column attention grid, where a WrapAttentionBean of type 2 carries a
 * left and a right LiveItemBean. convert fills each column with a cover image, a name cut to seven
 * characters, a count, a mic or recording marker and up to three tag images. It also attaches a
 * LiveItemClickListener and reports the anchor's uid, recid and module to StatiscProxy. The tag
 * images come from the hotTags list passed to the constructor: bindTags walks the bean's tag ids
 * and bindTag looks each one up in that list. Fields are set once in the constructor and shared by
 * every row this delegate binds.
 */
package cn.v6.sixrooms.adapter.delegate;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.v6library.bean.HotTag;
import cn.v6.sixrooms.v6library.bean.LiveItemBean;
import cn.v6.sixrooms.v6library.bean.PicMulti;
import cn.v6.sixrooms.v6library.bean.WrapAttentionBean;
import cn.v6.sixrooms.v6library.statistic.StatiscProxy;
import cn.v6.sixrooms.v6library.utils.DensityUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evlavo.base.ItemViewDelegate;
import com.evlavo.base.ViewHolder;

import java.util.List;

/**
 * 关注列表-两列adapter的代理类
 *
 */
public class AttentionSixDelegate implements ItemViewDelegate<WrapAttentionBean>{

	/**
	 * Tag catalogue used to resolve each anchor's tag ids to images; null or empty means no tags
	 * are drawn.
	 */
	List<HotTag> hotTags;
	Activity activity;
	/**
	 * Created once from the activity so each tag view can be inflated without looking up an
	 * inflater per row.
	 */
	LayoutInflater inflater;
	public AttentionSixDelegate(Activity activity,List<HotTag> hotTags) {
		inflater = LayoutInflater.from(activity);
		this.hotTags = hotTags;
		this.activity = activity;
	}

	@Override
	public int getItemViewLayoutId() {
		return R.layout.hall_anchor;
	}

	@Override
	public boolean isForViewType(WrapAttentionBean item, int position) {
		if (item == null){
			return true;
		}
		int type = item.getType();
		return type == 2;
	}

	@Override
	public void convert(ViewHolder holder, WrapAttentionBean item, int position) {
		// A null item hides the whole row; otherwise it is made visible again, since recycled rows
		// may have been hidden before.
		if (item == null){
			holder.itemView.setVisibility(View.GONE);
			return;
		}else {
			holder.itemView.setVisibility(View.VISIBLE);
		}

		LiveItemBean leftLiveItemBean = item.getLiveItemBean();
		LiveItemBean rightLiveItemBean = item.getRightLiveItemBean();

		// A missing right bean makes the right column INVISIBLE rather than GONE, so it keeps its
		// space in the row, and clears its old click listener so a tap on the blank half does
		// nothing.
		if (rightLiveItemBean == null){
			holder.getView(R.id.right_layout).setVisibility(View.INVISIBLE);
			holder.setOnClickListener(R.id.right_layout, null);
		}else {
			holder.getView(R.id.right_layout).setVisibility(View.VISIBLE);
			if (rightLiveItemBean != null && !TextUtils.isEmpty(rightLiveItemBean.getUid())){
				holder.getView(R.id.right_tag_layout).setVisibility(View.VISIBLE);
			}else {
				holder.getView(R.id.right_tag_layout).setVisibility(View.INVISIBLE);
			}
			ImageView rightMic = (ImageView) holder.getView(R.id.right_mic);
			TextView rightCity = (TextView) holder.getView(R.id.right_city);
			// Isvideo "0" means live: the city label is hidden and the mic icon shows only when
			// Islinkmac is "1". Any other value shows the text "录像" and hides the mic.
			if ("0".equals(rightLiveItemBean.getIsvideo())) {
				rightCity.setVisibility(View.INVISIBLE);
				if ("1".equals(rightLiveItemBean.getIslinkmac())) {
					rightMic.setVisibility(View.VISIBLE);
				} else {
					rightMic.setVisibility(View.INVISIBLE);
				}
			} else {
				rightCity.setVisibility(View.VISIBLE);
				rightCity.setText("录像");
				rightMic.setVisibility(View.INVISIBLE);
			}
			setItemClick(holder.getView(R.id.right_layout), rightLiveItemBean);

			// Pospic is preferred as the cover; an empty Pospic falls back to Pic.
			String pic = rightLiveItemBean.getPospic();
			if (TextUtils.isEmpty(pic)) {
				pic = rightLiveItemBean.getPic();
			}
			SimpleDraweeView leftImageView = (SimpleDraweeView) holder.getView(R.id.right_imageView);
			leftImageView.setImageURI(Uri.parse(pic));

			TextView leftNameTextView = (TextView) holder.getView(R.id.right_name_textView);
			bindName(rightLiveItemBean,leftNameTextView);
			holder.setText(R.id.right_count_textView,rightLiveItemBean.getCount());
			bindTags((LinearLayout) holder.getView(R.id.right_tag_layout),rightLiveItemBean);
			StatiscProxy.collectAnchorUid(rightLiveItemBean.getUid(),rightLiveItemBean.getRecid(),rightLiveItemBean.getModule());
		}

		// The left column is drawn only when its bean exists and has a non-empty uid; otherwise it
		// is GONE, unlike the right column, which stays INVISIBLE.
		if (leftLiveItemBean != null && !TextUtils.isEmpty(leftLiveItemBean.getUid())) {
			ImageView leftMic = (ImageView) holder.getView(R.id.left_mic);
			TextView leftCity = (TextView) holder.getView(R.id.left_city);
			//主播正在录制录像
			if ("0".equals(leftLiveItemBean.getIsvideo())) {
				leftCity.setVisibility(View.INVISIBLE);
				if ("1".equals(leftLiveItemBean.getIslinkmac())) {
					leftMic.setVisibility(View.VISIBLE);
				} else {
					leftMic.setVisibility(View.INVISIBLE);
				}
			} else {
				leftCity.setVisibility(View.VISIBLE);
				leftCity.setText("录像");
				leftMic.setVisibility(View.INVISIBLE);
			}

			holder.getView(R.id.left_layout).setVisibility(View.VISIBLE);
			setItemClick(holder.getView(R.id.left_layout), leftLiveItemBean);
			String pic = leftLiveItemBean.getPospic();
			if (TextUtils.isEmpty(pic)) {
				pic = leftLiveItemBean.getPic();
			}
			SimpleDraweeView leftImageView = (SimpleDraweeView) holder.getView(R.id.left_imageView);
			leftImageView.setImageURI(Uri.parse(pic));

			TextView leftNameTextView = (TextView) holder.getView(R.id.left_name_textView);
			bindName(leftLiveItemBean,leftNameTextView);
			holder.setText(R.id.left_count_textView,leftLiveItemBean.getCount());

			bindTags((LinearLayout) holder.getView(R.id.left_tag_layout),leftLiveItemBean);
			StatiscProxy.collectAnchorUid(leftLiveItemBean.getUid(),leftLiveItemBean.getRecid(),leftLiveItemBean.getModule());
		} else {
			holder.getView(R.id.left_layout).setVisibility(View.GONE);
		}
	}

	@Override
	public void onViewHolderCreate(ViewHolder holder, View view) {

	}

	/**
	 * 主播昵称
	 * @param itemData
	 * @param textView
	 */
	private static void bindName(LiveItemBean itemData, TextView textView) {
		// Names longer than seven characters are cut: a 10-character name keeps its first 7
		// characters followed by "...".
		String name = itemData.getUsername();
		if (name.length() > 7) {
			name = name.substring(0, 7) + "...";
		}
		textView.setText(name);
	}

	/**
	 * 标签
	 */
	private void bindTags(LinearLayout tagLayout,LiveItemBean liveItemBean) {
		// Old tag views are removed first so a recycled row never shows the previous anchor's
		// tags.
		tagLayout.removeAllViews();

		// No tag ids, or no catalogue to match them against, hides the tag row entirely.
		if (liveItemBean == null || liveItemBean.tagids == null
				|| liveItemBean.tagids.length == 0 || hotTags == null || hotTags.size() == 0) {
			tagLayout.setVisibility(View.GONE);
			return;
		}

		for (int i = 0; i < liveItemBean.tagids.length; i++) {
			// Only the first three id slots are considered; empty ids among them are skipped and
			// still use up a slot.
			if (i >= 3) {//最多3个标签
				return;
			}

			String id = liveItemBean.tagids[i];
			if (TextUtils.isEmpty(id)) {
				continue;
			}

			// Each non-empty id gets a fresh tag view inflated without attaching, and its drawee
			// is handed to bindTag for lookup.
			View tag = inflater.inflate(R.layout.hall_anchor_tag, tagLayout, false);
			SimpleDraweeView draweeView = tag.findViewById(R.id.draweeView);
			bindTag(tagLayout,id, draweeView);
		}

		tagLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 标签
	 */
	private void bindTag(LinearLayout tagLayout,String tagId, SimpleDraweeView draweeView) {
		if (hotTags == null) {
			return;
		}
		for (HotTag hotTag : hotTags) {
			// Null catalogue entries and entries whose id differs are skipped; the loop goes on
			// through the whole list rather than stopping at the first match.
			if (hotTag == null || !hotTag.getId().equals(tagId)) {
				continue;
			}

			PicMulti picMulti = hotTag.getViewPicSmall();
			String url = picMulti.getImg2x();
			String widthStr = picMulti.getImg2xw();

			// A match without both an image URL and a width string adds nothing.
			if (TextUtils.isEmpty(url) || TextUtils.isEmpty(widthStr)) {
				continue;
			}

			draweeView.setImageURI(url);

			// The width string is halved, scaled by screen density and rounded by adding 0.5
			// before truncation: "60" at density 3.0 gives 60 / 2 × 3 + 0.5 = 90.5, so 90 px.
			int width = (int) (Integer.parseInt(widthStr) / 2f * DensityUtil.getScreenDensity() + 0.5f);

			draweeView.getLayoutParams().width = width;

			tagLayout.addView(draweeView);
		}
	}

	/**
	 * setItemClick
	 * @param view
	 * @param liveItemBean
	 */
	private void setItemClick(View view, LiveItemBean liveItemBean) {
		// Each bind replaces the listener, so the click target always matches the bean just bound.
		view.setOnClickListener(new LiveItemClickListener(this,liveItemBean));
	}

}
