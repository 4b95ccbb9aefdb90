/*
 * Shows a list of sound entries, with an optional advertisement header, and keeps each row's play
 * icon in step with a player view owned by the parent fragment. When content is ready, it
 * registers itself with that player and then starts an advertisement request and an album request.
 * Their callbacks add the header and fill the adapter. Clicking a row hands the adapter's list to
 * the player and plays that position. Player callbacks write playState on the entries and redraw,
 * but only while this fragment is the parent's current one and the player's list holds this list's
 * first entry.
 */
package com.oblefen.nightnews.magicsound.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.umeng.analytics.MobclickAgent
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.basic.activity.WebActivity
import com.oblefen.nightnews.basic.fragment.ListFragment
import com.oblefen.nightnews.basic.widget.dialog.ShareDialog
import com.oblefen.nightnews.core.advertisement.LocationService
import com.oblefen.nightnews.core.helper.imageloader.ImageLoader
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.core.record.collector.UserBehaviorCollector
import com.oblefen.nightnews.magicsound.MagicSoundFragment
import com.oblefen.nightnews.magicsound.model.MagicAlbumsResponseEntity
import com.oblefen.nightnews.magicsound.model.MagicSoundApi
import com.oblefen.nightnews.magicsound.widget.player.PlayerView
import com.oblefen.nightnews.news.model.AdvertisementResponse
import com.oblefen.nightnews.news.model.NewsApi

/**
 * Serves as its own row click, child click and player state listener. The two adapter listeners
 * are attached only once album data arrives.
 */
class WhiteNoisyFragment : ListFragment<MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity>(), BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener, PlayerView.PlayerStateListener {

