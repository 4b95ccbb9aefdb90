/*
 * Tracks the status of a load-more footer and, in convert, shows at most one of its three child
 * views: loading, end or error. DEFAULT and HIDE hide all three, END and ERROR show their own
 * view, and LOADING or any other value shows the loading view. setCurrentStatus only stores the
 * value, so the change appears on the next convert call for a holder.
 */
package com.evlavo.delegate;

import android.view.View;

import com.handmark.pulltorefresh.library.R;
import com.evlavo.base.ViewHolder;
import com.evlavo.callback.FooterErrorCallback;

public class AutoLoadMoreFooterDelegate{
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_END = 3;
    public static final int STATUS_ERROR = 4;
    public static final int STATUS_HIDE = 5;

    /**
     * Starts as DEFAULT, so a footer bound before any status is set shows nothing.
     */
    private int mCurrentStatus = STATUS_DEFAULT;

    FooterErrorCallback callback;

    public AutoLoadMoreFooterDelegate(FooterErrorCallback callback) {
        this.callback = callback;
    }


    public void convert(ViewHolder holder) {
        if (mCurrentStatus == STATUS_DEFAULT || mCurrentStatus == STATUS_HIDE) {
            holder.getView(R.id.rl_loading).setVisibility(View.GONE);
            holder.getView(R.id.tv_end).setVisibility(View.GONE);
            holder.getView(R.id.tv_error).setVisibility(View.GONE);

        } else if (mCurrentStatus == STATUS_END) {
            holder.getView(R.id.rl_loading).setVisibility(View.GONE);
            holder.getView(R.id.tv_end).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_error).setVisibility(View.GONE);

        } else if (mCurrentStatus == STATUS_ERROR) {
            holder.getView(R.id.rl_loading).setVisibility(View.GONE);
            holder.getView(R.id.tv_end).setVisibility(View.GONE);
            holder.getView(R.id.tv_error).setVisibility(View.VISIBLE);

        } else {
            holder.getView(R.id.rl_loading).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_end).setVisibility(View.GONE);
            holder.getView(R.id.tv_error).setVisibility(View.GONE);
        }

        // Runs for every status, so the error view gets a new listener built with this delegate on
        // each bind, even while it is hidden.
        holder.getView(R.id.tv_error).setOnClickListener(new FooterErrorClickListener(this));

    }




    /**
     * The layout must contain rl_loading, tv_end and tv_error, because convert looks up all three
     * on every bind.
     */
    public int getItemViewLayoutId() {
        return R.layout.auto_load_more_footer;
    }



    public void setCurrentStatus(int status) {
        mCurrentStatus = status;
    }

    public int getCurrentStatus(){
        return mCurrentStatus;
    }

    public void setErrorCallback(FooterErrorCallback callback){
        this.callback = callback;
    }
}
