/*
 * Receives the joined, ranked list each time the charm ranking is rebuilt.
 */
package cn.v6.sixrooms.utils.phone;

import cn.v6.sixrooms.bean.CharmRankBean;

import java.util.List;

public interface CharmRankCallBack {
    void updateCharmRank(List<CharmRankBean> list);
}
