/*
 * Shows the user's collected sounds in a list, with a player view and an optional advertisement
 * banner. When the content is ready, it wires the back button, registers itself as a listener on
 * the player, and then requests an advertisement and one page of collected sounds. The collection
 * response builds a SoundAdapter. Item clicks hand the adapter's data to the player as its
 * playlist and start playback. Child clicks either cancel a collection or open a share dialog.
 * Player callbacks map a position back into the adapter's data, reset every item's playState and
 * mark the playing or paused row, so the adapter's list is the state that the list and the player
 * share.
 */
package com.oblefen.nightnews.nightmode.magicsound.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.basic.activity.WebActivity
import com.oblefen.nightnews.basic.widget.dialog.ShareDialog
import com.oblefen.nightnews.core.advertisement.AdvertisementService
import com.oblefen.nightnews.core.helper.imageloader.ImageLoader
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.core.record.collector.UserBehaviorCollector
import com.oblefen.nightnews.news.model.FeedAdvertisement
import com.oblefen.nightnews.news.model.NewsApi
import com.oblefen.nightnews.nightmode.magicsound.adapter.SoundAdapter
import com.oblefen.nightnews.nightmode.magicsound.model.MagicAlbumsResponseEntity
import com.oblefen.nightnews.nightmode.magicsound.model.MagicSoundApi
import com.oblefen.nightnews.nightmode.magicsound.model.UserCollectionEntity
import com.oblefen.nightnews.nightmode.magicsound.widget.player.PlayerView
import kotlinx.android.synthetic.main.activity_my_magic_sound.*

class MyMagicSoundActivity : BasicActivity(), BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, PlayerView.PlayerStateListener {

    private val mLayoutRes = R.layout.activity_my_magic_sound
    // Together with mPageIndex, which nothing here changes, this requests a single page, so at
    // most 100 collected sounds are loaded.
    private val mPageSize = 100
    private var mPageIndex = 1
    // Created on first use, which is loadCollections during onContentReady.
    private val mMagicApi by lazy { MagicSoundApi(this) }

    override fun getMLayoutRes(): Int {
        return mLayoutRes
    }

    override fun onContentReady(savedInstanceState: Bundle?) {
        observeBack()
        registerPlayerListener()
        loadAdvertisement()
        loadCollections()
    }

    private fun observeBack() {
        tv_back.setOnClickListener { finish() }
    }

    private fun registerPlayerListener() {
        pv_player.addPlayerStateListener(this)
    }

