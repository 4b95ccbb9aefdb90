/*
 * A request fetches ads for a position. When a listener is set, it splices the first ad into the
 * listener's raw list, then calls onSuccess with all the ads and the index it used.
 */
package com.draralio.sdk.ui.ad.core.relate;

import android.app.Activity;

import com.draralio.sdk.ui.ad.core.AbsAd;
import com.draralio.sdk.ui.ad.entity.AdEntity;

import java.util.List;

/**
 * Ads among the related videos: an ad goes into the raw list after the first two rows, and the
 * listener hears where.
 */
public class RelateAd extends AbsAd {
    private OnRequestListener mListener;

    public interface OnRequestListener {
        void onSuccess(List<AdEntity> list, int adPosition);

        List getRawList();
    }

    public void setListener(OnRequestListener listener) {
        mListener = listener;
    }

    public void request(Activity activity, String position, boolean isFirstAd) {
        List<AdEntity> ads = requestAds(position);
        if (mListener == null || ads.isEmpty()) return;
        List raw = mListener.getRawList();
        // The index is clamped to the list size. With 5 raw rows the ad goes to index 2; with 1
        // row it goes to index 1, the end of the list.
        int adPosition = Math.min(2, raw.size());
        raw.add(adPosition, ads.get(0));
        mListener.onSuccess(ads, adPosition);
    }

    @Override
    public void destroy() {
        // Once the listener is dropped, later requests return without touching any list.
        mListener = null;
    }
}
