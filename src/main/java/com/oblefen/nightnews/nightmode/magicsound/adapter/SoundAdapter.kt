/*
 * Binds sound rows showing a numbered title, duration, collection icon and a play indicator set by
 * each entry's playState. Callers pass a row position to select, pause or stop; these set
 * playState and trigger a rebind, and convert then picks the indicator.
 */
package com.oblefen.nightnews.nightmode.magicsound.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.oblefen.nightnews.R
import com.oblefen.nightnews.core.helper.imageloader.ImageLoader
import com.oblefen.nightnews.nightmode.magicsound.model.MagicAlbumsResponseEntity

class SoundAdapter(songs: MutableList<MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity>) : BaseQuickAdapter<MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity, BaseViewHolder>(R.layout.item_magic_sound_help_sleep_sound, songs) {


    /**
     * Goes through the RecyclerView's holder for that position, so it returns null when no holder
     * is bound there, for example when the row is off screen.
     */
    override fun getViewByPosition(position: Int, viewId: Int): View? {
        return recyclerView.findViewHolderForPosition(position)?.itemView?.findViewById(viewId)
    }

    /**
     * Sets state 1 and rebinds every row, not just this one.
     */
    fun selectPlayingView(position: Int) {
        getItem(position)?.playState = 1
        notifyDataSetChanged()
    }

    fun pausePlayingView(position: Int) {
        getItem(position)?.playState = 2
        notifyDataSetChanged()
    }

    /**
     * Sets state 0 and rebinds only this row, which clears its indicator.
     */
    fun stopPlayingView(position: Int) {
        getItem(position)?.playState = 0
        notifyItemChanged(position)
    }

    override fun convert(helper: BaseViewHolder, item: MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity) {

        // For 0 the indicator is cleared, for 1 the image is loaded through ImageLoader, and for 2
        // the same resource is set directly. Any other value leaves the recycled view unchanged.
        when (item.playState) {
            0 -> {
                (helper.getView<View>(R.id.iv_playing) as ImageView).setImageDrawable(null)
            }
            1 -> {
                ImageLoader.loadImgToView(R.mipmap.gif_playing, helper.getView<View>(R.id.iv_playing) as ImageView)
            }
            2 -> {
                helper.setImageResource(R.id.iv_playing, R.mipmap.gif_playing)
            }
        }

        // Numbering is one-based, so the row at position 0 shows 1 before its title.
        helper.setText(R.id.tv_name, mContext.getString(R.string.album_music_name, (helper.layoutPosition + 1).toString(), item.title))
        helper.setText(R.id.tv_duration, item.duration)
        // Only a collection_status of 2 shows the collected icon.
        helper.setImageResource(R.id.iv_collection, if (item.collection_status == 2) R.mipmap.ic_collectioned else R.mipmap.ic_not_collection)
        helper.addOnClickListener(R.id.iv_collection)
        helper.addOnClickListener(R.id.iv_share)
    }

}
