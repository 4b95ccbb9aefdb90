/*
 * Holds the latest headline list and countdown in a singleton shared by two views. The room's rank
 * badge gets only the anchor's place; the headline dialog gets the whole list. Data arrives either
 * from getTop8Info's request or pushed in through updateTop8Info and initCountDownTime, and both
 * views are refreshed from the same stored state. setRoomUid should come before any list, because
 * rankOf compares against it. onDestroy clears everything for the next room.
 */
package cn.v6.sixrooms.presenter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.v6.sixrooms.v6library.bean.OnHeadlineBean;
import cn.v6.sixrooms.v6library.bean.OnHeadlineBeans;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.network.RequestCallBack;
import cn.v6.sixrooms.v6library.network.RequestHelper;
import cn.v6.sixrooms.v6library.utils.JsonParseUtils;
import cn.v6.sixrooms.view.HeadLineViewable;
import cn.v6.sixrooms.view.interfaces.HeadLineRankViewable;

/**
 * The headline: the top eight givers of all rooms and its countdown. The room shows the anchor's
 * place among them; the headline dialog shows the list.
 */
public class HeadLinePresenter {

    private static HeadLinePresenter instance;

    /**
     * The anchor whose place rankOf looks up; it is sent as ruid, or as "" when unset.
     */
    private String roomUid;
    private HeadLineRankViewable headLineRankViewable;
    private HeadLineViewable headLineViewable;
    private List<OnHeadlineBean> top8 = new ArrayList<>();
    /**
     * Kept exactly as received. Null means no countdown is known yet, and then the dialog is not
     * given one.
     */
    private String countdown;

    public static synchronized HeadLinePresenter getInstance() {
        if (instance == null) {
            instance = new HeadLinePresenter();
        }
        return instance;
    }

    public void setRoomUid(String roomUid) {
        this.roomUid = roomUid;
    }

    public void setHeadLineRankViewable(HeadLineRankViewable viewable) {
        this.headLineRankViewable = viewable;
    }

    /** The headline dialog shown (null when none); it gets what is known at once. */
    public void setHeadLineViewable(HeadLineViewable viewable) {
        this.headLineViewable = viewable;
        if (viewable != null) {
            // A dialog opened after data has arrived is filled from the stored list and countdown
            // without a request of its own. The list is sent even when it is empty.
            viewable.updateTop8View(top8);
            if (countdown != null) {
                viewable.updateCountDownTime(countdown);
            }
        }
    }

    /** Asks for the headline (padapi coop-mobile-headline.php). */
    public void getTop8Info(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("padapi", "coop-mobile-headline.php");
        params.put("type", type);
        params.put("ruid", roomUid == null ? "" : roomUid);
        RequestHelper.getInstance().sendGetRequestOnMain(new RequestCallBack() {
            @Override
            public void onSucceed(String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    // Any flag other than "001" counts as a refusal. It is shown only on the
                    // dialog, and the rank badge keeps its last place.
                    if (!"001".equals(json.optString("flag"))) {
                        if (headLineViewable != null) {
                            headLineViewable.handleErrorInfo(json.optString("flag"), json.optString("content"));
                        }
                        return;
                    }
                    // The content object is serialised again and mapped onto OnHeadlineBeans. The
                    // countdown is stored and shown before the list, and a requested list is
                    // passed on as the entry list (isInit true).
                    OnHeadlineBeans beans = JsonParseUtils.json2Obj(json.getJSONObject("content").toString(), OnHeadlineBeans.class);
                    initCountDownTime(beans.getCountdown());
                    updateTop8Info(beans.getTop8(), true, false);
                } catch (JSONException e) {
                    // A malformed reply takes the same path as a network failure and ends at the
                    // dialog's error.
                    error(e);
                }
            }

            @Override
            public void error(Throwable e) {
                if (headLineViewable != null) {
                    headLineViewable.error(e);
                }
            }
        }, UrlStrs.URL_INDEX_INFO, params);
    }

    /** The headline list: at entry (isInit) or changed (isUpdate). */
    public void updateTop8Info(List<OnHeadlineBean> list, boolean isInit, boolean isUpdate) {
        // A null list keeps the stored one, and neither view is repainted.
        if (list == null) {
            return;
        }
        // The caller's list is kept by reference.
        top8 = list;
        if (headLineRankViewable != null) {
            // The badge gets a number, not the list. For example, if the third entry has the
            // room's uid, the badge gets 3.
            headLineRankViewable.updateHeadLineRank(rankOf(roomUid));
        }
        if (headLineViewable != null) {
            headLineViewable.updateTop8View(top8);
        }
    }

    /** The anchor's place (1 to 8), 0 when not on the headline. */
    int rankOf(String uid) {
        // A linear search in list order, so if a uid appears twice the first match wins. A null
        // uid, or one not on the list, gives 0.
        for (int i = 0; i < top8.size(); i++) {
            if (uid != null && uid.equals(top8.get(i).getUid())) {
                return i + 1;
            }
        }
        return 0;
    }

    /** Seconds left of the headline's round. */
    public void initCountDownTime(String countdown) {
        // The countdown is stored even when null, which clears a known countdown, but a null value
        // is not sent to the dialog.
        this.countdown = countdown;
        if (headLineViewable != null && countdown != null) {
            headLineViewable.updateCountDownTime(countdown);
        }
    }

    public void onDestroy() {
        // The views are dropped and the state is reset so the singleton carries nothing into the
        // next room. roomUid must be set again afterwards.
        headLineRankViewable = null;
        headLineViewable = null;
        top8 = new ArrayList<>();
        countdown = null;
        roomUid = null;
    }
}
