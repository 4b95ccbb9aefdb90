/*
 * A view with no drawing code of its own that takes its size from the loading_000 image. Width
 * follows the measure spec, and height follows from the image's aspect ratio, so the view reserves
 * exactly the image's shape.
 */
package com.handmark.pulltorefresh.library.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.R;

public class SixroomRefreshLoadingView extends View
{

	private Bitmap endBitmap;

	public SixroomRefreshLoadingView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public SixroomRefreshLoadingView(Context context)
	{
		super(context);
		init(context);
	}

	private void init(Context context)
	{
		// 完成状态的图片
		endBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loading_000);
		endBitmap = Bitmap.createBitmap(endBitmap);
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
			// UNSPECIFIED keeps the image's own width, while AT_MOST caps it at the parent's
			// limit.
			if (specWidthMode == MeasureSpec.AT_MOST)
			{
				result = Math.min(result, specWidthSize);
			}
		}
		return result;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int actualWidth = this.measureWidth(widthMeasureSpec);
		// The height spec is ignored, and height is scaled from width by the image ratio. For
		// example, a width of 200 and a 100x50 image give a height of 100.
		int actualHeight = actualWidth * endBitmap.getHeight() / endBitmap.getWidth();
		this.setMeasuredDimension(actualWidth, actualHeight);
	}

}