    override fun createAdapter(): BaseQuickAdapter<MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity, BaseViewHolder> {
        // Starts empty; rows appear only through setNewData in installWhiteNoisy.
        return WhiteNoisyAdapter(emptyList())
    }

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        view!!.findViewById<RecyclerView>(R.id.rv_list).setBackgroundColor(resources.getColor(R.color.c37333C))
        // Registration comes first so player callbacks reach this fragment. The two loads then run
        // independently, so the header may be added before or after the rows.
        registerPlayerListener()
        loadAdvertisement()
        loadAlbums()
    }

    private fun registerPlayerListener() {
        parentFragment?.let {
            // Expects the parent to be a MagicSoundFragment, since the cast throws otherwise. With
            // no parent at all, nothing is registered and no player callbacks arrive.
            val parent = it as MagicSoundFragment
            parent.view!!.findViewById<PlayerView>(R.id.pv_player).addPlayerStateListener(this)
            parent.view!!.findViewById<PlayerView>(R.id.pv_player).setWhiteNoisyPlayerView()
        }
    }

    override val mEnableLoadMore = true

    override val mEnableRefresh = false

    private fun loadAdvertisement() {
        // Only the first returned advertisement can be shown. It is shown only when the response
        // status is 1, the data list is non-empty and its imageurl is non-empty.
        NewsApi(activity).getAdvertisement(LocationService.areaId, 48, bindToLifecycle(), object : DefaultCallback<AdvertisementResponse>(activity as BasicActivity?) {
            override fun onSuccess(response: AdvertisementResponse?) {
                response?.let {
                    it.status?.let {
                        // A null response, null status, a status other than 1, or null or empty
                        // data each end silently with no header added.
                        if (it.status == 1) {
                            response.data?.let {
                                if (!it.isEmpty()) {
                                    if (it[0].imageurl.isNotEmpty()) {
                                        showAdvertisement(it[0])
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    private fun showAdvertisement(adv: AdvertisementResponse.Advertisement) {
        val advertisement = View.inflate(context, R.layout.layout_advertisement, null)
        val image = advertisement.findViewById<ImageView>(R.id.iv_adv)
        ImageLoader.loadImgToView(adv.imageurl[0], image)
        // Forces the default container visible. The close button later hides only this container,
        // so the header view stays attached to the adapter.
        advertisement.findViewById<View>(R.id.id_default).let {
            it?.visibility = View.VISIBLE
        }
        observeAdvClose(advertisement)
        observeAdvClick(advertisement, adv.link)
        // The header sits above all rows and is added once per successful advertisement response.
        mAdapter.addHeaderView(advertisement)
    }

    private fun observeAdvClick(parent: View, link: String?) {
        val imageAdv = parent.findViewById<View>(R.id.iv_adv)
        imageAdv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                link?.let {
                    // A null or empty link makes the image click do nothing. Otherwise the link is
                    // passed under the "webUrl" key to WebActivity and the click is recorded.
                    if (TextUtils.isEmpty(link)) return
                    val bundle = Bundle()
                    bundle.putString("webUrl", it)
                    startActivity(WebActivity::class.java, bundle)
                    UserBehaviorCollector.collectMineBottomAdv()
                }
            }
        })
    }

    private fun observeAdvClose(parent: View) {
        val remove = parent.findViewById<View>(R.id.id_remove)

        remove?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                parent.findViewById<View>(R.id.id_default).let {
                    it?.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Created on first use, which is the first loadAlbums call.
     */
    private val mMagicApi by lazy {
        MagicSoundApi()
    }
    private val mPageSize = 100
    /**
     * Sent as the page number; nothing in this class changes it, so every call asks for the same
     * page of mPageSize entries.
     */
    private var mPageIndex = 1
    private fun loadAlbums() {
        mMagicApi.getMagicAlbums(bindToLifecycle(), object : DefaultCallback<MagicAlbumsResponseEntity>(activity as BasicActivity?) {
            override fun onSuccess(response: MagicAlbumsResponseEntity?) {
                response?.let {
                    it.sound?.let {
                        // A null response or null sound leaves the list as it was, empty on first
                        // load.
                        installWhiteNoisy(it)
                    }
                }
            }
        }, 2, mPageSize, mPageIndex)
    }

    class WhiteNoisyAdapter(whiteNoisies: List<MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity>)
        : BaseQuickAdapter<MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity, BaseViewHolder>(R.layout.item_white_noisy, whiteNoisies) {
        /**
         * Fills a row from one entry. playState 0 and 2 both show the pause icon and 1 shows the
         * playing icon. Any other value sets no icon, so the row keeps whatever icon its recycled
         * view last had.
         */
        override fun convert(helper: BaseViewHolder, item: MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity) {
            ImageLoader.loadCircleImgToView(item.cover, helper.getView<ImageView>(R.id.iv_sound_image))
            when (item.playState) {
                0 -> helper.setImageResource(R.id.iv_state, R.mipmap.ic_pause)
                1 -> helper.setImageResource(R.id.iv_state, R.mipmap.ic_playing)
                2 -> helper.setImageResource(R.id.iv_state, R.mipmap.ic_pause)
            }
            helper.setText(R.id.tv_whitenoisy_title, item.title)
            helper.setText(R.id.tv_sound_time, item.duration)
            helper.setText(R.id.tv_sound_type, item.type_name)
            // Routes taps on the share icon to onItemChildClick rather than onItemClick.
            helper.addOnClickListener(R.id.iv_share)
        }

        /**
         * Each of these three methods sets the state of one entry and redraws the whole list. For
         * an out-of-range position, getItem yields null, so nothing changes but the list still
         * redraws. selectPlayingView does not clear other rows; callers that need a single playing
         * row clear them first.
         */
        fun selectPlayingView(position: Int) {
            getItem(position)?.let {
                it.playState = 1
            }
            notifyDataSetChanged()
        }
        fun pausePlayingView(position: Int) {
            getItem(position)?.let {
                it.playState = 2
            }
            notifyDataSetChanged()
        }
        fun stopPlayingView(position: Int) {
            getItem(position)?.let {
                it.playState = 0
            }
            notifyDataSetChanged()
        }
    }

    private fun installWhiteNoisy(sounds: MagicAlbumsResponseEntity.SoundInfoEntity) {
        sounds.data?.let {
            mAdapter.setOnItemClickListener(this@WhiteNoisyFragment)
            mAdapter.setOnItemChildClickListener(this@WhiteNoisyFragment)
            // Replaces the current rows. A null data list keeps the old rows and leaves the
            // listeners unset.
            mAdapter.setNewData(it)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.iv_share -> {
                // Shares the tapped entry using its id, title and cover.
                val album = adapter.getItem(position) as MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity
                shareSound(album.id, album.title, album.cover)
            }
        }
    }

    private fun shareSound(i: Int, title: String, imageUrl: String) {
        activity?.let {
            // Builds the share address from a fixed page with the sound id as the query value.
            val url = "http://story.share.example/H5/share/soundShare.html?id=$i"
            val shareDialog = ShareDialog(it as BasicActivity, url, title, imageUrl)
            shareDialog.show()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val album = adapter.getItem(position) as MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity
        parentFragment?.let {
            val parent = it as MagicSoundFragment

            // The player's list is replaced only when the tapped entry is not already in it. For
            // example, tapping row 3 first sets the list and plays 3; tapping row 1 afterwards
            // finds the entry present and just plays 1.
            if (!parent.view!!.findViewById<PlayerView>(R.id.pv_player).isThisInPlayList(album)) {
                parent.view!!.findViewById<PlayerView>(R.id.pv_player).setAlbumPlayList((adapter as WhiteNoisyAdapter).data)
            }
            // The data position doubles as the player's index, which holds because the player's
            // list was set from this same data.
            parent.view!!.findViewById<PlayerView>(R.id.pv_player).play(position)
            // Sends an analytics event whose label embeds the tapped position.
            MobclickAgent.onEvent(
                context, "Music_Whitenoise_List_Play", "第" + position + "条播放"
            )
        }
    }

    /**
     * After the player switches source, this checks entry 0 against the player's list. If entry 0
     * is absent, every row is reset to 0 (pause icon) and redrawn; if it is present, the icons are
     * left for onPlay to set. An empty list is skipped.
     */
    override fun onChangePlaySource(playPositionBeforeChange: Int) {
        //当切换播放源，恢复白噪音列表播放状态为等待播放，即列表中的img恢复成pause
        activity?.let { a ->
            val rvList = view?.findViewById<RecyclerView>(R.id.rv_list)
            rvList?.let {
                it.adapter?.let {
                    val adapter = it as WhiteNoisyAdapter
                    if (adapter.itemCount > 0) {
                        // Finds the player through the activity here, whereas the other methods go
                        // through the parent fragment's view.
                        val PlayerView = a.findViewById<com.oblefen.nightnews.magicsound.widget.player.PlayerView>(R.id.pv_player)
                        //切换播放源，若播放的不是白噪音，就恢复播放状态为stop
                        if (!PlayerView.isThisInPlayList(adapter.getItem(0)!!)) {
                            for (sound in adapter.data) {
                                sound.playState = 0
                            }
                            it.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    /**
     * 只有当前Fragment处于显示状态时，且RecycleView的Adapter不为null且ItemCount大于0才有值返回
     */
    override fun createPlayList(): List<MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity> {
        // Returns rows only while this fragment is the parent's current one and the adapter has at
        // least one item. Otherwise it returns an empty list.
        if (isCurrentShow()) {
            val rv_list = view!!.findViewById<RecyclerView>(R.id.rv_list)
            rv_list?.let {
                it.adapter?.let {
                    if (it.itemCount > 0) {
                        return (it as WhiteNoisyAdapter).data
                    }
                }
            }
        }
        return emptyList()
    }

    private fun isCurrentShow(): Boolean {
        parentFragment?.let {
            val parent = it as MagicSoundFragment
            // Compares by identity with the parent's current fragment. Having no parent yields
            // false.
            return parent.currentShowedFragment == this
        }
        return false
    }

    /**
     * Uses entry 0 alone to decide whether the player is on this list. It is true when the
     * player's list contains that entry, and false when the adapter is empty or there is no
     * parent.
     */
    private fun isPlayThis(): Boolean {
        parentFragment?.let {
            val parent = it as MagicSoundFragment
            val rv_list = view!!.findViewById<RecyclerView>(R.id.rv_list)
            rv_list?.let {
                it.adapter?.let {
                    val adapter = it as WhiteNoisyAdapter
                    adapter.getItem(0)?.let {
                        return parent.view!!.findViewById<PlayerView>(R.id.pv_player).isThisInPlayList(it)
                    }
                }
            }
        }
        return false
    }

    override fun onPlay(position: Int) {
        // Both guards must pass; otherwise the player event is ignored here and no icon changes.
        if (isCurrentShow() && isPlayThis()) {
            val rv_list = view!!.findViewById<RecyclerView>(R.id.rv_list)
            rv_list?.let {
                it.adapter?.let {
                    // Clears every row and then marks one, so exactly one row shows playing.
                    // Example: with row 1 playing, onPlay(3) sets all rows to 0 and then row 3 to
                    // 1, followed by one redraw.
                    if (it.itemCount > 0) {
                        //先停止其它Item的播放图标展示
                        for (sound in (it as WhiteNoisyAdapter).data) {
                            sound.playState = 0
                        }
                        //播放当前Item的播放图标
                        it.selectPlayingView(position)
                    }
                }
            }
        }
    }

    /**
     * Sets only this position to 2, which draws the same pause icon as 0. There is no itemCount
     * check; an out-of-range position just redraws.
     */
    override fun onPause(position: Int) {
        if (isCurrentShow() && isPlayThis()) {
            val rv_list = view!!.findViewById<RecyclerView>(R.id.rv_list)
            rv_list?.let {
                it.adapter?.let {
                    //暂停当前Item的播放图标
                    (it as WhiteNoisyAdapter).pausePlayingView(position)
                }
            }
        }
    }

    /**
     * Marks the position playing without clearing the other rows, relying on an earlier onPlay
     * having done so.
     */
    override fun onRestart(position: Int) {
        if (isCurrentShow() && isPlayThis()) {
            val rv_list = view!!.findViewById<RecyclerView>(R.id.rv_list)
            rv_list?.let {
                it.adapter?.let {
                    it as WhiteNoisyAdapter
                    //播放当前Item的播放图标
                    it.selectPlayingView(position)
                }
            }
        }
    }

    /**
     * Moving to the next track is handled exactly like a fresh play at the new position.
     */
    override fun onPlayNext(position: Int) {
       onPlay(position)
    }
}
