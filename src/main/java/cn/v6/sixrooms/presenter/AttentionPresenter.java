/*
 * Keeps the list state of a follow feed screen and starts its first-page request. getFirstPageData
 * shows loading on the attached view and asks the shared AllLiveEngine for page "1" of
 * "followList", using the login uid and the stored encrypted password. Results go to a
 * LiveInfoCallback that is built once. The other methods read or change three shared lists: the
 * feed items in videoList, the recommended items, and the hot tags. Item types tell items apart:
 * -1 and 0 are header markers, 1 and 2 are followed entries, 10 is a two-column live row and 11 is
 * a tag row.
 */
package cn.v6.sixrooms.presenter;

import android.app.Activity;
import android.util.Log;

import cn.v6.sixrooms.engine.AllLiveEngine;
import cn.v6.sixrooms.v6library.bean.HotTag;
import cn.v6.sixrooms.v6library.bean.WrapAttentionBean;
import cn.v6.sixrooms.v6library.bean.WrapperBean;
import cn.v6.sixrooms.v6library.interfaces.IAttentionView;
import cn.v6.sixrooms.v6library.presenter.RxBasePresent;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class AttentionPresenter extends RxBasePresent<IAttentionView> {
    /**
     * Shared header beans of type -1 and 0; hasFollow stops its scan at the first type 0 item.
     */
    static final WrapAttentionBean followHeader = new WrapAttentionBean(-1);
    static final WrapAttentionBean recommendHeader = new WrapAttentionBean(0);
    /**
     * Only read by hasRecommendVideoList and copied into videoList by addLocalRecommendVideoList.
     */
    List<WrapAttentionBean> recommendVideoList = new ArrayList<>();
    Activity activity;
    List<HotTag> mHotTag = new ArrayList<>();

    List<WrapAttentionBean> videoList = new ArrayList<>();
    private AllLiveEngine engine;
    private AllLiveEngine.OnLiveInfoCallBack liveInfoCallback;

    public AttentionPresenter(Activity activity) {
        this.activity = activity;
    }

    public void getFirstPageData() {
        // The view may be detached, so loading is shown only when one is attached.
        if (mView != null) {
            mView.showLoadingView();
        }

        // The engine and callback are created lazily and reused, so repeated first-page requests
        // share one callback object.
        if (engine == null) {
            engine = AllLiveEngine.getInstance();
        }

        if (liveInfoCallback == null) {
            liveInfoCallback = new LiveInfoCallback(this);
        }
        Log.e("AttentionPresenter", "\u5f00\u59cb\u8bf7\u6c42\u6570\u636e");
        engine.getLiveInfoByPage(
                UserInfoUtils.getLoginUID(),
                SaveUserInfoUtils.getEncpass(activity),
                true,
                "followList",
                "1",
                liveInfoCallback);
    }

    public List<WrapAttentionBean> getVideoList() {
        // Returns the live list, not a copy, so callers that change it change presenter state.
        return videoList;
    }

    public void clearVideoList() {
        if (videoList != null)
            videoList.clear();
    }

    public boolean hasRecommendVideoList() {
        return recommendVideoList.size() > 0;
    }

    public void addLocalRecommendVideoList() {
        // Appends without checking, so calling it twice puts the recommended items in the feed
        // twice.
        videoList.addAll(recommendVideoList);
    }

    public List<HotTag> getHotTagList() {
        return mHotTag;
    }

    /**
     * Scans the list until the recommend header (type 0) is reached; any followed item
     * (type 1 or 2) before it means the user follows someone.
     */
    public boolean hasFollow() {
        // Example: types [-1, 2, 0] give true because the 2 comes before the header; [-1, 0, 2]
        // give false; a list with no 0, 1 or 2 item gives false. Type -1 and other types are
        // passed over.
        for (WrapAttentionBean bean : videoList) {
            int type = bean.getType();

            if (0 == type) {
                return false;
            }

            if (2 == type || 1 == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills the hot tag list once, from the first item if it is a tag item (type 11).
     */
    void updateHotTagList(List<WrapperBean> list) {
        // The tags are filled only while mHotTag is empty, so later pages never replace them.
        // Example: a first call with [11, 10] copies the tags; a later call with another type 11
        // row changes nothing.
        if (mHotTag.size() == 0 && list != null && list.size() > 0) {
            WrapperBean bean = list.get(0);
            if (bean.getType() == 11) {
                List<HotTag> tagList = bean.getTagList();
                mHotTag.clear();
                mHotTag.addAll(tagList);
            }
        }
    }

    /**
     * Converts the two-column live items (type 10) into attention beans of type 2.
     */
    static List<WrapAttentionBean> convertToAttentionList(List<WrapperBean> list) {
        List<WrapAttentionBean> attentionList = new ArrayList<>();
        if (list != null) {
            for (WrapperBean bean : list) {
                // A bean is built for every item but kept only for type 10, so [11, 10, 10] yields
                // two type 2 beans and the tag row is dropped.
                WrapAttentionBean attentionBean = new WrapAttentionBean(2);
                if (10 == bean.getType()) {
                    attentionBean.setLiveItemBean(bean.getLeftLiveItem());
                    attentionBean.setRightLiveItemBean(bean.getRightLiveItem());
                    attentionList.add(attentionBean);
                }
            }
        }
        return attentionList;
    }

}
