/*
 * Fetches and decodes a URL through Fresco's image pipeline, then reports a bitmap copy or the
 * failure to the callback on the UI thread. The shared instance holds no state; each call
 * subscribes its own data source, and the callback must be non-null.
 */
package cn.v6.sixrooms.v6library.utils;

import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Loads a picture through Fresco's image pipeline as a bitmap, answering on the main thread.
 */
public class FrescoLoadUtil {

    private static final FrescoLoadUtil INSTANCE = new FrescoLoadUtil();

    public interface FrescoBitmapCallBack {
        void onSuccess(Bitmap bitmap);

        void onFailure(Throwable throwable);
    }

    public static FrescoLoadUtil getInstance() {
        return INSTANCE;
    }

    public void loadImageBitmap(String url, final FrescoBitmapCallBack callBack) {
        if (url == null || url.isEmpty()) {
            // This failure is reported on the caller's thread before returning, unlike pipeline
            // results.
            callBack.onFailure(new IllegalArgumentException("no url"));
            return;
        }
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), null);
        // The executor runs callbacks inline when already on the main thread, otherwise posts them
        // there.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null) {
                    // The pipeline's bitmap is valid only during this callback, so an immutable
                    // copy is handed out; a null bitmap reaches neither callback method.
                    callBack.onSuccess(bitmap.copy(bitmap.getConfig(), false));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                callBack.onFailure(dataSource.getFailureCause());
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
