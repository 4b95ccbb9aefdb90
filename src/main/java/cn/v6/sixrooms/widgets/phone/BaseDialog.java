/*
 * An abstract base for the room's dialogs. It wraps a subclass-supplied view inside a shared
 * dialog_base frame and can reposition the window as a bottom sheet or a right-hand side panel.
 * The single-Activity constructor always runs first: it inflates the frame and calls
 * getDialogContentView. The other constructors then store the room interfaces and the room info.
 * setLayout sizes and places the window, and gotoUserInfoPage closes this dialog and opens the
 * user-info dialog through the fragment interface.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.interfaces.RoomFragmentBusinessable;
import cn.v6.sixrooms.utils.phone.RoomTypeUitl;
import cn.v6.sixrooms.v6library.utils.AutoDismissDialog;
import cn.v6.sixrooms.v6library.utils.CheckRoomTypeUtils;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.utils.UserIdentityUtil;

/**
 * 底部的弹框
 */
public abstract class BaseDialog extends AutoDismissDialog {
    
    private final static String TAG = BaseDialog.class.getSimpleName();
    
    protected Activity mActivity;
    
    private FrameLayout contentLayout;
    
    private View contentView;// 父容器
    
    protected WrapRoomInfo mDialogWrapRoomInfo;// 全局处理对象
    
    /**
     * FragmentActivity中的接口
     */
    protected RoomActivityBusinessable mRoomActivityBusinessable;
    /**
     * RoomFragment中的接口
     */
    protected RoomFragmentBusinessable mRoomFragmentBusinessable;
    
    public BaseDialog(Activity activity, RoomActivityBusinessable roomActivityBusinessable) {
        // this(activity) runs before the fields below are set, so getDialogContentView cannot use
        // the room interfaces or mDialogWrapRoomInfo, which are still null at that point.
        this(activity);
        mRoomActivityBusinessable = roomActivityBusinessable;
        // A null roomActivityBusinessable throws NullPointerException here.
        mDialogWrapRoomInfo = mRoomActivityBusinessable.getWrapRoomInfo();
    }
    
    public BaseDialog(Activity activity, RoomActivityBusinessable roomActivityBusinessable, RoomFragmentBusinessable roomFragmentBusinessable) {
        this(activity);
        mRoomActivityBusinessable = roomActivityBusinessable;
        mRoomFragmentBusinessable = roomFragmentBusinessable;
        mDialogWrapRoomInfo = mRoomActivityBusinessable.getWrapRoomInfo();
    }
    
    public BaseDialog(Activity activity) {
        super(activity, R.style.Transparent_OutClose_NoTitle);
        mActivity = activity;
        contentView = View.inflate(activity, R.layout.dialog_base, null);
        contentLayout = contentView.findViewById(R.id.fl_content);
        // This is called during construction, before any subclass field initialisers have run.
        contentLayout.addView(getDialogContentView());
        setContentView(contentView);
    }
    
    /**
     * 设置布局
     */
    public void setLayout(int heightType) {
        // Does nothing when the dialog has no window.
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams p = window.getAttributes();
        // Landscape full screen gives a 252dp-wide, full-height panel on the right; otherwise the
        // dialog is a full-width sheet at the bottom, 312dp high.
        if (RoomTypeUitl.isLandScapeFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 确保全屏
            p.gravity = Gravity.RIGHT;
            p.width = DensityUtil.dip2px(252);
            p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            p.gravity = Gravity.BOTTOM;
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            p.height = DensityUtil.dip2px(312);
        }
        // The background is chosen by a separate full-screen check, independent of the placement
        // above.
        if (RoomTypeUitl.isFullScreen()) {
            window.setBackgroundDrawableResource(R.color.dialog_land_bg);
        } else {
            window.setBackgroundDrawableResource(R.drawable.room_chat_common_backgroud);
        }
        window.setAttributes(p);
    }

    /**
     * 跳转至个人资料页面
     * @param uid
     * @param alias
     */
    protected void gotoUserInfoPage(String uid, String alias) {
        // Mystery users and legion-room ids return without dismissing the dialog.
        if (UserIdentityUtil.isMysteryMan(uid)) {
            return;
        }
        if (CheckRoomTypeUtils.isLegionRoomType(uid)) {
            return;
        }
        // The dialog is dismissed even when the null check below stops the user-info dialog from
        // opening, as it does for dialogs built with the Activity-only constructor.
        dismiss();
        if (null != mRoomFragmentBusinessable && null != mRoomActivityBusinessable) {
            // The second argument is true when uid equals the current room's id.
            mRoomFragmentBusinessable.getUserInfoDialog().show(uid, mRoomActivityBusinessable.getWrapRoomInfo().getRoominfoBean().getId().equals(uid));
        }
    }
    
    /**
     * 由继承者提供响应的布局
     */
    protected abstract View getDialogContentView();
}
