/*
 * An LruCache of bitmaps keyed by string and sized in bytes, so eviction starts once the held
 * bitmaps exceed its byte limit.
 */
package com.handmark.pulltorefresh.library.view;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The pull view's decoded frames, by frame index, up to two megabytes.
 */
class BitmapMemoryCache extends LruCache<String, Bitmap> {

    BitmapMemoryCache(SixroomRefreshPullView pullView) {
        super(2 * 1024 * 1024);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount();
    }
}
