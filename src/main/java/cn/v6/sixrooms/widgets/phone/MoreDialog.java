package cn.v6.sixrooms.widgets.phone;

import android.app.Activity;
import android.view.View;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.interfaces.RoomLiveCallBack;

/**
 * The room's More menu: the headline.
 */
public class MoreDialog extends BaseDialog implements View.OnClickListener {

    /** What the menu is shown for. */
    public static class MoreDialogConfig {
        final WrapRoomInfo wrapRoomInfo;
        final boolean isLive;
        final boolean isAnchor;

        public MoreDialogConfig(WrapRoomInfo wrapRoomInfo, boolean isLive, boolean isAnchor) {
            this.wrapRoomInfo = wrapRoomInfo;
            this.isLive = isLive;
            this.isAnchor = isAnchor;
        }
    }

    /** An item was chosen. */
    public interface MoreItemClickListener {
        void onClickHeadLine();
    }

    private View contentView;
    private MoreItemClickListener onMoreItemClickListener;
    private RoomLiveCallBack liveCallBack;

    public MoreDialog(Activity activity) {
        super(activity);
        contentView.findViewById(R.id.tv_more_head_line).setOnClickListener(this);
    }

    @Override
    protected View getDialogContentView() {
        contentView = View.inflate(mActivity, R.layout.dialog_more, null);
        return contentView;
    }

    public void setOnMoreItemClickListener(MoreItemClickListener listener) {
        onMoreItemClickListener = listener;
    }

    public void addLiveCallBack(RoomLiveCallBack liveCallBack) {
        this.liveCallBack = liveCallBack;
    }

    public void showDialog(MoreDialogConfig config) {
        mDialogWrapRoomInfo = config.wrapRoomInfo;
        show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_more_head_line && onMoreItemClickListener != null) {
            onMoreItemClickListener.onClickHeadLine();
        }
    }

    public void onDestory() {
        onMoreItemClickListener = null;
        liveCallBack = null;
    }
}
