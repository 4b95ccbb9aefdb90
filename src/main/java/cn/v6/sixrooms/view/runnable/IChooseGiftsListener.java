/*
 * Listener told when a gift chooser shows or dismisses; it also supplies the stock list.
 */
package cn.v6.sixrooms.view.runnable;

import cn.v6.sixrooms.v6library.bean.RepertoryBean;

import java.util.ArrayList;

public interface IChooseGiftsListener {
    void onShow();

    void onDismiss();

    ArrayList<RepertoryBean> getStockList();
}
