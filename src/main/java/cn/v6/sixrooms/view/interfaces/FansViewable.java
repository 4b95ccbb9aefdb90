/*
 * Contract a fans screen implements: it reports errors as a dialog or a toast, refreshes the fan
 * and gift lists, marks the selected type and sends the gift-list socket request.
 */
package cn.v6.sixrooms.view.interfaces;

import cn.v6.sixrooms.bean.GiftListItemBean;
import cn.v6.sixrooms.v6library.bean.FansBean;

import java.util.List;

public interface FansViewable {
    void showErrorDialog(String errorMsg, String errorContent);

    void showErrorToast(Throwable e);

    void updateFansView(List<FansBean> fansBeens);

    void updateGiftsView(List<GiftListItemBean> fansGifts);

    void updateSelectedType(int type);

    void sendGiftListSocket();
}
