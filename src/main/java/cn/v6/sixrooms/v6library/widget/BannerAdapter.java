/*
 * Feeds a looping image banner to a ViewPager: it reports a huge page count and maps each page
 * index back into the list with a modulo, building a Fresco SimpleDraweeView per page. Each page's
 * image URI comes from the item's getBannerimg method, read by reflection, and taps go to the
 * click listener held by BaseBannerAdapter.
 */
package cn.v6.sixrooms.v6library.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.v6.sixrooms.v6library.R;
import cn.v6.sixrooms.v6library.utils.LogUtils;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class BannerAdapter<T> extends BaseBannerAdapter {

	private static final String TAG = BannerAdapter.class.getSimpleName();

	private List<T> events;
	private Context context;

	public BannerAdapter(Context context, List<T> list) {
		this.context = context;
		this.events = list;
	}

	@Override
	public int getCount() {
		// A count of Integer.MAX_VALUE lets the pager keep scrolling in either direction; an empty
		// list gives 0, so no page is ever built.
		return events.size() > 0 ? Integer.MAX_VALUE : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so identity is the match.
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		// Maps the virtual page to a list index; for example, page 32767 with 5 items gives 2.
		final int truePosition = position % events.size();//重点！
		/** Banner处理 */

		final T t = events.get(truePosition);

		SimpleDraweeView draweeView = new SimpleDraweeView(context);
		GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.getResources())
				.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
				.setFailureImage(R.drawable.phone_banner_def_common_bg)
				.setRetryImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
				.setRetryImage(R.drawable.phone_banner_def_common_bg)
				.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
				.setPlaceholderImage(R.drawable.phone_banner_def_common_bg).build();
		draweeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		draweeView.setHierarchy(hierarchy);
		draweeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(onItemListener != null){
					// The listener gets a null parent, the list index as position and the view's
					// id.
					onItemListener.onItemClick(null, view, truePosition % events.size(), view.getId());
				}else {
					LogUtils.e("BannerAdapter", "onItemListener nullException");
				}
			}
		});
		String bannerImg = "";
		try {
			// Any T must expose a public no-argument getBannerimg returning a String; if it
			// doesn't, the error is printed and bannerImg keeps its initial value.
			bannerImg = (String) t.getClass().getMethod("getBannerimg").invoke(t);
		} catch (Exception e) {
			e.printStackTrace();
		}
		draweeView.setImageURI(bannerImg);
		((ViewPager) container).addView(draweeView);
		return draweeView;
	}


	static class ViewHolder {
		ImageView bannerImg;
	}
}
