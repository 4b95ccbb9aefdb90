/*
 * Base PagerAdapter that holds the AdapterView-style click listener, which subclasses call when a
 * page is tapped.
 */
package cn.v6.sixrooms.v6library.widget;

import android.support.v4.view.PagerAdapter;
import android.widget.AdapterView;

public abstract class BaseBannerAdapter<T> extends PagerAdapter {

    protected AdapterView.OnItemClickListener onItemListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener l){
        onItemListener = l;
    }
}
