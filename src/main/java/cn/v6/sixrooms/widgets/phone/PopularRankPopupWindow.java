/*
 * Shows a small popup below an anchor view with a popularity rank and score, and opens the
 * popularity ranking page when tapped. A caller passes a PopularRankBean to show(), which sizes
 * the window, fills both text views, drops the window below the anchor and starts a
 * DismissTimerThread for it. On a screen change, changeScreen() re-sizes and re-anchors the
 * window, unless hiddenByTimer is set.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.PopularRankBean;
import cn.v6.sixrooms.utils.StringFromatUtil;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.base.AutoDismissPopWindow;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.utils.DisPlayUtil;
import cn.v6.sixrooms.v6library.utils.IntentUtils;

/**
 * 
 * 人气排名提示框
 * 
 *
 */
public class PopularRankPopupWindow extends AutoDismissPopWindow implements View.OnClickListener {

    public static final long MILLIS = 1000L;

    private View rootView;// 布局view

    private RelativeLayout rootLayout;// 根布局

    private TextView rankView;

    private TextView contentView;

    /**
     * The view the popup is dropped below; when it is null, showAtAnchor does nothing.
     */
    private View anchorView;

    /**
     * 通过定时器隐藏标记
     */
    boolean hiddenByTimer;

    /**
     * 人气排名提示框，初始化View
     */
    public PopularRankPopupWindow(Context context, final View anchorView) {
        super(context);
        this.anchorView = anchorView;
        // A transparent background drawable, so only the inflated layout's own background shows.
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
        rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_popular_rank, null);
        rootLayout = rootView.findViewById(R.id.layout_root);
        rankView = rootView.findViewById(R.id.tv_rank);
        contentView = rootView.findViewById(R.id.tv_content);
        // Clicks are taken on the root layout, so a tap anywhere on the popup reaches onClick.
        rootLayout.setOnClickListener(this);
        setContentView(rootView);
    }

    public void show(PopularRankBean popularRankBean) {
        // A null bean leaves the window untouched and starts no timer.
        if (popularRankBean == null) {
            return;
        }
        // 设置背景和宽高
        updateLayout();

        // 设置排名和人气值
        String rank = String.format(ContextHolder.getContext().getString(R.string.popular_rank), popularRankBean.getRank());
        // The rank line is formatted at size 15, and the content line below at size 12.
        rankView.setText(StringFromatUtil.formatNumberSize(rank,15));

        String value = String.format(ContextHolder.getContext().getString(R.string.popular_rank_value_tip), popularRankBean.getValue());
    	// The previous-rank text is only appended when present, after two spaces; otherwise the
    	// content is the value tip alone.
    	String prev = popularRankBean.getPrev();
    	if( !TextUtils.isEmpty(prev)){
    	    prev = "  "+ String.format(ContextHolder.getContext().getString(R.string.popular_rank_last_tip), prev);
    	}else{
    		prev = "";
    	}
        String content = value+prev;
        contentView.setText(StringFromatUtil.formatNumberSize(content,12));

        // The window is shown before the dismiss timer starts, so the timer runs against a visible
        // window.
        showAtAnchor();

        // 定时隐藏
        new DismissTimerThread(this).start();
    }

    /**
     * 主动隐藏
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 被动隐藏
     */
    @Override
    public void clearAfterDismiss() {
        // Closes the window only if it is showing.
        if (isShowing()) {
            dismiss();
        }
    }

    private void showAtAnchor() {
        // The dropdown uses a negative y offset from popular_rank_offset_y, which lifts the popup
        // up by that amount over the anchor's bottom edge.
        if (anchorView == null) {
            return;
        }

        // 刷新位置，并且显示
        showAsDropDown(anchorView, 0, -DensityUtil.getResourcesDimension(R.dimen.popular_rank_offset_y));
        // 设为未被定时器隐藏
        hiddenByTimer = false;
    }

    /**
     * 在监听屏幕改变时调用。
     */
    public void changeScreen() {
        // This stays false after a show and is only reset to false in showAtAnchor.
        if (hiddenByTimer) {// 通过定时器隐藏，则不再显示
            return;
        }
        updateLayout();
        if (!isShowing()) {
            dismiss();
        }
        // The window is re-shown with its current text, so the text filled in by the last show()
        // call carries over.
        showAtAnchor();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_root:
                // The clicked view's context is cast to Activity, so the popup must have been
                // created from an Activity context.
                IntentUtils.gotoEvent((Activity)v.getContext(), UrlStrs.POPULAR_RANK_URL, "");
                break;
            default:
                break;
        }
    }

    private void updateLayout() {
    	int rootWidth;
        int rootHeight;
        
        // Width and height both come from dimension resources, and are set again on every show and
        // screen change.
        rootHeight = DensityUtil.getResourcesDimension(R.dimen.popular_rank_height);

        DisPlayUtil.isLandscape();
        // 更换背景
        rootLayout.setBackgroundResource(R.drawable.bg_popular_rank);
        rootWidth = DensityUtil.getResourcesDimension(R.dimen.popular_rank_portrait_width);
        // 设置宽高
        setWidth(rootWidth);
        setHeight(rootHeight);
    }
}
