/*
 * No-op AdListener, so a caller can subclass it and override only the callback it needs.
 */
package com.draralio.sdk.ui.ad.core.listener;

import android.view.View;

import com.draralio.sdk.ui.ad.entity.AdEntity;

public class AdListenerAdapter implements AdListener {
    @Override
    public void onNoAD(String msg) {
    }

    @Override
    public void onAdClicked(AdEntity entity, View view) {
    }
}
