/*
 * Builds the same top-pinned category and hot-tag popup as HostsTypeDialog, but takes its vertical
 * offset from a title height passed in by the caller. The lists must be set through setTypeData
 * and setAnchorTags before init reads them into the grid adapters. Grid clicks are routed to
 * HostsType1ItemClick and AnchorTag1ItemClick, each of which is given this dialog.
 */
package cn.v6.sixrooms.hall;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.hall.adapter.AnchorTagAdapter;
import cn.v6.sixrooms.hall.adapter.HostsTypeAdapter;
import cn.v6.sixrooms.v6library.bean.HotTag;
import cn.v6.sixrooms.v6library.bean.LiveMenuBean;
import cn.v6.sixrooms.v6library.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class HostsTypeDialog1 extends Dialog implements View.OnClickListener {

	private Context context;
	private int topOffset;


    AnchorTagAdapter.OnSelectHostsTypeListener listener;
    List<LiveMenuBean> typeList;
    List<HotTag> anchorTags;

    public HostsTypeDialog1(Context context,
                            AnchorTagAdapter.OnSelectHostsTypeListener listener, int titleHeight) {
        super(context);
        this.context = context;
        this.listener=listener;
        // Adds a fixed 44 dp to the caller's title height before converting. For example, a
        // titleHeight of 44 gives dip2px(88), the same offset HostsTypeDialog uses.
        topOffset= DensityUtil.dip2px(44 + titleHeight);
    }

    /**
     * Empty or null input yields a new empty list. A first entry of type "type_attention" is
     * removed into a copy, and any other list is stored as passed.
     */
    public void setTypeData(List<LiveMenuBean> typeList){
        if (typeList==null || typeList.size()==0) {
            this.typeList=new ArrayList<>();
            return;
        }
        if ("type_attention".equals(typeList.get(0).getType())) {
            this.typeList = new ArrayList<>(typeList.subList(1, typeList.size()));
        }else{
            this.typeList=typeList;
        }
    }
    public void setAnchorTags(List<HotTag> anchorTags) {
    	this.anchorTags = anchorTags;
	}


	/**
	 * Window features are requested before setContentView, which Android requires, so this must
	 * run before the content is shown.
	 */
	public void init() {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);

		Window dialogWindow = getWindow();
		assert dialogWindow != null;
		dialogWindow.setDimAmount(0);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.gravity = Gravity.TOP;
		// 对应位置偏移量
		lp.x=0;
		// Under TOP gravity, this offset places the popup just below the caller's title area.
		lp.y=topOffset;
		// 水平 垂直大小
        lp.width=WindowManager.LayoutParams.MATCH_PARENT;

		dialogWindow.setAttributes(lp);
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		// The transparent background and the zero padding set above keep the popup flush with both
		// screen edges.
		dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		View contentView = LayoutInflater.from(context).inflate(R.layout.phone_dialog_hosts_category, null);
		GridView mGirdView = contentView.findViewById(R.id.gridView);
        GridView gridView_anchor_tag = contentView.findViewById(R.id.gridView_anchor_tag);
		mGirdView.setAdapter(new HostsTypeAdapter(context, typeList));
		mGirdView.setOnItemClickListener(new HostsType1ItemClick(this));
        gridView_anchor_tag.setAdapter(new AnchorTagAdapter(context, anchorTags));
        gridView_anchor_tag.setOnItemClickListener(new AnchorTag1ItemClick(this));
		setContentView(contentView);

	}

	@Override
	public void onClick(View v) {

	}


}
