/*
 * Adapts the Boxing picker's image loading to the app's ImageLoader. Both thumbnails and full
 * images are loaded from a local absolute path.
 */
package com.oblefen.nightnews.basic.widget.selector.picture

import android.widget.ImageView

import com.bilibili.boxing.loader.IBoxingCallback
import com.bilibili.boxing.loader.IBoxingMediaLoader
import com.oblefen.nightnews.core.helper.imageloader.ImageLoader

class PictureLoader : IBoxingMediaLoader{
    /**
     * The requested width and height are not passed on, so the image is loaded as ImageLoader
     * sizes it.
     */
    override fun displayThumbnail(img: ImageView, absPath: String, width: Int, height: Int) {

        ImageLoader.loadLocalImgToView(absPath, img)
    }

    override fun displayRaw(img: ImageView, absPath: String, width: Int, height: Int, callback: IBoxingCallback?) {
        ImageLoader.loadLocalImgToView(absPath, img)
    }

}
