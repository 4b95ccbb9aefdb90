/*
 * requestAds ignores the position and returns a new empty list on every call, so each subclass
 * takes its empty-list path; subclasses must implement destroy.
 */
package com.draralio.sdk.ui.ad.core;

import com.draralio.sdk.ui.ad.entity.AdEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the SDK's ad placements. The ad service is a plain stand-in here: it has no ad for any
 * placement, so the placements take their no-ad path.
 */
public abstract class AbsAd {

    protected List<AdEntity> requestAds(String position) {
        return new ArrayList<>();
    }

    public abstract void destroy();
}
