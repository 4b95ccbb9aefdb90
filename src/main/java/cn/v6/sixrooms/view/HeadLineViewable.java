/*
 * Contract a headline view implements: show details, refresh a list of OnHeadlineBean entries,
 * update a countdown string and dismiss. It also extends BaseRoomActivityErrorable.
 */
package cn.v6.sixrooms.view;

import cn.v6.sixrooms.presenter.runnable.BaseRoomActivityErrorable;
import cn.v6.sixrooms.v6library.bean.OnHeadlineBean;

import java.util.List;

public interface HeadLineViewable extends BaseRoomActivityErrorable {
    void showHeadLineDetail();

    void updateTop8View(List<OnHeadlineBean> roomTopEights);

    void updateCountDownTime(String countdownTime);

    void dismiss();
}
