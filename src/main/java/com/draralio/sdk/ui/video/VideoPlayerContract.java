/*
 * Splits the play screen between a view and a presenter. The view redraws the list and shows
 * errors and the banner. The presenter owns the media info and the list of related videos, ads and
 * comments, and follows the screen's lifecycle.
 */
package com.draralio.sdk.ui.video;

import android.view.ViewGroup;

import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.entity.comment.VideoCommentEntity;
import com.draralio.sdk.player.entity.PlayData;
import com.draralio.sdk.uibase.ui.widget.LoadingView;

import java.util.List;

/**
 * The play screen: the view shows the list its presenter holds (related videos, ads, comments).
 */
public interface VideoPlayerContract {

    interface View {
        void updateCpViews(MediaInfo data);

        void notifyDataSetChanged();

        void notifyItemChange(int position);

        void notifyItemChange(int positionStart, int itemCount);

        ViewGroup getBannerView();

        void showError(LoadingView.Type type);

        /**
         * Reports a removed comment with the position it had in the list.
         */
        void notifyDataDel(int position, VideoCommentEntity entity);
    }

    interface Presenter {
        void setMediaInfo(MediaInfo info);

        MediaInfo getMediaInfo();

        boolean hasMoreData();

        List<PlayData> getRelatePlayData();

        void requestData(boolean isDataChange, boolean isRefresh);

        List getList();

        void onCreate();

        void onStop();

        void onResume();

        void onDestroy();
    }
}
