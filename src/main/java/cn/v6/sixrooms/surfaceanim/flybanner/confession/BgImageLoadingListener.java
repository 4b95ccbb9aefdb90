/*
 * Receives the result of the background image request started by ConfessionElement and writes it
 * into that element's shared background AnimBitmap. A decoded bitmap is shown fully opaque. A
 * null, recycled or failed result falls back to the bundled default background at reduced alpha.
 */
package cn.v6.sixrooms.surfaceanim.flybanner.confession;

import android.graphics.Bitmap;

import cn.v6.sixrooms.surfaceanim.R;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

class BgImageLoadingListener extends BaseBitmapDataSubscriber {

    final ConfessionElement element;

    BgImageLoadingListener(ConfessionElement element) {
        this.element = element;
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()){
            element.mBgBitmap.setBitmap(element.resManager.drawableToBitmap(R.drawable.become_god_bg));
            element.mBgBitmap.setAlpha(153);
        }else {
            // The pipeline recycles its bitmap once this call returns, so a copy is kept.
            element.mBgBitmap.setBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false));
            element.mBgBitmap.setAlpha(255);
            // Only this path sets the flag, which stops drawElement from requesting the image
            // again. The fallback paths leave it false, so a failed load is retried on the next
            // draw.
            element.mBgLoadingComplete = true;
        }
    }

    @Override
    protected void onFailureImpl(DataSource dataSource) {
        element.mBgBitmap.setBitmap(element.resManager.drawableToBitmap(R.drawable.become_god_bg));
        element.mBgBitmap.setAlpha(153);
    }
}
