/*
 * Base fragment that resizes the given views for the host activity through ViewUtil.
 */
package cn.v6.sixrooms.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import cn.v6.sixrooms.v6library.utils.ViewUtil;

/**
 * 公共Fragment
 * 
 */
public class FragmentBase extends Fragment {

	protected void resetViewSize(View[] views, int[][] size) {
		ViewUtil.resetViewSize(getActivity(), views, size);
	}

}
