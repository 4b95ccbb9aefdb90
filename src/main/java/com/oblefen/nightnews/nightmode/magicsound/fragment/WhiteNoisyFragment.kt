/*
 * Shows a list of white-noise sounds inside MagicSoundActivity, puts an optional advertisement at
 * its top as a header, and keeps each row's play icon in step with the activity's shared
 * PlayerView. When content is ready it registers itself as a player state listener, turns off
 * refresh and load-more, and then requests the advertisement and the albums separately. The album
 * reply fills the adapter and wires up the click listeners. Tapping a row gives the adapter's list
 * to the player if needed and plays that position. The player's callbacks then set each sound's
 * playState (0 stopped, 1 playing, 2 paused) and redraw the list, but only while this fragment is
 * the one shown and the player reports this list's first sound as part of its play list.
 */
package com.oblefen.nightnews.nightmode.magicsound.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.umeng.analytics.MobclickAgent
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.basic.activity.WebActivity
import com.oblefen.nightnews.basic.fragment.ListFragment
import com.oblefen.nightnews.basic.widget.dialog.ShareDialog
import com.oblefen.nightnews.core.advertisement.AdvertisementService
import com.oblefen.nightnews.core.helper.imageloader.ImageLoader
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.core.record.collector.UserBehaviorCollector
import com.oblefen.nightnews.news.model.FeedAdvertisement
import com.oblefen.nightnews.news.model.NewsApi
import com.oblefen.nightnews.nightmode.magicsound.MagicSoundActivity
import com.oblefen.nightnews.nightmode.magicsound.model.MagicAlbumsResponseEntity
import com.oblefen.nightnews.nightmode.magicsound.model.MagicAlbumsResponseEntity.SoundInfoEntity
import com.oblefen.nightnews.nightmode.magicsound.model.MagicSoundApi
import com.oblefen.nightnews.nightmode.magicsound.widget.player.PlayerView

/**
 * 白噪音
 */
class WhiteNoisyFragment(private val mMagicApi: MagicSoundApi) : ListFragment<SoundInfoEntity.SoundEntity>(), BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, PlayerView.PlayerStateListener {

