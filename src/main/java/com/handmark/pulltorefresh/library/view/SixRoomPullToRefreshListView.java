/*
 * Swaps the stock loading views of the pull-to-refresh list for SixroomLayout instances and keeps
 * them hidden when created.
 */
package com.handmark.pulltorefresh.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.handmark.pulltorefresh.library.internal.SixroomLayout;

public class SixRoomPullToRefreshListView extends PullToRefreshListView
{

	public SixRoomPullToRefreshListView(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
	}

	public SixRoomPullToRefreshListView(Context context, PullToRefreshBase.Mode mode,
			PullToRefreshBase.AnimationStyle animStyle)
	{
		super(context, mode, animStyle);
	}

	public SixRoomPullToRefreshListView(Context context, PullToRefreshBase.Mode mode)
	{
		super(context, mode);
	}

	public SixRoomPullToRefreshListView(Context context)
	{
		super(context);
	}

	/**
	 * Pull-from-start and pull-from-end both build the same SixroomLayout, passing the mode and
	 * the list's current scroll direction, so the two ends look the same.
	 */
	@Override
	protected LoadingLayout createLoadingLayout(Context context, PullToRefreshBase.Mode mode, TypedArray attrs)
	{
		SixroomLayout lya = null;
		switch (mode)
		{
		case PULL_FROM_START:
			lya = new SixroomLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
			break;
		case PULL_FROM_END:
			lya = new SixroomLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
			break;
		default:
			break;
		}
		// The layout starts invisible, so nothing shows before a pull begins.
		lya.setVisibility(View.INVISIBLE);
		return lya;
	}
}
