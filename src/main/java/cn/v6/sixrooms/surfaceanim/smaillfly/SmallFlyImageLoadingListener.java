/*
 * Receives the photo fetched for a SmallFlyElement and writes it into the element's icon fields. A
 * usable result is copied into an immutable ARGB_8888 bitmap and marks loading as complete. A
 * missing or recycled result, or a failure while no usable icon exists, restores the default
 * photo.
 */
package cn.v6.sixrooms.surfaceanim.smaillfly;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

class SmallFlyImageLoadingListener extends BaseBitmapDataSubscriber {
	SmallFlyElement element;

	SmallFlyImageLoadingListener(SmallFlyElement element) {
		this.element = element;
	}

	@Override
	protected void onNewResultImpl(Bitmap loadedImage) {

		Bitmap copy = (loadedImage == null || loadedImage.isRecycled()) ? null
				: loadedImage.copy(Bitmap.Config.ARGB_8888, false);
		if (copy == null) {
			element.initIconBitmap();
		} else {
			element.mIconBitmap = copy;
			element.mIconLoadingComplete = true;
		}
	}

	@Override
	protected void onFailureImpl(DataSource dataSource) {
		if (element.mIconBitmap == null || element.mIconBitmap.isRecycled()) {
			element.initIconBitmap();
		}
	}
};
