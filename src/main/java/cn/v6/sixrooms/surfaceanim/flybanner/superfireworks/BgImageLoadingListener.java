/*
 * Fresco subscriber that fills the super-fireworks element's background bitmap from a downloaded
 * image, or falls back to the bundled background when nothing usable arrives. It writes straight
 * into the element's package-visible fields. Only a usable bitmap sets mBgLoadingComplete, which
 * stops drawElement from requesting the image again.
 */
package cn.v6.sixrooms.surfaceanim.flybanner.superfireworks;

import android.graphics.Bitmap;

import cn.v6.sixrooms.surfaceanim.R;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

class BgImageLoadingListener extends BaseBitmapDataSubscriber {

    final SuperFireworksElement element;

    BgImageLoadingListener(SuperFireworksElement superFireworksElement) {
        this.element = superFireworksElement;
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        if (bitmap != null && ( !bitmap.isRecycled())) {
            // The pipeline recycles its bitmap once this call returns, so a copy is kept.
            element.mBgBitmap.setBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false));
            element.mBgBitmap.setAlpha(255);
            element.mBgLoadingComplete = true;
        } else {
            element.mBgBitmap.setBitmap(element.resManager.drawableToBitmap(R.drawable.become_god_bg));
            element.mBgBitmap.setAlpha(153);
        }

    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        element.mBgBitmap.setBitmap(element.resManager.drawableToBitmap(R.drawable.become_god_bg));
        element.mBgBitmap.setAlpha(153);
    }
}
