/*
 * Builds a paging image banner from a list of ad entities inside a given root view, with one page
 * per entity, dot indicators and timed auto-advance. create stores the root, the entities and the
 * listener, and shows the banner only when the list is not empty. show then builds the cards, the
 * pager and the dots in that order, because the pager and the dots take their counts from the
 * filtered entity list. Each page carries its entity as its tag, and a finished touch on it is
 * reported through onAdClicked. A main-looper handler moves to the next page after 5 s and then
 * every 4 s; destroy stops it and show restarts it.
 */
package com.draralio.sdk.ui.ad.core.banner;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.ad.core.AbsAd;
import com.draralio.sdk.ui.ad.core.AbsAdView;
import com.draralio.sdk.ui.ad.core.listener.AdListener;
import com.draralio.sdk.ui.ad.entity.AdEntity;

import java.util.ArrayList;
import java.util.List;

public class BannerAdViewPagerView extends AbsAdView {

	private ViewPager mViewPager;
	private List<View> viewList;
	private ViewGroup mAdRootView;

	private LinearLayout indicatorLayout;

	/**
	 * Filtered in initViewList to the entities that got a card, so from then on its size matches
	 * viewList and the page count.
	 */
	private List<AdEntity> mAdEntityList;
	private Handler mHandler;

	private AdListener mAdListener;

	public BannerAdViewPagerView(AbsAd absAd) {
		super(absAd);
	}


	public void create(ViewGroup adRootView, List<AdEntity> list, AdListener listener) {
		this.mRootView = adRootView;
		this.mAdEntityList = list;
		this.mAdListener = listener;
		mAdRootView = adRootView;

		// An empty list is reported through onNoAD, and nothing is added to the root view.
		if (checkAgain() == false) {
			return;
		}
		show(null, null);
	}

	protected boolean checkAgain() {
		if (mAdEntityList.size() == 0) {
			if (null != mAdListener) {
				mAdListener.onNoAD("view style illegal");
			}
			return false;
		}
		return true;
	}

	@Override
	public void show(ViewGroup viewGroup, AdListener listener) {
		// Pending scroll messages are dropped before rebuilding. The two parameters are unused;
		// the root view and listener from create are used instead.
		if (null != mHandler) {
			mHandler.removeCallbacksAndMessages(null);
		}
		View view = LayoutInflater.from(mAdRootView.getContext()).inflate(R.layout.yl_ad_layout_banner, null);

		initViewList();
		initViewPager(view);
		initIndicates(view);
		mAdRootView.addView(view);

		startScroll();
	}

	@Override
	protected void pause() {

	}

	@Override
	protected void request() {

	}

	private void initViewList() {
		viewList = new ArrayList<>();
		List<AdEntity> shown = new ArrayList<>();
		for (int i = 0; i < mAdEntityList.size(); i++) {
			View card = getView(i);
			if (card != null) {
				// The entity is stored as the tag so that jumpAd can tell which ad a touched page
				// belongs to.
				card.setTag(mAdEntityList.get(i));
				viewList.add(card);
				shown.add(mAdEntityList.get(i));
			}
		}
		// An ad without a card is left out, so that the pages and the entity list keep one size.
		mAdEntityList = shown;
	}

	private View getView(int position) {
		final AdEntity adEntity = mAdEntityList.get(position);
		// Only the first material of an entity is shown, and a null one yields no card.
		final AdEntity.Material material = adEntity.getMaterials().get(0);
		if (material == null) return null;

		adEntity.getViewstyle();
		View card;
		card = LayoutInflater.from(mAdRootView.getContext()).inflate(R.layout.yl_ad_layout_img, null);
		final ImageView icon = card.findViewById(R.id.iv_icon);

		if (material.getImg() != null) {

			RequestOptions options = new RequestOptions()
					.priority(Priority.LOW)
					.dontAnimate();

			Glide.with(icon.getContext())
					.load(material.getImg())
					.apply(options)
					.into(new SimpleTarget<Drawable>() {
						@Override
						public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
							int intrinsicWidth = resource.getIntrinsicWidth();
							int intrinsicHeight = resource.getIntrinsicHeight();

							RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
							layoutParams.width = mViewPager.getMeasuredWidth();
							// The pager is resized to the image's aspect ratio at its measured
							// width: a 640×200 image in a 1080 px pager gives 1080 / 640 × 200 =
							// 337 px. Each loaded image resizes it again, so the last image to
							// load sets the height.
							layoutParams.height = (int) (layoutParams.width * 1.f / intrinsicWidth * intrinsicHeight);
							mViewPager.setLayoutParams(layoutParams);

							icon.setImageDrawable(resource);
						}
					});

		}

