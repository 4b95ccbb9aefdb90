/*
 * Loads images into ImageViews with Glide, either from a URL string or from a drawable resource,
 * and either as they are or cropped to a circle. Each loader starts Glide from the target view's
 * context and applies options built fresh on every call, so every request shows the same
 * placeholder while loading and on error.
 */
package com.oblefen.nightnews.core.helper

import android.support.annotation.DrawableRes
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.oblefen.nightnews.R

import jp.wasabeef.glide.transformations.CropCircleTransformation

object ImageLoader {

    fun loadImgToView(imgUrl: String, imgView: ImageView) {
        Glide.with(imgView.context)
                .load(imgUrl)
                .apply(createDefaultOptions())
                .into(imgView)
    }

    fun loadImgToView(@DrawableRes imgRes: Int, imgView: ImageView) {
        Glide.with(imgView.context)
                .load(imgRes)
                .apply(createDefaultOptions())
                .into(imgView)
    }

    fun loadCircleImgToView(imgUrl: String, imgView: ImageView) {
        Glide.with(imgView.context)
                .load(imgUrl)
                .apply(createCropCircleOptions())
                .into(imgView)
    }

    fun loadCircleImgToView(@DrawableRes imgRes: Int, imgView: ImageView) {
        Glide.with(imgView.context)
                .load(imgRes)
                .apply(createCropCircleOptions())
                .into(imgView)
    }

    private fun createDefaultOptions(): RequestOptions {
        return RequestOptions()
                .placeholder(R.mipmap.img_placeholder)
                .error(R.mipmap.img_placeholder)
    }

    private fun createCropCircleOptions(): RequestOptions {
        // bitmapTransform makes the circle crop the request's transformation, and the same
        // placeholder and error image as the default options are then added on top.
        return RequestOptions.bitmapTransform(CropCircleTransformation())
                .placeholder(R.mipmap.img_placeholder)
                .error(R.mipmap.img_placeholder)
    }

}
