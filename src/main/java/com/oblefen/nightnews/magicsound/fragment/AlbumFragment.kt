/*
 * Shows one album's header and its list of sounds, and keeps the list's play markers in step with
 * a shared PlayerView. The album entity comes from the fragment arguments; its id and count drive
 * the detail request that runs on every resume while the user is logged in. Tapping an item loads
 * this album into the player if the player does not already hold it, then plays that position.
 * Player callbacks change item play states only while this fragment is the parent's shown child
 * and the player's playlist holds this album's first sound. Items also have collect/uncollect
 * toggles and share dialogs, and the album itself has a share dialog.
 */
package com.oblefen.nightnews.magicsound.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.umeng.analytics.MobclickAgent
import com.oblefen.nightnews.MainActivity
import com.oblefen.nightnews.R
import com.oblefen.nightnews.basic.activity.BasicActivity
import com.oblefen.nightnews.basic.fragment.BasicFragment
import com.oblefen.nightnews.basic.widget.dialog.ShareDialog
import com.oblefen.nightnews.core.cache.sp.SimpleLocalCache
import com.oblefen.nightnews.core.helper.imageloader.ImageLoader
import com.oblefen.nightnews.core.network.observer.DefaultCallback
import com.oblefen.nightnews.magicsound.MagicSoundFragment
import com.oblefen.nightnews.magicsound.adapter.SoundAdapter
import com.oblefen.nightnews.magicsound.model.MagicAlbumsResponseEntity
import com.oblefen.nightnews.magicsound.model.MagicSoundApi
import com.oblefen.nightnews.magicsound.widget.player.PlayerView
import kotlinx.android.synthetic.main.fragment_album.*
import java.net.URLDecoder

/**
 * Acts as its own adapter click listener and as a player state listener, so list taps and player
 * events both arrive here.
 */
class AlbumFragment : BasicFragment(), BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener, PlayerView.PlayerStateListener {

    private val mMagicApi: MagicSoundApi by lazy { MagicSoundApi() }
    /**
     * Built once, on the first share tap, so it reads mAlbumId after initViewData has set it; it
     * stays null when there is no activity or no arguments, and the tap then does nothing.
     */
    private val mAlbumShare: ShareDialog? by lazy {
        activity?.let {
            if (arguments != null) {
                ShareDialog(
                    it as BasicActivity,
                    "http://share.example/H5/share/albumShare.html?id=$mAlbumId",
                    (arguments!!.getSerializable(ENTITY_ALBUM) as MagicAlbumsResponseEntity.SheetEntity).title,
                    (arguments!!.getSerializable(ENTITY_ALBUM) as MagicAlbumsResponseEntity.SheetEntity).cover
                )
            } else {
                null
            }
        }
    }
    /**
     * Set from the album entity in initViewData and used by both the detail request and the album
     * share link; it stays 0 until then.
     */
    private var mAlbumId = 0
    /**
     * Taken from the entity's count and passed to the detail request together with the id.
     */
    private var mTotalSize = 0

    override val mLayoutRes: Int = R.layout.fragment_album

    /**
     * Header views and the id are filled before the listener and click handlers are set; the sound
     * list itself loads in onResume.
     */
    override fun onContentReady(savedInstanceState: Bundle?) {
        initViewData()
        registerPlayerListener()
        observePlayAll()
        observeAlbumShare()
    }

    /**
     * Expects the arguments to hold a SheetEntity under ENTITY_ALBUM; with no arguments nothing is
     * filled and mAlbumId stays 0.
     */
    private fun initViewData() {
        arguments?.let {
            (it.getSerializable(ENTITY_ALBUM) as MagicAlbumsResponseEntity.SheetEntity).apply {
                mAlbumId = id
                mTotalSize = count
                tv_album_name.text = title
                // An empty avatar falls back to the local head image, and any other value loads as
                // a circular image.
                if (TextUtils.isEmpty(avatar)) {
                    ImageLoader.loadImgToView(R.mipmap.img_head_login, iv_publish_head)
                } else {
                    ImageLoader.loadCircleImgToView(avatar, iv_publish_head)
                }
                // The nickname is URL-decoded; if decoding throws, the exception is swallowed and
                // the label keeps its previous text.
                try {
                    tv_nick_name.text = URLDecoder.decode(user_nickname, "UTF-8")
                } catch (e: Exception) {
                }
                tv_album_introduce.text = describe
            }
        }
    }

