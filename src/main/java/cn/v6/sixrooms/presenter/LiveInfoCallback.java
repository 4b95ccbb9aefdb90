/*
 * Turns the engine's replies into AttentionPresenter's two lists by writing directly into its
 * videoList and recommendVideoList, then tells the presenter's view how the page went. Each
 * success rebuilds the recommendation list from scratch.
 */
package cn.v6.sixrooms.presenter;

import java.util.List;

import cn.v6.sixrooms.engine.AllLiveEngine;
import cn.v6.sixrooms.v6library.bean.WrapperBean;
import cn.v6.sixrooms.v6library.constants.CommonInts;

/**
 * Builds the followed page's list from a reply: the followed live rooms, or the empty notice when
 * there are none, then the recommended rooms under their header.
 */
class LiveInfoCallback implements AllLiveEngine.OnLiveInfoCallBack {

    private final AttentionPresenter presenter;

    LiveInfoCallback(AttentionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void success(List<WrapperBean> followed, List<WrapperBean> recommended, String module, String pageId) {
        presenter.updateHotTagList(followed);
        presenter.clearVideoList();
        // When nothing is followed, the list still gets one row, followHeader, so the page has
        // content.
        if (followed.isEmpty()) {
            presenter.videoList.add(AttentionPresenter.followHeader);
        } else {
            presenter.videoList.addAll(AttentionPresenter.convertToAttentionList(followed));
        }
        presenter.recommendVideoList.clear();
        // The recommended header and the local additions are added only when the server sent
        // recommendations, so an empty reply leaves that list empty.
        if (!recommended.isEmpty()) {
            presenter.recommendVideoList.add(AttentionPresenter.recommendHeader);
            presenter.recommendVideoList.addAll(AttentionPresenter.convertToAttentionList(recommended));
            presenter.addLocalRecommendVideoList();
        }
        if (presenter.getView() != null) {
            presenter.getView().hideLoadingView();
            // The first flag is true only for page "1"; the last flag says whether anything is
            // followed.
            presenter.getView().onSuccess("1".equals(pageId), false, presenter.hasFollow());
        }
    }

    @Override
    public void failed(int errorCode) {
        if (presenter.getView() != null) {
            presenter.getView().hideLoadingView();
            presenter.getView().onError(errorCode);
        }
    }

    @Override
    public void setViewAtLast() {
        setViewAtLast(false);
    }

    @Override
    public void setViewAtLast(boolean loadMore) {
        if (presenter.getView() != null) {
            // Reaching the last page counts as success, with the first flag false and the second
            // true; no loading view is hidden here.
            presenter.getView().onSuccess(false, true, presenter.hasFollow());
        }
    }

    @Override
    public void handlerResultInfo(String result, String message) {
        if (presenter.getView() != null) {
            presenter.getView().hideLoadingView();
            try {
                // A numeric server result is shown as the error code. Anything else, for example
                // "abc", becomes SERVICE_ERROR. The message is not shown.
                presenter.getView().onError(Integer.parseInt(result));
            } catch (NumberFormatException e) {
                presenter.getView().onError(CommonInts.SERVICE_ERROR);
            }
        }
    }
}
