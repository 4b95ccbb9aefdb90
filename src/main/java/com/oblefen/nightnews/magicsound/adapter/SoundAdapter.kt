/*
 * Shows one row per sound in an album list and tracks which row is playing through each item's
 * playState field. The callers set a row to playing, paused or stopped, and the adapter refreshes
 * the rows so that convert redraws them. convert reads that state to pick the playing indicator
 * and also binds the name, duration and collection icon. Taps on the collection and share icons go
 * to the adapter's child-click listener.
 */
package com.oblefen.nightnews.magicsound.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.oblefen.nightnews.R
import com.oblefen.nightnews.core.helper.imageloader.ImageLoader
import com.oblefen.nightnews.magicsound.model.MagicAlbumsResponseEntity

class SoundAdapter(songs: List<MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity>) : BaseQuickAdapter<MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity, BaseViewHolder>(R.layout.item_magic_sound_help_sleep_sound, songs) {

    /**
     * Looks the row up through the RecyclerView's view holder, so it returns null when that
     * position has no bound row, for example when it is scrolled off screen.
     */
    override fun getViewByPosition(position: Int, viewId: Int): View? {
        val holder = recyclerView.findViewHolderForPosition(position)
        if (holder != null && holder.itemView != null) {
            return holder.itemView.findViewById(viewId)
        }
        return null
    }

    // play states: 0 = none, 1 = playing, 2 = paused
    fun selectPlayingView(position: Int) {
        getItem(position)?.playState = 1
        // Playing and paused refresh every row, while stop refreshes only its own row.
        notifyDataSetChanged()
    }

    fun pausePlayingView(position: Int) {
        getItem(position)?.playState = 2
        notifyDataSetChanged()
    }

    fun stopPlayingView(position: Int) {
        getItem(position)?.playState = 0
        notifyItemChanged(position)
    }

    override fun convert(helper: BaseViewHolder, item: MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity) {
        // Any playState other than 0, 1 or 2 leaves the indicator as the recycled view last showed
        // it.
        when (item.playState) {
            0 -> helper.getView<ImageView>(R.id.iv_playing).setImageDrawable(null)
            1 -> ImageLoader.loadImgToView(R.drawable.gif_playing, helper.getView(R.id.iv_playing))
            // Paused sets the same drawable directly instead of passing it through ImageLoader.
            2 -> helper.setImageResource(R.id.iv_playing, R.drawable.gif_playing)
        }
        // The shown number is one-based, so the row at layout position 0 is labelled "1".
        helper.setText(R.id.tv_name, mContext.getString(R.string.album_music_name, (helper.layoutPosition + 1).toString(), item.title))
        helper.setText(R.id.tv_duration, item.duration)
        // Only collection_status 2 shows the collected icon, and any other value shows the
        // not-collected one.
        helper.setImageResource(R.id.iv_collection, if (item.collection_status == 2) R.mipmap.ic_collectioned else R.mipmap.ic_not_collection)
        helper.addOnClickListener(R.id.iv_collection)
        helper.addOnClickListener(R.id.iv_share)
    }
}
