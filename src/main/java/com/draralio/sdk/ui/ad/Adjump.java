/*
 * Static click handler for an ad that reads only its first material. A download URL takes priority
 * over a link, and a link is first offered to WebFragment.deepLink; it falls back to an
 * ACTION_VIEW intent only when deepLink returns false.
 */
package com.draralio.sdk.ui.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.draralio.sdk.ui.ad.entity.AdEntity;
import com.draralio.sdk.ui.download.DownloadService;
import com.draralio.sdk.uibase.ui.web.WebFragment;

/**
 * Opens what a clicked ad points at: its app download, a deep link, or its page.
 */
public class Adjump {

    public static void jump(Context context, View view, AdEntity entity) {
        // A null entity or an empty material list makes the click do nothing.
        if (entity == null || entity.getMaterials() == null || entity.getMaterials().isEmpty()) return;
        AdEntity.Material material = entity.getMaterials().get(0);
        if (!TextUtils.isEmpty(material.getDownload_url())) {
            // The download goes to DownloadService, with the material title as its display name.
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra(DownloadService.REQUEST_URL, material.getDownload_url());
            intent.putExtra(DownloadService.SHOW_NAME, material.getTitle());
            context.startService(intent);
            return;
        }
        String link = material.getLink();
        if (TextUtils.isEmpty(link) || WebFragment.deepLink(context, link)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // NEW_TASK is needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
