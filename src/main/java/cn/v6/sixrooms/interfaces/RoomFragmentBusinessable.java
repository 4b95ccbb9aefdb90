package cn.v6.sixrooms.interfaces;

import android.view.View;

import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.widgets.phone.UserInfoDialog;

/**
 * 
 * 这是Room上所有Fragment要继承的接口。
 * 
 */
public interface RoomFragmentBusinessable {
    /**
     * 得到用户信息的dialog.
     */
    public UserInfoDialog getUserInfoDialog();

    /**
     * 房间信息，尽量不要用。
     */
    @Deprecated
    public WrapRoomInfo getWrapRoomInfo();

    /**
     * 判断fragment是否已经被添加到某个activity上。
     */
    public boolean isAdded();

    /**
     * 得到当前view
     */
    public View getRootView();
}
