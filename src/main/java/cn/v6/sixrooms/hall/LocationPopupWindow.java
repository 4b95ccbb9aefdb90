/*
 * Shows a full-width list of provinces below an anchor view and reports the picked province to the
 * BaseViewable passed in. The constructor stores the list and viewable, then builds the window: it
 * finds the entry already flagged as selected and makes a RecyclerView with a LocationAdapter its
 * content. The adapter's click callback records the pick, calls getData and dismisses the popup.
 * show places the window under the anchor.
 */
package cn.v6.sixrooms.hall;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.v6.coop.SixRoomsUtils;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.ProvinceNumBean;
import cn.v6.sixrooms.hall.adapter.LocationAdapter;

import java.util.List;

public class LocationPopupWindow extends PopupWindow{

	List<ProvinceNumBean> provinces;

	BaseViewable viewable;

	LocationAdapter adapter;

	/**
	 * First bean whose isSelect() is true when the window is built, or null if none is; each pick
	 * replaces it.
	 */
	ProvinceNumBean selectedBean;

	public LocationPopupWindow(Context context, List<ProvinceNumBean> list, BaseViewable viewable) {
		super(context);
		this.provinces = list;
		this.viewable = viewable;
		initView(context);
	}

	private void initView(Context context) {
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// A background drawable is set along with focusable and outside-touchable, so a touch
		// outside the list dismisses the popup.
		setBackgroundDrawable(new ColorDrawable());
		setOutsideTouchable(true);
		// Only the first flagged entry is kept; the list passed in must not be null.
		for(ProvinceNumBean bean : provinces){
			if(bean.isSelect()){
				selectedBean = bean;
				break;
			}
		}
		RecyclerView recycler = new RecyclerView(context);
		recycler.setLayoutParams(SixRoomsUtils.paramsFrame(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.MATCH_PARENT));
		recycler.setBackgroundColor(context.getResources().getColor(R.color.white));
		recycler.setLayoutManager(new LinearLayoutManager(context));
		adapter = new LocationAdapter(context, provinces, (o, position) -> {
			ProvinceNumBean bean = o;
			// A null pick re-reports the previous selection, so getData still fires (with
			// null if nothing was ever selected).
			if(o == null){
				bean = selectedBean;
			}
			selectedBean = bean;
			viewable.getData(bean);
			dismiss();
		});
		recycler.setAdapter(adapter);
		setContentView(recycler);
	}

	public void show(View parent) {
		// Below API 24 the popup drops down from the anchor; from API 24 on it is placed by screen
		// position at x 0 and y equal to the anchor's top on screen plus its height, e.g. top 200
		// and height 48 give y 248.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			showAsDropDown(parent);
		} else {
			int[] location = new int[2];
			parent.getLocationOnScreen(location);
			showAtLocation(parent, Gravity.NO_GRAVITY, 0, location[1] + parent.getHeight());
		}
	}
}
