/*
 * Draws a pull-down animation whose frame and opacity follow the pull progress. setCurrentProgress
 * turns raw progress into a 0..1 value, sets alpha from it and requests a redraw. onDraw then
 * picks a frame by index, decodes it or takes it from an LRU cache, and draws it with a hint text.
 * onLayout must run first, because it sets the height-based values that the frame index is
 * computed from. The view is measured like the loading view, from the loading_000 image, and
 * over() resets it to fully transparent.
 */
package com.handmark.pulltorefresh.library.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.View;

import com.handmark.pulltorefresh.library.R;
import com.handmark.pulltorefresh.library.utils.DensityUtil;

public class SixroomRefreshPullView extends View
{
	private Bitmap initialBitmap;
	private Bitmap endBitmap;
	private Paint mPaint;
	private int mImageSize;
	/**
	 * Equals the measured height, set in onLayout.
	 */
	private int max_progress;

	private float mCurrentProgress;// 当前的下拉进度
	private static final int CACHESIZE = 1024 * 1024 * 2;
	/** 像素密度 */
	private float mDensity;

	private int measuredWidth;
	private int measuredHeight;
	/**
	 * 18 frames in all, with down_001 four times, down_002 three times and down_003 twice, so the
	 * first images last longer early in the pull.
	 */
	private int[] mImages = { R.drawable.down_001, R.drawable.down_001, R.drawable.down_001, R.drawable.down_001,
			R.drawable.down_002, R.drawable.down_002, R.drawable.down_002, R.drawable.down_003, R.drawable.down_003,
			R.drawable.down_004, R.drawable.down_005, R.drawable.down_006, R.drawable.down_007, R.drawable.down_008,
			R.drawable.down_009, R.drawable.down_010, R.drawable.down_011, R.drawable.down_012 };
	/**
	 * A raw LruCache keyed by the frame index as a string, so lookups need a cast.
	 */
	private LruCache mMemoryCache;

	public SixroomRefreshPullView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public SixroomRefreshPullView(Context context)
	{
		super(context);
		init(context);
	}

	/**
	 * Frame lookup works cache first: on a miss the resource is decoded and stored under its
	 * index.
	 */
	private Bitmap getBitmap()
	{
		int index = calcProgressIndex();
		Bitmap mBitmap = getBitmapFromMemCache(String.valueOf(index));
		if (null == mBitmap)
		{
			mBitmap = BitmapFactory.decodeResource(getResources(), mImages[index]);
			mBitmap = Bitmap.createBitmap(mBitmap);
			addBitmapToMemoryCache(String.valueOf(index), mBitmap);
		}
		return mBitmap;
	}

	/**
	 * 计算当前滚动进度获取当前应该展现的图片
	 * 
	 * @return 返回当前进度对应的数字
	 */
	private int calcProgressIndex()
	{
		// This needs onLayout to have set mImageSize to a nonzero value. For example, a height of
		// 180 gives mImageSize 10, so progress 0.5 gives 90/10 = 9, and progress 1.0 gives 18,
		// which is clamped to the last index, 17.
		int index = Math.abs((int) (mCurrentProgress * max_progress) / mImageSize);
		return index >= mImages.length ? mImages.length - 1 : index;
	}

	private void init(Context context)
	{
		mMemoryCache = new BitmapMemoryCache(this);
		mDensity = DensityUtil.getScreenDensity(getContext());

		// This first frame is replaced by getBitmap() on every draw.
		initialBitmap = BitmapFactory.decodeResource(getResources(), mImages[0]);
		initialBitmap = Bitmap.createBitmap(initialBitmap);

		// 完成状态的图片
		endBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loading_000);
		endBitmap = Bitmap.createBitmap(endBitmap);

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.BLACK);
		mPaint.setTextSize(DensityUtil.dip2px(getContext(), 13));
	}

	private int measureWidth(int widthMeasureSpec)
	{
		int result;
		int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
		int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);

		if (specWidthMode == MeasureSpec.EXACTLY)
		{// 表示已经指定了确定的大小
			result = specWidthSize;
		}
		else
		{
			// 一般为wrap_content 和 fill_parent
			result = endBitmap.getWidth();
			if (specWidthMode == MeasureSpec.AT_MOST)
			{
				result = Math.min(result, specWidthSize);
			}
		}
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		initialBitmap = getBitmap();
		// The frame is drawn at a fixed offset of 35dp from the left and 7dp from the top,
		// whatever the view's width.
		int top = DensityUtil.dip2px(getContext(), 7);
		int left = DensityUtil.dip2px(getContext(), 35);
		canvas.drawBitmap(initialBitmap, left, top, null);
		String tips = "";
		// A stored progress of 0.7 matches a raw value of 1.0 passed to setCurrentProgress, where
		// the hint switches from "pull" to "release".
		if (mCurrentProgress < 0.7)
		{
			tips = "下拉可刷新...";
		}
		else
		{
			tips = "松手刷新...";
		}
		// The text starts at half the width with the paint's default left alignment, and its
		// baseline sits at 85% of the height.
		canvas.drawText(tips, measuredWidth * 0.5f, measuredHeight * 0.85f, mPaint);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		measuredWidth = getMeasuredWidth();
		measuredHeight = getMeasuredHeight();
		// Ties full progress to the view height, so that progress 0..1 covers all 18 frame slots.
		max_progress = measuredHeight;
		mImageSize = max_progress / mImages.length;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int actualWidth = this.measureWidth(widthMeasureSpec);
		int actualHeight = actualWidth * endBitmap.getHeight() / endBitmap.getWidth();
		this.setMeasuredDimension(actualWidth, actualHeight);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{
		super.onWindowFocusChanged(hasWindowFocus);
		// Losing window focus clears the cached frames, and they are decoded again on the next
		// draw.
		if (!hasWindowFocus)
		{
			mMemoryCache.evictAll();
		}
	}

	/**
	 * 完成刷新
	 */
	public void over()
	{
		// No redraw is posted here, but alpha 0 hides the view at once.
		mCurrentProgress = 0.0f;// 刷新完成自动设置成不可见
		// 改变透明度
		setAlpha(mCurrentProgress);
	}

	/**
	 * 下拉刷新执行动画
	 * 
	 * @param progress
	 */
	public void setCurrentProgress(float progress)
	{
		// Only raw values from 0.3 to 1.3 are accepted, and they are shifted to 0..1. Values
		// outside that range are dropped, so the last accepted value stays; for example, 0.8
		// stores 0.5 and sets alpha 0.5.
		if (progress < 0.3f)
		{// 去掉0.3的间隔
			return;
		}
		if (progress > 1.3f)
		{
			return;
		}
		mCurrentProgress = progress - 0.3f;
		// 改变透明度
		setAlpha(mCurrentProgress);
		postInvalidate();
	}

	/**
	 * 加入缓存
	 * 
	 * @param mBitmap
	 */
	private void addBitmapToMemoryCache(String key, Bitmap mBitmap)
	{
		// An existing entry for the key is never replaced.
		if (getBitmapFromMemCache(key) == null)
		{
			mMemoryCache.put(key, mBitmap);
		}
	}

	/**
	 * 从缓存中获取
	 */
	private Bitmap getBitmapFromMemCache(String key)
	{
		Bitmap mBitmap = (Bitmap) mMemoryCache.get(key);
		return mBitmap;
	}

}
