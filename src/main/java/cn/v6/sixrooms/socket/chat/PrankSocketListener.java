/*
 * Three prank callbacks; the initial, show and close events each carry their own bean, so none of
 * them is argument-free.
 */
package cn.v6.sixrooms.socket.chat;

import cn.v6.sixrooms.bean.PrankCloseBean;
import cn.v6.sixrooms.bean.PrankInitBean;
import cn.v6.sixrooms.bean.PrankShowBean;

/**
 * 捣蛋
 */
public interface PrankSocketListener {
    void onInit(PrankInitBean prankInitBean);//初始化

    void onShow(PrankShowBean prankShowBean);//显示
    void onClose(PrankCloseBean prankCloseBean);
}
