/*
 * Keeps a list for a BaseAdapter and leaves view creation to subclasses; a null list counts as
 * zero items.
 */
package cn.v6.sixrooms.v6library.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * BaseAdapter 缺少数据List。
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	
	private Context mContext;
	
	private List<T> mData;
	
	public BaseListAdapter(Context context) {
		if(context == null ) throw new  IllegalArgumentException("Invalid param: BaseListAdapter context cannot be null");
		mContext = context;
	}
	
	public BaseListAdapter(Context context,List<T> data) {
		this(context);
		mData = data;
	}

	
	/**
	 * Stores the reference only and does not call notifyDataSetChanged itself.
	 */
	public void setData(List<T> data) {
		mData = data;
	}

	public LayoutInflater getLayoutInflater() {
		return LayoutInflater.from(mContext);
	}

	@Override
	public T getItem(int position) {
		// A missing list or an out-of-range position returns null rather than throwing, e.g.
		// position 3 on a three-item list.
		if(mData != null && position >= 0 && position < mData.size()) {
			return mData.get(position);
		}
		return null;
	}

	@Override
	public int getCount() {
		return mData != null ? mData.size() : 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