		return card;
	}

	private void initViewPager(View view) {
		mViewPager = view.findViewById(R.id.ad_viewpager);
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// Counts entities, which after filtering equal the cards in viewList.
				return null != mAdEntityList ? mAdEntityList.size() : 0;
			}

			@Override
			public boolean isViewFromObject(View view, Object o) {
				return view == o;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The page view itself is the key returned to the pager, which is why
				// isViewFromObject compares by identity.
				View view = viewList.get(position);

				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
				// clicks are reported on ACTION_UP; the touch is always consumed
				view.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								break;
							case MotionEvent.ACTION_UP:
								jumpAd(v);
								break;
						}
						return true;
					}
				});
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView(viewList.get(position));
			}

		});


		ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Dots exist only when there is more than one entity, so selection changes are
				// ignored otherwise.
				if (mAdEntityList == null || mAdEntityList.size() <= 1) {
					return;
				}
				switchIndicate(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		};

		mViewPager.removeOnPageChangeListener(onPageChangeListener);

		mViewPager.addOnPageChangeListener(onPageChangeListener);


	}

	private void jumpAd(View v) {
		if (v.getTag() != null) {
			AdEntity adEntity = (AdEntity) v.getTag();
			if (mAdListener != null) {
				mAdListener.onAdClicked(adEntity, v);
			}
		}
	}

	private void initIndicates(View view) {
		indicatorLayout = view.findViewById(R.id.ll_ad_indicate);
		indicatorLayout.removeAllViews();
		// With one entity no dots are added and the layout keeps its inflated visibility.
		// Otherwise the first dot starts selected to match page 0.
		if (mAdEntityList.size() > 1) {
			indicatorLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < mAdEntityList.size(); i++) {
				View mView = LayoutInflater.from(mAdRootView.getContext()).inflate(R.layout.yl_item_ad_banner_indicates, null);
				ImageView iv_indicate = mView.findViewById(R.id.iv_indicate);
				if (i == 0) {
					iv_indicate.setBackgroundResource(R.drawable.yl_ui_shape_indicate_select);
				} else {
					iv_indicate.setBackgroundResource(R.drawable.yl_ui_shape_indicate_normal);
				}
				indicatorLayout.addView(mView);
			}
		}


	}

	private void switchIndicate(int position) {
		for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
			// Only the dot at the selected position gets the selected shape, and all the others
			// are reset.
			if (i == position) {
				indicatorLayout.getChildAt(i).findViewById(R.id.iv_indicate)
						.setBackgroundResource(R.drawable.yl_ui_shape_indicate_select);
			} else {
				indicatorLayout.getChildAt(i).findViewById(R.id.iv_indicate)
						.setBackgroundResource(R.drawable.yl_ui_shape_indicate_normal);
			}
		}
	}

	private void startScroll() {
		// Returns when every entity was filtered out.
		if (mAdEntityList.size() < 1) {
			return;
		}
		if (null == mHandler) {
			// Created once and reused. Each message schedules the next one 4 s later before
			// advancing, so the loop keeps itself going.
			mHandler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					mHandler.sendEmptyMessageDelayed(1, 4000);

					if (null != mViewPager) {
						int index = mViewPager.getCurrentItem();
						// Wraps from the last page to the first: with 3 pages, 0 goes to 1, 1 to 2
						// and 2 back to 0. With one page it stays at 0.
						if (index >= mAdEntityList.size() - 1) {
							index = 0;
						} else {
							index++;
						}
						mViewPager.setCurrentItem(index);
					}
				}
			};
		}
		// Clearing first leaves exactly one pending message, so repeated calls do not speed up the
		// loop; the first move comes after 5 s.
		mHandler.removeCallbacksAndMessages(null);
		mHandler.sendEmptyMessageDelayed(1, 5000);
	}


	@Override
	public void destroy() {
		if (null != mHandler) {
			// This ends the self-rescheduling scroll loop.
			mHandler.removeCallbacksAndMessages(null);
		}
	}
}
