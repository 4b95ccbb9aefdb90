/*
 * Base for an ad view tied to its AbsAd. Subclasses show into a ViewGroup, report to an
 * AdListener, and handle pause, request and destroy for their lifecycle.
 */
package com.draralio.sdk.ui.ad.core;

import android.view.ViewGroup;

import com.draralio.sdk.ui.ad.core.listener.AdListener;

/**
 * The view an ad placement shows its ads in.
 */
public abstract class AbsAdView {
    protected final AbsAd mAbsAd;
    protected ViewGroup mRootView;

    public AbsAdView(AbsAd absAd) {
        mAbsAd = absAd;
    }

    public abstract void show(ViewGroup viewGroup, AdListener listener);

    protected abstract void pause();

    protected abstract void request();

    public abstract void destroy();
}