    private fun loadAdvertisement() {
        // The callback accepts only a response whose status is 1, whose data is non-empty and
        // whose first entry has at least one image URL; any other response leaves the banner
        // hidden.
        NewsApi(this).getAdvertisement(AdvertisementService.cityCode(), 48, bindToLifecycle(), object : DefaultCallback<FeedAdvertisement>(this) {
            override fun onSuccess(response: FeedAdvertisement?) {
                response?.run {
                    status?.run {
                        if (status == 1) {
                            response.run {
                                data?.run {
                                    if (isNotEmpty() && this[0].imageurl.isNotEmpty()) {
                                        showAdvertisement(this[0])
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    private fun showAdvertisement(adv: FeedAdvertisement.Advertisement) {
        // Only the first image URL of the first advertisement is shown; the caller has already
        // checked that the list is non-empty.
        ImageLoader.loadImgToView(adv.imageurl[0], iv_adv)
        g_adv.visibility = View.VISIBLE
        observeAdvClose()
        // A null or empty link still installs the listener, but a click then does nothing and
        // records no behaviour.
        observeAdvClick(adv.link)
    }

    private fun observeAdvClick(link: String?) {
        iv_adv.setOnClickListener {
            if (!TextUtils.isEmpty(link)) {
                val bundle = Bundle()
                bundle.putString("webUrl", link)
                // The link goes to WebActivity under the "webUrl" key, and the click is recorded
                // only after the launch.
                startActivity(WebActivity::class.java, bundle)

                UserBehaviorCollector.collectMineBottomAdv()
            }
        }
    }

    private fun observeAdvClose() {
        tv_adv.setOnClickListener {
            // Hiding the group is not stored anywhere, so the next time this screen is created the
            // advertisement is requested again.
            g_adv.visibility = View.GONE
        }
    }

    private fun loadCollections() {
        mMagicApi.getCollectionSound(bindToLifecycle(), object : DefaultCallback<UserCollectionEntity>(this) {
            override fun onSuccess(response: UserCollectionEntity?) {
                response?.run {
                    // If the response or its sound part is null, no adapter is attached, so
                    // createPlayList returns an empty list and the player callbacks return early.
                    sound?.run { installCollections(data) }
                }
            }
        }, mPageSize, mPageIndex)
    }

    private fun installCollections(sounds: List<MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity>) {
        sounds.run {
            if (isNotEmpty()) {
                // Every sound listed here is already collected by the user
                sounds.forEach {
                    // collectionSound only allows cancelling when the value is 2, so without this
                    // step no row could be cancelled.
                    it.collection_status = 2
                }

                if (isNotEmpty()) {
                    val layoutParams = rv_sound_list.layoutParams as ViewGroup.MarginLayoutParams
                    // The top margin is applied only when there are sounds to show.
                    layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.dp_10)
                }
                rv_sound_list.layoutManager = LinearLayoutManager(this@MyMagicSoundActivity)
                val adapter = SoundAdapter(sounds)
                adapter.onItemClickListener = this@MyMagicSoundActivity
                adapter.onItemChildClickListener = this@MyMagicSoundActivity
                rv_sound_list.adapter = adapter
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The playlist is set only on the first click; later clicks reuse the player's list, which
        // onCancelCollectionSuccess keeps in step with the adapter, so the position indexes the
        // same sound in both.
        if (!pv_player.hasPlayList()) {
            pv_player.setAlbumPlayList((adapter as SoundAdapter).data)
        }
        pv_player.play(position)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast assumes the adapter holds only sound entities, as SoundAdapter does.
        val itemData = adapter.getItem(position) as MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity
        when (view.id) {
            R.id.iv_collection -> {
                collectionSound(itemData, adapter)
            }

            R.id.iv_share -> {
                shareSound(itemData.id, itemData.title, itemData.cover)
            }
        }
    }

    private fun collectionSound(itemData: MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity, adapter: BaseQuickAdapter<*, *>) {
        // Clicks on a row whose status is not 2 do nothing; the row is removed only after the
        // server reports success.
        if (itemData.collection_status == 2) {
            mMagicApi.cancelCollectionSound(bindToLifecycle(), object : DefaultCallback<String>(this) {
                override fun onSuccess(response: String?) {
                    onCancelCollectionSuccess(itemData, adapter)
                }
            }, itemData.id)
        }
    }

    private fun onCancelCollectionSuccess(itemData: MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity, adapter: BaseQuickAdapter<*, *>) {
        getString(R.string.cancel_collection_success)
        // The item is removed by equality from the adapter's own list; when the list becomes empty
        // it is made INVISIBLE, which keeps its layout space.
        adapter.data.remove(itemData)

        if (adapter.data.isEmpty()) {
            rv_sound_list.visibility = View.INVISIBLE
        }
        adapter.notifyDataSetChanged()
        // The player is refreshed so that positions still line up; for example, after removing row
        // 0 of three, the sound that was at 2 is now at 1 in both lists.
        pv_player.setAlbumPlayList((adapter as SoundAdapter).data)
    }

    private fun shareSound(i: Int, title: String, imageUrl: String?) {
        // The sound id is the only query parameter of the shared page.
        val url = "http://story.example/H5/share/detailShare.html?id=$i"
        val dialog = ShareDialog(this, url, title, imageUrl)
        dialog.show()
    }

    // The player uses this list to build a playlist; with no adapter or no rows it gets an empty
    // list instead.
    override fun createPlayList(): List<MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity> {
        if (rv_sound_list != null && rv_sound_list.adapter != null) {
            val adapter: SoundAdapter = rv_sound_list.adapter as SoundAdapter
            if (adapter.itemCount > 0) {
                return adapter.data
            }
        }
        return emptyList()
    }

    override fun onPlay(position: Int) {
        if (rv_sound_list != null && rv_sound_list.adapter != null) {
            val adapter: SoundAdapter = rv_sound_list.adapter as SoundAdapter
            // A position of -1 is treated as having no current item, and nothing is updated.
            if (adapter.itemCount > 0 && position != -1) {
                val entity = adapter.data[position]
                val currentPlaySound = pv_player.getCurrentPlaySound()
                // The row is marked only when its id matches the sound the player reports as
                // current. If row 2 holds id 9 while the player is on id 7, nothing changes, so a
                // stale position cannot highlight the wrong row.
                if (entity != null && currentPlaySound != null && currentPlaySound.id == entity.id) {
                    // Reset every item before marking the playing one
                    for (mEntity in adapter.data) {
                        mEntity.playState = 0
                    }

                    adapter.selectPlayingView(position)
                }
            }
        }
    }

    // Same matching as onPlay, but the matched row is shown as paused.
    override fun onPause(position: Int) {
        if (rv_sound_list != null && rv_sound_list.adapter != null) {
            val adapter: SoundAdapter = rv_sound_list.adapter as SoundAdapter
            if (adapter.itemCount > 0 && position != -1) {
                val entity = adapter.data[position]
                val currentPlaySound = pv_player.getCurrentPlaySound()
                if (entity != null && currentPlaySound != null && currentPlaySound.id == entity.id) {
                    for (mEntity in adapter.data) {
                        mEntity.playState = 0
                    }

                    adapter.pausePlayingView(position)
                }
            }
        }
    }

    // Resuming runs the same check as onPlay and marks the row as playing again.
    override fun onRestart(position: Int) {
        if (rv_sound_list != null && rv_sound_list.adapter != null) {
            val adapter: SoundAdapter = rv_sound_list.adapter as SoundAdapter
            if (adapter.itemCount > 0 && position != -1) {
                val entity = adapter.data[position]
                val currentPlaySound = pv_player.getCurrentPlaySound()
                if (entity != null && currentPlaySound != null && currentPlaySound.id == entity.id) {
                    for (mEntity in adapter.data) {
                        mEntity.playState = 0
                    }

                    adapter.selectPlayingView(position)
                }
            }
        }
    }

    // Moving to the next track updates the list exactly as a fresh play does.
    override fun onPlayNext(position: Int) {
        onPlay(position)
    }

    override fun onChangePlaySource(playPositionBeforeChange: Int) {

    }
}
