/*
 * Groups one gift selection, namely the gift, its id, its page helper and its view, in public
 * mutable fields with no accessors.
 */
package cn.v6.sixrooms.bean;

import android.view.View;

import cn.v6.sixrooms.v6library.bean.Gift;
import cn.v6.sixrooms.widgets.phone.GiftBoxPageHelp;

/**
 * usage 选中礼物的信息
 */
public class SelectGiftInfo {
    public Gift gift;
    public GiftBoxPageHelp selectedViewHelp;
    public String selectedGiftId;
    public View view;
}
