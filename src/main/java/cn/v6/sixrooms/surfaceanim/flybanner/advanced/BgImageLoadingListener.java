/*
 * Receives the background download for one AdvancedElement and writes the result straight into
 * that element's fields. A usable bitmap replaces the placeholder at full opacity and sets the
 * completion flag. A null or recycled result, or a failure, puts the placeholder back at alpha 153
 * and leaves the flag unset, so the element requests again on its next draw.
 */
package cn.v6.sixrooms.surfaceanim.flybanner.advanced;

import android.graphics.Bitmap;

import cn.v6.sixrooms.surfaceanim.R;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

class BgImageLoadingListener extends BaseBitmapDataSubscriber {

    final AdvancedElement element;

    BgImageLoadingListener(AdvancedElement element) {
        this.element = element;
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        if (null != bitmap && !bitmap.isRecycled()) {
            // The pipeline recycles its bitmap once this call returns, so a copy is kept.
            element.mBgBitmap.setBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false));
            element.mBgBitmap.setAlpha(255);
            element.mBgLoadingComplete = true;
        }else {
            element.mBgBitmap.setBitmap(element.resManager.drawableToBitmap(R.drawable.become_god_bg));
            element.mBgBitmap.setAlpha(153);
        }
    }

    @Override
    protected void onFailureImpl(DataSource dataSource) {
        element.mBgBitmap.setBitmap(element.resManager.drawableToBitmap(R.drawable.become_god_bg));
        element.mBgBitmap.setAlpha(153);
    }
}
