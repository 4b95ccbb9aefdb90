/*
 * Each request tears down the previous banner view, then builds a new BannerAdViewPagerView in the
 * container from the banner ads.
 */
package com.draralio.sdk.ui.ad.core.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.draralio.sdk.ui.ad.core.AbsAd;
import com.draralio.sdk.ui.ad.core.listener.AdListener;

/**
 * The banner under the player.
 */
public class PlayerBannerAd extends AbsAd {
    private BannerAdViewPagerView mView;

    public void request(Activity activity, ViewGroup container, AdListener listener) {
        // A null container leaves the current banner in place.
        if (container == null) return;
        destroy();
        mView = new BannerAdViewPagerView(this);
        mView.create(container, requestAds("banner"), listener);
    }

    @Override
    public void destroy() {
        if (mView != null) mView.destroy();
    }
}
