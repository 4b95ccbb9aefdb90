/*
 * Keeps one FanslistBean for the room, filled from the replies of a single FanslistRequest.
 * Replies merge into it by group: the current lists, or the three sorted ranks. A reply of one
 * kind therefore never wipes the other kind. Each reply is announced through EventManager, and
 * then the list for the selected tab is pushed to the registered view. The singleton outlives
 * rooms, so onDestroy must reset the view, the lists and the tab before the next room.
 */
package cn.v6.sixrooms.presenter;

import java.util.List;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.FanslistBean;
import cn.v6.sixrooms.bean.GiftListItemBean;
import cn.v6.sixrooms.event.FanslistEvent;
import cn.v6.sixrooms.request.FanslistRequest;
import cn.v6.sixrooms.v6library.bean.FansBean;
import cn.v6.sixrooms.v6library.event.EventManager;
import cn.v6.sixrooms.v6library.interfaces.RetrofitCallBack;
import cn.v6.sixrooms.v6library.network.SimpleCancleableImpl;
import cn.v6.sixrooms.view.interfaces.FansViewable;

/**
 * The anchor's fans ranks: the current rank and the 7-day, 30-day and super ranks. Every rank that
 * arrives goes to the module (FanslistEvent, the title bar's crowns) and to the fans dialog shown.
 */
public class FansPresenter {

    private static final int TYPE_NOW = 0;
    private static final int TYPE_SEVEN = 1;
    private static final int TYPE_THIRTY = 2;
    private static final int TYPE_SUPER = 3;

    /**
     * One instance for the whole app, created lazily under the class lock by getInstance.
     */
    private static FansPresenter instance;

    private FansViewable fansViewable;
    private FanslistBean fanslistBean = new FanslistBean();
    /**
     * Chooses which rank showSelected pushes. It starts at the current rank, and onDestroy puts it
     * back there.
     */
    private int selectedType = TYPE_NOW;
    private final FanslistRequest request;

    private FansPresenter() {
        // The callbacks are built once, in the constructor. Each checks fansViewable when it runs,
        // because onDestroy can drop the view while a request is still in flight.
        request = new FanslistRequest(new SimpleCancleableImpl<>(new RetrofitCallBack<FanslistBean>() {
            @Override
            public void onSucceed(FanslistBean bean) {
                onFansList(bean);
            }

            @Override
            public void error(Throwable throwable) {
                if (fansViewable != null) {
                    fansViewable.showErrorToast(throwable);
                }
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                if (fansViewable != null) {
                    fansViewable.showErrorDialog(flag, content);
                }
            }
        }));
    }

    public static synchronized FansPresenter getInstance() {
        if (instance == null) {
            instance = new FansPresenter();
        }
        return instance;
    }

    public void setFansViewable(FansViewable fansViewable) {
        this.fansViewable = fansViewable;
    }

    /** Asks for the anchor's current fans (tm: the time of the change that prompted it). */
    public void updateNowFans(String ruid, String tm) {
        request.getNowFansList(ruid, tm);
    }

    /** Asks for the anchor's 7-day, 30-day and super ranks. */
    public void getSupperSortFansList(String ruid) {
        request.getSupperSortFansList(ruid);
    }

    /** A rank tab was chosen (its view id): the current rank is asked again, the others shown. */
    public void changeToFansList(int tabId, String ruid) {
        if (tabId == R.id.tv_fans_7) {
            selectedType = TYPE_SEVEN;
        } else if (tabId == R.id.tv_fans_30) {
            selectedType = TYPE_THIRTY;
        } else if (tabId == R.id.tv_fans_super) {
            selectedType = TYPE_SUPER;
        } else {
            selectedType = TYPE_NOW;
            // Only the current-rank tab triggers a new request, with tm "0". The sorted tabs show
            // whatever the last getSupperSortFansList reply stored, so they stay empty until that
            // call has been answered.
            updateNowFans(ruid, "0");
        }
        // The chosen tab is painted at once from what is stored; when the refetch answers,
        // onFansList repaints it.
        showSelected();
    }

    /** The contribution rank, or the red packet rank. */
    public void changeToFansList(boolean red) {
        if (fansViewable != null) {
            List<FansBean> list = red ? fanslistBean.getRedFansList() : fanslistBean.getFansList();
            // A missing list is sent as an empty one, so the view gets a non-null list here.
            fansViewable.updateFansView(list == null ? new java.util.ArrayList<FansBean>() : list);
        }
    }

    /** Asks the room's chat socket for the gift list. */
    public void sendGiftListSocket() {
        if (fansViewable != null) {
            fansViewable.sendGiftListSocket();
        }
    }

    public void updateGiftList(List<GiftListItemBean> gifts) {
        if (fansViewable != null && gifts != null) {
            fansViewable.updateGiftsView(gifts);
        }
    }

    void onFansList(FanslistBean bean) {
        // A reply with a non-null fans list replaces the contribution and red packet lists
        // together. For example, a reply that has fans but a null seven-day list updates only this
        // pair and keeps the stored sorted ranks.
        if (bean.getFansList() != null) {
            fanslistBean.setFansList(bean.getFansList());
            // The red list is copied even when it is null, so a fans reply without one clears the
            // stored red list.
            fanslistBean.setRedFansList(bean.getRedFansList());
        }
        // The three sorted ranks hinge on the seven-day list alone. When it is present, the 30-day
        // and super lists are taken as they come, null included.
        if (bean.getSevenSortList() != null) {
            fanslistBean.setSevenSortList(bean.getSevenSortList());
            fanslistBean.setThreeSortList(bean.getThreeSortList());
            fanslistBean.setSupperSortList(bean.getSupperSortList());
        }
        // Observers get the reply as received, not the merged bean, so a partial reply reaches
        // them partial.
        EventManager.getDefault().nodifyObservers(new FanslistEvent(bean), "");
        showSelected();
    }

    private void showSelected() {
        if (fansViewable == null) {
            return;
        }
        List<FansBean> list;
        // TYPE_THIRTY reads getThreeSortList and TYPE_SUPER reads getSupperSortList; any other
        // value falls back to the current fans list.
        switch (selectedType) {
            case TYPE_SEVEN:
                list = fanslistBean.getSevenSortList();
                break;
            case TYPE_THIRTY:
                list = fanslistBean.getThreeSortList();
                break;
            case TYPE_SUPER:
                list = fanslistBean.getSupperSortList();
                break;
            default:
                list = fanslistBean.getFansList();
                break;
        }
        // The view gets the tab index (0 to 3) and then that tab's list, with null sent as an
        // empty list.
        fansViewable.updateSelectedType(selectedType);
        fansViewable.updateFansView(list == null ? new java.util.ArrayList<FansBean>() : list);
    }

    /** The room is gone: its dialog and ranks are dropped. */
    public void onDestroy() {
        fansViewable = null;
        // A new empty bean replaces the old one, so the next room's first reply starts from
        // nothing instead of merging into this room's ranks.
        fanslistBean = new FanslistBean();
        selectedType = TYPE_NOW;
    }
}