    /**
     * Page size and index go to the album request once; with load-more disabled, no later page is
     * ever requested.
     */
    private val mPageSize = 100
    private var mPageIndex = 1

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        view!!.findViewById<RecyclerView>(R.id.rv_list).setBackgroundColor(resources.getColor(R.color.c37333C))
        // Registering before any data arrives is harmless, because each player callback returns
        // early when the adapter is missing or has no items.
        registerPlayerListener()
        disableRefresh()
        disableLoadMore()
        // The advertisement and album requests run independently and may finish in either order,
        // since the advertisement becomes a header view rather than a data item.
        loadAdvertisement()
        loadAlbums()
    }

    override fun createAdapter(): BaseQuickAdapter<SoundInfoEntity.SoundEntity, BaseViewHolder>? {
        return WhiteNoisyAdapter(emptyList<SoundInfoEntity.SoundEntity>())
    }

    private fun registerPlayerListener() {
        // A detached fragment never registers, so it gets no play, pause or playlist callbacks for
        // this lifetime.
        if (activity == null) return
        val activity = activity as MagicSoundActivity
        activity.findViewById<PlayerView>(R.id.pv_player).addPlayerStateListener(this)
        activity.findViewById<PlayerView>(R.id.pv_player).setWhiteNoisyPlayerView()
    }

    private fun loadAdvertisement() {
        // The advertisement is shown only when status.status equals 1, data is non-empty, and the
        // first advertisement has at least one image URL; any other reply leaves the list without
        // a header.
        NewsApi(activity).getAdvertisement(AdvertisementService.cityCode(), 48, bindToLifecycle(), object : DefaultCallback<FeedAdvertisement>(activity as BasicActivity?) {
            override fun onSuccess(response: FeedAdvertisement?) {
                if (response?.status == null || response.status!!.status != 1) return
                val advertisements = response.data
                if (advertisements == null || advertisements.isEmpty()) return
                if (advertisements[0].imageurl.isEmpty()) return
                showAdvertisement(advertisements[0])
            }
        })
    }

    private fun showAdvertisement(adv: FeedAdvertisement.Advertisement) {
        // The layout is inflated with no parent so the adapter can take it as a header; only the
        // first image URL is loaded.
        val rootView = View.inflate(context, R.layout.layout_advertisement, null)
        ImageLoader.loadImgToView(adv.imageurl[0], rootView.findViewById(R.id.iv_adv))
        val advContainer = rootView.findViewById<View>(R.id.fl_adv)
        // These null checks let the advertisement layout leave out the container, close or image
        // view without crashing.
        if (advContainer != null) {
            advContainer.visibility = View.VISIBLE
        }
        observeAdvClose(rootView)
        observeAdvClick(rootView, adv.link)
        mAdapter.addHeaderView(rootView)
    }

    /**
     * A null or empty link makes the tap do nothing; otherwise the link is passed to WebActivity
     * under the "webUrl" key, and the click is recorded afterwards.
     */
    private fun observeAdvClick(parent: View, link: String?) {
        val ivAdv = parent.findViewById<View>(R.id.iv_adv)
        if (ivAdv != null) {
            ivAdv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!TextUtils.isEmpty(link)) {
                        val bundle = Bundle()
                        bundle.putString("webUrl", link)
                        startActivity(WebActivity::class.java, bundle)
                        UserBehaviorCollector.collectMineBottomAdv()
                    }
                }
            })
        }
    }

    /**
     * Closing only hides the fl_adv container with GONE, so it takes no space, but the header view
     * stays in the adapter.
     */
    private fun observeAdvClose(parent: View) {
        val ivClose = parent.findViewById<View>(R.id.iv_close)
        if (ivClose != null) {
            ivClose.setOnClickListener {
                val advContainer = parent.findViewById<View>(R.id.fl_adv)
                if (advContainer != null) {
                    advContainer.visibility = View.GONE
                }
            }
        }
    }

    /**
     * A null result or a null sound section ends the load silently and leaves the list empty.
     */
    private fun loadAlbums() {
        mMagicApi.getMagicAlbums(bindToLifecycle(), object : DefaultCallback<MagicAlbumsResponseEntity>(activity as BasicActivity?) {
            override fun onSuccess(result: MagicAlbumsResponseEntity?) {
                val sounds = result?.sound ?: return
                installWhiteNoisy(sounds)
            }
        }, 2, mPageSize, mPageIndex)
    }

    /**
     * setNewData replaces the whole list. Item and child click listeners are attached only once
     * real data arrives.
     */
    private fun installWhiteNoisy(sounds: SoundInfoEntity) {
        if (sounds.data == null) {
            return
        }
        mAdapter.onItemClickListener = this
        mAdapter.onItemChildClickListener = this
        mAdapter.setNewData(sounds.data)
    }

    /**
     * Only iv_share is registered as a clickable child in convert, so it is the only id handled
     * here.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.iv_share -> {
                val sound = (adapter.getItem(position) as SoundInfoEntity.SoundEntity)
                shareSound(sound.id, sound.title, sound.cover)
            }
        }
    }

    /**
     * The share page URL carries just the sound id. Title and cover are passed to ShareDialog for
     * display.
     */
    private fun shareSound(id: Int, title: String, imageUrl: String) {
        if (activity == null) return
        val url = "http://story.example/H5/share/soundShare.html?id=$id"
        ShareDialog(activity as BasicActivity, url, title, imageUrl).show()
    }

    /**
     * If the tapped sound is not already in the player's play list, the player gets this adapter's
     * whole list first, so play(position) indexes the same list. For example, tapping row 3 while
     * another list is loaded replaces that list and then starts row 3.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val sound = (adapter.getItem(position) as SoundInfoEntity.SoundEntity)
        if (activity == null) return
        val activity = activity as MagicSoundActivity
        if (!activity.findViewById<PlayerView>(R.id.pv_player).isThisInPlayList(sound)) {
            activity.findViewById<PlayerView>(R.id.pv_player).setAlbumPlayList((adapter as WhiteNoisyAdapter).data)
        }
        activity.findViewById<PlayerView>(R.id.pv_player).play(position)
        // The analytics label includes the tapped position.
        MobclickAgent.onEvent(context, "Music_Whitenoise_List_Play", "第" + position + "条播放")
    }

    /**********************************************音频播放器监听***********************************************************************/
    override fun onChangePlaySource(playPositionBeforeChange: Int) {
        // This runs whether or not this fragment is the one shown, so a hidden list also loses
        // stale playing or paused icons when the player moves to another list.
        val activity = activity ?: return
        val whiteNoisyVideoAdapter = view?.findViewById<RecyclerView>(R.id.rv_list)?.adapter as WhiteNoisyFragment.WhiteNoisyAdapter? ?: return
        if (whiteNoisyVideoAdapter.itemCount <= 0) return
        val mediaPlayer = activity.findViewById<PlayerView>(R.id.pv_player)
        val firstVideo = whiteNoisyVideoAdapter.getItem(0)!!
        // Reset the list's play states once the player no longer plays this list
        if (!mediaPlayer.isThisInPlayList(firstVideo)) {
            for (magicVideo in whiteNoisyVideoAdapter.data!!) {
                magicVideo.playState = 0
            }
            whiteNoisyVideoAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The player takes its list from the fragment currently shown; a hidden or empty fragment
     * offers an empty list.
     */
    override fun createPlayList(): List<SoundInfoEntity.SoundEntity>? {
        if (!isCurrentShow()) return emptyList()
        val whiteNoisyVideoAdapter = view!!.findViewById<RecyclerView>(R.id.rv_list)?.adapter as WhiteNoisyFragment.WhiteNoisyAdapter? ?: return emptyList()
        if (whiteNoisyVideoAdapter.itemCount <= 0) return emptyList()
        val videos = whiteNoisyVideoAdapter.data
        return videos
    }

    private fun isCurrentShow(): Boolean {
        if (activity == null) return false
        val activity = this.activity as MagicSoundActivity?
        return activity!!.getCurrentShowedFragment() == this
    }

    /**
     * Only the first sound is checked, so an empty list always counts as not being played.
     */
    private fun isPlayThis(): Boolean {
        if (activity == null) return false
        val activity = this.activity as MagicSoundActivity?
        val whiteNoisyVideoAdapter = view!!.findViewById<RecyclerView>(R.id.rv_list)?.adapter as WhiteNoisyFragment.WhiteNoisyAdapter? ?: return false
        val firstVideo = whiteNoisyVideoAdapter.getItem(0) ?: return false
        return if (activity!!.findViewById<PlayerView>(R.id.pv_player).isThisInPlayList(firstVideo)) {
            true
        } else {
            false
        }
    }

    /**
     * Every row is reset to 0 before the new position is marked 1, so at most one row shows as
     * playing. For example, moving from row 2 to row 3 clears row 2 and marks row 3.
     */
    override fun onPlay(position: Int) {
        if (!isCurrentShow()) return
        if (!isPlayThis()) return
        val whiteNoisyVideoAdapter = view!!.findViewById<RecyclerView>(R.id.rv_list)?.adapter as WhiteNoisyFragment.WhiteNoisyAdapter? ?: return
        if (whiteNoisyVideoAdapter.itemCount <= 0) return
        for (magicVideo in whiteNoisyVideoAdapter.data!!) {
            magicVideo.playState = 0
        }
        whiteNoisyVideoAdapter.selectPlayingView(position)
    }

    /**
     * Only the given row is set to 2; other rows keep their state, which onPlay has already reset.
     */
    override fun onPause(position: Int) {
        if (!isCurrentShow()) return
        if (!isPlayThis()) return
        val whiteNoisyVideoAdapter = view!!.findViewById<RecyclerView>(R.id.rv_list)?.adapter as WhiteNoisyFragment.WhiteNoisyAdapter? ?: return
        whiteNoisyVideoAdapter.pausePlayingView(position)
    }

    /**
     * Resuming marks just this row as 1 without clearing the others, relying on the earlier onPlay
     * to have done so.
     */
    override fun onRestart(position: Int) {
        if (!isCurrentShow()) return
        if (!isPlayThis()) return
        val whiteNoisyVideoAdapter = view!!.findViewById<RecyclerView>(R.id.rv_list)?.adapter as WhiteNoisyFragment.WhiteNoisyAdapter? ?: return
        whiteNoisyVideoAdapter.selectPlayingView(position)
    }

    /**
     * Advancing to the next sound follows the same reset-and-mark path as a fresh play.
     */
    override fun onPlayNext(position: Int) {
        onPlay(position)
    }

    /**
     * Play states: 0 stopped, 1 playing, 2 paused.
     */
    class WhiteNoisyAdapter(whiteNoisies: List<SoundInfoEntity.SoundEntity>) : BaseQuickAdapter<SoundInfoEntity.SoundEntity, BaseViewHolder>(R.layout.item_white_noisy, whiteNoisies) {
        /**
         * States 0 and 2 both show ic_pause and state 1 shows ic_playing; any other value sets no
         * play icon.
         */
        override fun convert(holder: BaseViewHolder, item: SoundInfoEntity.SoundEntity) {
            ImageLoader.loadCircleImgToView(item.cover, holder.getView(R.id.iv_sound_image))
            when (item.playState) {
                0 -> holder.setImageResource(R.id.iv_play, R.mipmap.ic_pause)
                1 -> holder.setImageResource(R.id.iv_play, R.mipmap.ic_playing)
                2 -> holder.setImageResource(R.id.iv_play, R.mipmap.ic_pause)
                else -> {
                }
            }
            holder.setText(R.id.tv_title, item.title)
            holder.setText(R.id.tv_sound_time, item.duration)
            holder.setText(R.id.tv_sound_type, item.type_name)
            // Registering iv_share here is what routes its taps to onItemChildClick.
            holder.addOnClickListener(R.id.iv_share)
        }

        /**
         * getItem returns null for an out-of-range position, so nothing is marked, but the whole
         * list is still redrawn.
         */
        fun selectPlayingView(position: Int) {
            val sound = getItem(position)
            sound?.playState = 1
            notifyDataSetChanged()
        }

        fun pausePlayingView(position: Int) {
            val sound = getItem(position)
            sound?.playState = 2
            notifyDataSetChanged()
        }

        fun stopPlayingView(position: Int) {
            val sound = getItem(position)
            sound?.playState = 0
            notifyDataSetChanged()
        }
    }
}
