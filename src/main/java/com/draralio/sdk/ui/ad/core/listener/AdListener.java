/*
 * Callbacks from an ad placement: no ad, with a message, or a click.
 */
package com.draralio.sdk.ui.ad.core.listener;

import android.view.View;

import com.draralio.sdk.ui.ad.entity.AdEntity;

public interface AdListener {
    void onNoAD(String msg);

    void onAdClicked(AdEntity entity, View view);
}
