/*
 * Builds a ranked charm list by joining two feeds on user id. notifyOnlineCall stores the mic
 * list. generateCharmRank stores the gift list and, once the mic list, gift list and callback are
 * all present, emits CharmRankBean entries for gift senders who are also on the mic. getCharmRank
 * reruns the join from the last stored gift list. User-info requests are forwarded to the
 * fragment's dialog.
 */
package cn.v6.sixrooms.utils.phone;

import cn.v6.sixrooms.bean.CharmRankBean;
import cn.v6.sixrooms.bean.RadioGiftListBean;
import cn.v6.sixrooms.bean.RadioMICListBean;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.interfaces.RoomFragmentBusinessable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CharmRank implements ICharmRank {

    private List<CharmRankBean> rankList;
    private CharmRankCallBack callBack;
    private final RoomActivityBusinessable activityBusinessable;
    private RoomFragmentBusinessable fragmentBusinessable;
    List<RadioMICListBean.RadioMICContentBean> micList;
    private List<RadioGiftListBean.RadioGiftListContentBean> giftList;

    public CharmRank(RoomFragmentBusinessable fragmentBusinessable,
                     RoomActivityBusinessable activityBusinessable) {
        this.fragmentBusinessable = fragmentBusinessable;
        this.activityBusinessable = activityBusinessable;
    }

    @Override
    public void setCharmRankCallBack(CharmRankCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void getCharmRank() {
        if (null != this.giftList) {
            generateCharmRank(this.giftList);
        }
    }

    /**
     * 在线连麦回馈
     *
     * @param list
     */
    public void notifyOnlineCall(List<RadioMICListBean.RadioMICContentBean> list) {
        // Only stores the list and does not rebuild the ranking; the new mic list takes effect on
        // the next generateCharmRank or getCharmRank call.
        this.micList = list;
    }

    /**
     * 接收排行榜原始信息
     *
     * @param list
     */
    public void generateCharmRank(List<RadioGiftListBean.RadioGiftListContentBean> list) {
        // The gift list is stored before the null check, so a later getCharmRank can retry once
        // the mic list or callback has been set.
        this.giftList = list;
        if (this.micList == null || this.giftList == null || this.callBack == null) return;
        rankList = new ArrayList<>();
        // Keyed by uid; if the mic list has the same uid twice, the later entry wins.
        Map<String, RadioMICListBean.RadioMICContentBean> map = new HashMap<>();
        for (RadioMICListBean.RadioMICContentBean bean : micList) {
            map.put(bean.getUid(), bean);
        }
        for (RadioGiftListBean.RadioGiftListContentBean bean : giftList) {
            String uid = bean.getUid();
            if (map.containsKey(uid)) {
                RadioMICListBean.RadioMICContentBean micBean = map.get(uid);
                CharmRankBean rankBean = new CharmRankBean(bean.getUid(), micBean.getPicuser(), micBean.getAlias(), bean.getNum());
                // The rank is the position in the full gift list, not in the filtered result, so
                // numbers can skip: with gift list [A, B, C] and only A and C on the mic, the
                // ranks are "1" and "3".
                rankBean.setRank(giftList.indexOf(bean) + 1 + "");
                rankList.add(rankBean);
            }
        }
        this.callBack.updateCharmRank(rankList);

    }

    @Override
    public void showUerInfoDialog(String uid) {
        // Does nothing when there is no fragment or it has no user-info dialog.
        if (fragmentBusinessable == null) return;
        if (fragmentBusinessable.getUserInfoDialog() == null) return;
        fragmentBusinessable.getUserInfoDialog().show(uid, false);
    }

    @Override
    public RoomActivityBusinessable getRoomActivityBusinessable() {
        return activityBusinessable;
    }

}
