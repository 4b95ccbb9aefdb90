/*
 * Image helpers for gift scenes. Every URL load goes through the private fetch, which builds a
 * Fresco request and adds an optional postprocessor. With no subscriber it only prefetches to the
 * bitmap cache; otherwise the decoded image is delivered on the UI thread. Alongside are a
 * renderer for the count text, a bitmap rescaler and the key for count images.
 */
package cn.v6.sixrooms.surfaceanim.giftframe.giftscene.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

import cn.v6.sixrooms.surfaceanim.R;
import cn.v6.sixrooms.surfaceanim.util.AnimSceneResManager;

/**
 * The gift scenes' pictures: the gift icon fetched through Fresco's pipeline (decoded, at the
 * icon's size or as it is), and the gift count drawn as "x<number>".
 */
public class GiftSceneUtil {

    /** The key under which a scene keeps the count's images. */
    public static String generateNumBitmapKey(NumType numType, int giftNum, int sceneHash) {
        // WHITE, count 10 and hash 42 give "gift_num_WHITE_10_42_"; the trailing underscore
        // separates the frame number that callers append.
        return "gift_num_" + numType.name() + "_" + giftNum + "_" + sceneHash + "_";
    }

    /** "x<number>" in the digits' colour. */
    public static Bitmap processImage(int number, NumType numType) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setColor(numType.color);
        paint.setTextSize(AnimSceneResManager.getInstance().getResources().getDimension(R.dimen.gift_num_text_size));
        String text = "x" + number;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Width and height are at least 1 because Bitmap.createBitmap rejects zero sizes; the
        // height spans the font's ascent to descent.
        int width = Math.max((int) Math.ceil(paint.measureText(text)), 1);
        int height = Math.max((int) Math.ceil(metrics.descent - metrics.ascent), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The baseline sits at -ascent, so the tallest glyphs start at the top edge.
        new android.graphics.Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }

    /** The gift icon at the icon's size, to the subscriber (none: only fetched into the cache). */
    public static void getIconBitmap(String url, BaseBitmapDataSubscriber subscriber) {
        // Same request as getOriginIconBitmap: no postprocessor or size is applied here.
        fetch(url, subscriber, null);
    }

    /** The picture as it is. */
    public static void getOriginIconBitmap(String url, BaseBitmapDataSubscriber subscriber) {
        fetch(url, subscriber, null);
    }

    /** The picture made over by the postprocessor. */
    public static void scaleBitmap(String url, BaseBitmapDataSubscriber subscriber, Postprocessor postprocessor) {
        fetch(url, subscriber, postprocessor);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // Null, recycled or zero-sized input comes back unchanged; the zero check also keeps the
        // scale below from dividing by zero.
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Scaling 100x50 to 200x200 gives factors of 2 across and 4 down; the final true filters
        // the result.
        matrix.postScale(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static void fetch(String url, BaseBitmapDataSubscriber subscriber, Postprocessor postprocessor) {
        // Empty URLs and an uninitialised Fresco are ignored silently, and the subscriber is then
        // never called.
        if (TextUtils.isEmpty(url) || !Fresco.hasBeenInitialized()) {
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        if (postprocessor != null) {
            builder.setPostprocessor(postprocessor);
        }
        if (subscriber == null) {
            Fresco.getImagePipeline().prefetchToBitmapCache(builder.build(), null);
        } else {
            // Subscriber callbacks run on the UI thread through the immediate executor.
            Fresco.getImagePipeline().fetchDecodedImage(builder.build(), null)
                    .subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
        }
    }
}
