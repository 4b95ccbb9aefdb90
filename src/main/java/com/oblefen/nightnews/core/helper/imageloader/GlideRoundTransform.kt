/*
 * A Glide bitmap transformation that rounds corners by a radius fixed in pixels at construction.
 * Its cache identity is built from that pixel radius.
 */
package com.oblefen.nightnews.core.helper.imageloader

import android.content.res.Resources
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Rounds an image's corners by the given radius in dp.
 */
class GlideRoundTransform(radiusDp: Int) : BitmapTransformation() {

    /**
     * Converts dp to px with the system density and truncates: 5 dp at density 1.5 gives 7 px.
     */
    private val mRadius = (radiusDp * Resources.getSystem().displayMetrics.density).toInt()

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return TransformationUtils.roundedCorners(pool, toTransform, mRadius)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The radius is part of the disk cache key, so images cut with different radii are cached
        // apart.
        messageDigest.update("GlideRoundTransform$mRadius".toByteArray())
    }

    /**
     * Two instances with the same pixel radius count as equal, which Glide's memory cache relies
     * on to reuse results.
     */
    override fun equals(other: Any?) = other is GlideRoundTransform && other.mRadius == mRadius

    override fun hashCode() = mRadius
}
