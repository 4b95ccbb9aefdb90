/*
 * Text view that fetches a decoded image through Fresco's pipeline: setUrl builds the request and
 * starts the fetch, and loadImage then subscribes an ImageLoadSubscriber to that data source on
 * the calling thread.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.v6.sixrooms.v6library.utils.DensityUtil;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class V6TextView extends AppCompatTextView{

    static  int iconSizePx =  DensityUtil.dip2px(23.0F);
    private DataSource<CloseableReference<CloseableImage>> imageDataSource;
    private ImagePipeline imagePipeline;
    String insertTag = "*";
    protected String imageUri;

    public V6TextView(Context context) {
        this(context, null);
    }

    public V6TextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public V6TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imagePipeline = Fresco.getImagePipeline();

    }

    /**
     * Starts the fetch at once with this view as caller context; a later call replaces both
     * imageUri and imageDataSource.
     */
    public void setUrl(String url){
        imageUri = url;
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setLocalThumbnailPreviewsEnabled(true)
                .build();

        imageDataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
    }

    /**
     * Must follow setUrl, since imageDataSource is null until then; CallerThreadExecutor runs the
     * subscriber callbacks on whichever thread delivers the result.
     */
    public void loadImage(){
        ImageLoadSubscriber bitmapDataSubscriber = new ImageLoadSubscriber(this);
        imageDataSource.subscribe(bitmapDataSubscriber, CallerThreadExecutor.getInstance());
    }

    public void setInsertTag(String tag){
        insertTag = tag;
    }

    /**
     * Returns hashCode() rather than the id given by setId or the layout.
     */
    @Override
    public int getId() {
        return this.hashCode();
    }
}
