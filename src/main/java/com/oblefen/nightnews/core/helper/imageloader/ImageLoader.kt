/*
 * Wraps Glide so that each call loads one image source (a URL string, a resource id or an absolute
 * file path) into an ImageView, using the view's own context. Every method builds a request,
 * applies RequestOptions from one of two private factories, and starts the load with into. The
 * default factory adds a placeholder and error drawable and a center crop. The circle factory sets
 * only an error drawable and a circular crop. Where skipMemory is true, both the memory cache and
 * the disk cache are bypassed.
 */
package com.oblefen.nightnews.core.helper.imageloader

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.oblefen.nightnews.R

object ImageLoader {
    /**
     * 加载url中的图片显示
     *
     * @param imgUrl     地址
     * @param imgView 图片控件
     * @param listener  glide监听
     */
    fun loadImgToView(imgUrl: String, imgView: ImageView, listener: RequestListener<Drawable>? = null) {
        Glide.with(imgView.context)
            .load(imgUrl)
            .addListener(listener)
            .apply(createDefaultOptions())
            .into(imgView)
    }

    /**
     * Resource-id form of the method above, with no listener but the same default options.
     */
    fun loadImgToView(imgRes: Int, imgView: ImageView) {
        Glide.with(imgView.context)
            .load(imgRes)
            .apply(createDefaultOptions())
            .into(imgView)
    }

    /**
     * 加载本地图片显示
     *
     * @param absPath 绝对地址
     * @param imgView 图片控件
     */
    fun loadLocalImgToView(absPath: String, imgView: ImageView, skipMemory: Boolean = false) {
        Glide.with(imgView.context)
            .load("file://$absPath")
            .apply(createDefaultOptions().skipMemoryCache(skipMemory).diskCacheStrategy(
                if (skipMemory)
                    DiskCacheStrategy.NONE
                else DiskCacheStrategy.AUTOMATIC))
            .into(imgView)
    }

    /**
     * 加载本地图片显示
     *
     * @param absPath 绝对地址
     * @param imgView 图片控件
     */
    fun loadLocalCircleImgToView(absPath: String, imgView: ImageView, skipMemory: Boolean = false) {
        // Same caching rule as loadLocalImgToView, but with the circle options, so no placeholder
        // is shown while loading.
        Glide.with(imgView.context)
            .load("file://$absPath")
            .apply(createCropCircleOptions().skipMemoryCache(skipMemory).diskCacheStrategy(
                if (skipMemory)
                    DiskCacheStrategy.NONE
                else DiskCacheStrategy.AUTOMATIC))
            .into(imgView)
    }

    /**
     * 加载url中的图片显示
     *
     * @param imgUrl     地址
     * @param imgView 图片控件
     */
    fun loadCircleImgToView(imgUrl: String, imgView: ImageView, skipMemory: Boolean = false) {
        Glide.with(imgView.context)
            .load(imgUrl)
            .apply(createCropCircleOptions().skipMemoryCache(skipMemory).diskCacheStrategy(
                    if (skipMemory)
                        DiskCacheStrategy.NONE
                    else DiskCacheStrategy.AUTOMATIC))
            .into(imgView)
    }

    /**
     * 加载资源图片显示
     *
     * @param imgRes     资源Id
     * @param imgView 图片控件
     */
    fun loadCircleImgToView(imgRes: Int, imgView: ImageView, skipMemory: Boolean = false) {
        Glide.with(imgView.context)
            .load(imgRes)
            .apply(createCropCircleOptions().skipMemoryCache(skipMemory).diskCacheStrategy(
                    if (skipMemory)
                        DiskCacheStrategy.NONE
                    else DiskCacheStrategy.AUTOMATIC))
            .into(imgView)
    }

    /**
     * When centerCrop is true, the GlideRoundTransform built from radius is added to the default
     * options (placeholder, error image, center crop). When it is false, fresh options hold only
     * that transform, with no placeholder or error drawable.
     */
    fun loadRoundedCornersToView(imgUrl: String, imgView: ImageView, radius: Int, centerCrop: Boolean = false) {
        Glide.with(imgView.context)
            .load(imgUrl)
            .apply(if(centerCrop)
                createDefaultOptions()
                    .transform(GlideRoundTransform(radius))
                else RequestOptions().transform(GlideRoundTransform(radius)))
            .into(imgView)
    }

    /**
     * Shared by the plain URL and resource loaders, the local-file loader and the centerCrop case
     * of the rounded loader.
     */
    private fun createDefaultOptions(): RequestOptions {
        return RequestOptions()
            .placeholder(R.mipmap.img_placeholder)
            .error(R.mipmap.img_placeholder)
            .centerCrop()
    }

    /**
     * Unlike the default options, this sets no placeholder, so the view keeps its current content
     * until the load finishes.
     */
    private fun createCropCircleOptions(): RequestOptions {
        return RequestOptions()
            .error(R.mipmap.img_placeholder)
            .circleCrop()
    }
}