    /**
     * Registers with the PlayerView in the host activity; the cast requires a MainActivity, and a
     * null activity skips registration.
     */
    private fun registerPlayerListener() {
        (activity as MainActivity?)?.apply {
            findViewById<PlayerView>(R.id.pv_player).addPlayerStateListener(this@AlbumFragment)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list is rebuilt after returning to this screen, but only
        // for a logged-in user.
        if (SimpleLocalCache.instance().isUserLogin()) {
            loadAlbumMusics()
        }
    }

    /**
     * 获取专辑音乐列表
     */
    private fun loadAlbumMusics() {
        // The request is tied to this fragment's lifecycle; a null entity, a null sound or null
        // data leaves the list unchanged.
        mMagicApi.getMagicAlbumDetail(bindToLifecycle(),
            object : DefaultCallback<MagicAlbumsResponseEntity>(activity as BasicActivity?) {
                override fun onSuccess(entity: MagicAlbumsResponseEntity?) {
                    entity?.apply {
                        sound?.apply {
                            bindSounds(data)
                        }
                    }
                }
            }, 1, mAlbumId, mTotalSize, 1)
    }

    /**
     * Each load creates a new layout manager and adapter that replace the previous ones, and play
     * states are set first so the first render already shows them.
     */
    private fun bindSounds(datas: List<MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity>?) {
        datas?.apply {
            refreshPlayListDataPlayState(this)
            rv_sound_list.apply {
                layoutManager = LinearLayoutManager(this@AlbumFragment.context)
                SoundAdapter(datas).apply {
                    onItemClickListener = this@AlbumFragment
                    onItemChildClickListener = this@AlbumFragment
                    bindToRecyclerView(rv_sound_list)
                }
            }
        }
    }

    /**
     * 由于每个RecyclerView数据的播放状态独立，但播放器的PlayList数据相同，当重新刷新当前FragmentRecyclerView数据的播放状态时，需要刷新一下数据的播放
     * @param data List<MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity>
     */
    private fun refreshPlayListDataPlayState(data: List<MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity>) {
        (parentFragment as MagicSoundFragment?)?.apply {
            // The player is taken to be playing this album when its playlist contains this album's
            // first sound; an empty list skips the check.
            if (data.isNotEmpty() && view!!.findViewById<PlayerView>(R.id.pv_player).isThisInPlayList(data[0])) {
                val playingIndex = view!!.findViewById<PlayerView>(R.id.pv_player).currentPlayPosition
                // -1 means no current position; otherwise, for example, index 3 playing gives
                // data[3].playState = 1, and index 3 paused gives 2.
                if (playingIndex != -1) {
                    data[playingIndex].playState =
                        if (view!!.findViewById<PlayerView>(R.id.pv_player).isPlaying())
                            1
                        else
                            2
                }
            }
        }
    }

    private fun observePlayAll() {
        // Asks the player to play the first entry of whatever playlist it holds at that moment.
        iv_play_all.setOnClickListener {
            (parentFragment as MagicSoundFragment?)?.apply {
                MobclickAgent.onEvent(this@AlbumFragment.context, "Music_Album_List_Play", "全部播放")
                view!!.findViewById<PlayerView>(R.id.pv_player).playFirst()
            }
        }
    }

    private fun observeAlbumShare() {
        tv_share.setOnClickListener {
            mAlbumShare?.show()
        }
    }

    /**
     * If the player holds another list, this album's adapter data replaces it before
     * play(position), so the position indexes this album; tapping item 2 while another album is
     * loaded sets this list and then plays item 2.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val itemData = adapter.getItem(position) as MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity
        (parentFragment as MagicSoundFragment?)?.apply {
            if (!this.view!!.findViewById<PlayerView>(R.id.pv_player).isThisInPlayList(itemData)) {
                this.view!!.findViewById<PlayerView>(R.id.pv_player).setAlbumPlayList((adapter as SoundAdapter).data)
            }
            this.view!!.findViewById<PlayerView>(R.id.pv_player).play(position)
            MobclickAgent.onEvent(this@AlbumFragment.context, "Music_Album_List_Play", "第" + position + "条播放")
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val itemData = adapter.getItem(position) as MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity
        // Child clicks are routed by view id; any other id is ignored.
        when (view.id) {
            R.id.iv_collection -> {
                collectionSound(itemData, view as ImageView)
            }
            R.id.iv_share -> {
                shareSound(itemData.id, itemData.title, itemData.cover)
            }
        }
    }

    private fun collectionSound(itemData: MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity, view: ImageView) {
        // Per the inline notes, 1 means not collected and 2 means collected; any other value sends
        // no request.
        when (itemData.collection_status) {
            //未收藏
            1 -> {
                mMagicApi.collectionSound(bindToLifecycle(),
                    object : DefaultCallback<String>(activity as BasicActivity?) {
                        override fun onSuccess(t: String?) {
                            // Status and icon change only in the success callback, so a failed
                            // request leaves the item as it was.
                            itemData.collection_status = 2
                            view.setImageResource(R.mipmap.ic_collectioned)
                            getString(R.string.collection_success)
                        }
                    }, itemData.id)
            }
            //已收藏
            2 -> {
                mMagicApi.cancelCollectionSound(bindToLifecycle(),
                    object : DefaultCallback<String>(activity as BasicActivity?) {
                        override fun onSuccess(t: String?) {
                            itemData.collection_status = 1
                            view.setImageResource(R.mipmap.ic_not_collection)
                            getString(R.string.cancel_collection_success)
                        }
                    }, itemData.id)
            }
        }
    }

    /**
     * Each sound share builds a new dialog instead of reusing one.
     */
    private fun shareSound(id: Int, title: String, cover: String) {
        activity?.apply {
            ShareDialog(
                this as BasicActivity,
                "http://share.example/H5/share/soundShare.html?id=$id",
                title,
                cover
            ).show()
        }
    }

    /**
     * When the player switches sources and its playlist no longer contains this album's first
     * item, every marker is reset to 0 and the list is redrawn; a missing list or adapter skips
     * this.
     */
    override fun onChangePlaySource(playPositionBeforeChange: Int) {
        activity?.apply {
            this@AlbumFragment.rv_sound_list?.let {
                if (it.adapter != null) {
                    (it.adapter as SoundAdapter).apply {
                        if (itemCount > 0) {
                            val pc = findViewById<PlayerView>(R.id.pv_player)
                            if (!pc.isThisInPlayList(getItem(0)!!)) {
                                for (item in data) {
                                    item.playState = 0
                                }
                                notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Hands the adapter's data to the player only while this fragment is the shown child and its
     * list has items; otherwise it returns an empty list.
     */
    override fun createPlayList(): List<MagicAlbumsResponseEntity.SoundInfoEntity.SoundEntity> {
        if (isCurrentShow()) {
            rv_sound_list?.let {
                if (it.adapter != null) {
                    (it.adapter as SoundAdapter).apply {
                        if (itemCount > 0) {
                            return data
                        }
                    }
                }
            }
        }
        return listOf()
    }

    /**
     * False when there is no parent or when the parent shows a different child.
     */
    private fun isCurrentShow(): Boolean =
        (parentFragment as MagicSoundFragment?)?.currentShowedChildFragment == this

    /**
     * True only when a parent, an adapter and a first item all exist and the player's playlist
     * contains that item; any missing link gives false.
     */
    private fun isPlayThis(): Boolean =
        (parentFragment as MagicSoundFragment?)?.let {
            rv_sound_list?.adapter?.let { adapter ->
                (adapter as SoundAdapter).getItem(0)?.let { data ->
                    it.view!!.findViewById<PlayerView>(R.id.pv_player).isThisInPlayList(data)
                }
            }
        } ?: false

    /**
     * Clears every marker before selecting the new position, so only one row appears playing.
     */
    override fun onPlay(position: Int) {
        if (isCurrentShow() && isPlayThis()) {
            rv_sound_list?.let {
                if (it.adapter != null) {
                    (it.adapter as SoundAdapter).apply {
                        if (itemCount > 0) {
                            for (item in data) {
                                item.playState = 0
                            }
                            selectPlayingView(position)
                        }
                    }
                }
            }
        }
    }

    /**
     * Pauses only the given row and leaves other markers as they are.
     */
    override fun onPause(position: Int) {
        if (isCurrentShow() && isPlayThis()) {
            rv_sound_list?.let {
                if (it.adapter != null) {
                    (it.adapter as SoundAdapter).pausePlayingView(position)
                }
            }
        }
    }

    /**
     * Reselects the given row without clearing the others first.
     */
    override fun onRestart(position: Int) {
        if (isCurrentShow() && isPlayThis()) {
            rv_sound_list?.let {
                if (it.adapter != null) {
                    (it.adapter as SoundAdapter).selectPlayingView(position)
                }
            }
        }
    }

    /**
     * A skip to the next sound goes through the same path as a fresh play.
     */
    override fun onPlayNext(position: Int) {
        onPlay(position)
    }

    companion object {
        /**
         * Arguments key for the serialized SheetEntity that initViewData and the album share
         * dialog read.
         */
        const val ENTITY_ALBUM = "albumEntity"
    }
}
