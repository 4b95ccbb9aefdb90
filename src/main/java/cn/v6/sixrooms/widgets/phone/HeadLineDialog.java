/*
 * Shows the headline board: a list of top givers, a countdown text, a give button and a rules
 * button. While shown, the dialog is registered as the HeadLinePresenter's view, so the
 * presenter's list, countdown and error calls reach it. dismiss unregisters it before closing. The
 * give button dismisses the dialog and then asks the set listener to open the gift panel; the
 * rules button shows an alert that is built once and then reused.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.DialogHeadLineAdapter;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.presenter.HeadLinePresenter;
import cn.v6.sixrooms.v6library.bean.OnHeadlineBean;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;
import cn.v6.sixrooms.view.HeadLineViewable;
import cn.v6.sixrooms.view.interfaces.HeadLineRankViewable;

/**
 * The headline: its top eight givers and the time left; its button opens the gift box to give.
 */
public class HeadLineDialog extends BaseDialog implements HeadLineViewable, View.OnClickListener {

    /** The button to give for the headline. */
    public interface GiftBoxOfHeadLineListener {
        void showGiftPanel();
    }

    /**
     * No initializer: it is assigned in getDialogContentView, and the constructor reads it right
     * after super(...), so it must be set by then.
     */
    private View contentView;
    /**
     * The dialog owns this list and shares it with the adapter; updates replace its contents in
     * place, so the adapter keeps the same list object.
     */
    private final List<OnHeadlineBean> top8 = new ArrayList<>();
    private final DialogHeadLineAdapter adapter;
    private GiftBoxOfHeadLineListener giftBoxOfHeadLine;
    private Dialog mHeadLineRuleDialog;

    public HeadLineDialog(Activity activity, RoomActivityBusinessable business, HeadLineRankViewable rankViewable) {
        super(activity, business);
        adapter = new DialogHeadLineAdapter(activity, top8);
        ((ListView) contentView.findViewById(R.id.lv_head_line)).setAdapter(adapter);
        contentView.findViewById(R.id.tv_head_line_give).setOnClickListener(this);
        contentView.findViewById(R.id.tv_head_line_rule).setOnClickListener(this);
    }

    @Override
    protected View getDialogContentView() {
        contentView = View.inflate(mActivity, R.layout.dialog_head_line, null);
        return contentView;
    }

    public void setGiftBoxOfHeadLine(GiftBoxOfHeadLineListener listener) {
        giftBoxOfHeadLine = listener;
    }

    @Override
    public void show() {
        super.show();
        // Registration follows super.show(), and dismiss clears it before closing, so the
        // presenter holds this dialog only while it is open.
        HeadLinePresenter.getInstance().setHeadLineViewable(this);
    }

    @Override
    public void dismiss() {
        HeadLinePresenter.getInstance().setHeadLineViewable(null);
        super.dismiss();
    }

    @Override
    public void showHeadLineDetail() {
        // A presenter request for the detail simply shows the dialog, which also registers it.
        show();
    }

    @Override
    public void updateTop8View(List<OnHeadlineBean> roomTopEights) {
        // Clear then addAll keeps the list object the adapter holds; a null argument would throw
        // at addAll.
        top8.clear();
        top8.addAll(roomTopEights);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateCountDownTime(String countdownTime) {
        ((TextView) contentView.findViewById(R.id.tv_head_line_time)).setText(
                mActivity.getString(R.string.room_head_line_time, countdownTime));
    }

    @Override
    public void error(Throwable throwable) {
        HandleErrorUtils.showSystemErrorByRetrofit(throwable, mActivity);
    }

    @Override
    public void handleErrorInfo(String flag, String msg) {
        HandleErrorUtils.handleErrorResult(flag, msg, mActivity);
    }

    public Dialog getmHeadLineRuleDialog() {
        return mHeadLineRuleDialog;
    }

    public void setmHeadLineRuleDialog(Dialog dialog) {
        mHeadLineRuleDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_head_line_give) {
            // Dismissing first also unregisters from the presenter before the gift panel opens;
            // with no listener set, the tap only closes the dialog.
            dismiss();
            if (giftBoxOfHeadLine != null) {
                giftBoxOfHeadLine.showGiftPanel();
            }
        } else if (v.getId() == R.id.tv_head_line_rule) {
            // Built on the first tap and reused afterwards; a dialog passed to
            // setmHeadLineRuleDialog takes its place.
            if (mHeadLineRuleDialog == null) {
                mHeadLineRuleDialog = new android.support.v7.app.AlertDialog.Builder(mActivity)
                        .setMessage(R.string.room_head_line_rule)
                        .setPositiveButton(android.R.string.ok, null)
                        .create();
            }
            mHeadLineRuleDialog.show();
        }
    }
}
